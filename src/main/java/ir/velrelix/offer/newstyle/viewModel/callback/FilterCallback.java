/*
 * Single-method listener that passes a clicked ResponseFiltersModel to its receiver.
 */
package ir.velrelix.offer.newstyle.viewModel.callback;

import ir.velrelix.offer.newstyle.models.response.ResponseFiltersModel;

public interface FilterCallback {
     void onClick(ResponseFiltersModel model);
}
