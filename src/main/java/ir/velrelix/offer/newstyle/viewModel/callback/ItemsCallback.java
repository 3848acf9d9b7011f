/*
 * Single-method listener that passes one clicked ResponseItemsModel to its receiver.
 */
package ir.velrelix.offer.newstyle.viewModel.callback;

import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;

public interface ItemsCallback {
     void onClick(ResponseItemsModel model);
}
