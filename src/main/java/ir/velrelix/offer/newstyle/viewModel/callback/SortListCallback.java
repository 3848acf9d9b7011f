/*
 * Single-method listener that passes a whole list of ResponseCategoriesModel at once.
 */
package ir.velrelix.offer.newstyle.viewModel.callback;

import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;

import java.util.List;

public interface SortListCallback {
     void onClick(List<ResponseCategoriesModel> models);
}
