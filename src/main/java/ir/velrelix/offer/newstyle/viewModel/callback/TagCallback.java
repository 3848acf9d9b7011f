/*
 * Single-method listener that passes a clicked ResponseTagsModel to its receiver.
 */
package ir.velrelix.offer.newstyle.viewModel.callback;

import ir.velrelix.offer.newstyle.models.response.ResponseTagsModel;

public interface TagCallback {
    void onClick(ResponseTagsModel model);
}
