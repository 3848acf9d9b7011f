/*
 * Click listener that passes a ResponseItemsModel together with an ImageView in one call.
 */
package ir.velrelix.offer.newstyle.viewModel.callback;

import android.widget.ImageView;

import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;

public interface ItemsCallbackWithImage {
     void onClick(ResponseItemsModel model, ImageView imageView);
}
