/*
 * Single-method listener that passes a clicked ResponseCategoriesModel to its receiver.
 */
package ir.velrelix.offer.newstyle.viewModel.callback;

import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;

public interface SortCallback {
     void onClick(ResponseCategoriesModel model);
}
