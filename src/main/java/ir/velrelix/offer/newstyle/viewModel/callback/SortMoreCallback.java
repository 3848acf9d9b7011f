/*
 * Another ResponseCategoriesModel listener, a type distinct from SortCallback and
 * SortDetailCallback.
 */
package ir.velrelix.offer.newstyle.viewModel.callback;

import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;

public interface SortMoreCallback {
    void onClick(ResponseCategoriesModel model);
}
