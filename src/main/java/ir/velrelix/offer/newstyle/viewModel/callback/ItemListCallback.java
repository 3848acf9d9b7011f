/*
 * Single-method listener that passes a whole list of ResponseItemsModel at once.
 */
package ir.velrelix.offer.newstyle.viewModel.callback;

import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;

import java.util.List;

public interface ItemListCallback {
    void onClick(List<ResponseItemsModel> items);
}
