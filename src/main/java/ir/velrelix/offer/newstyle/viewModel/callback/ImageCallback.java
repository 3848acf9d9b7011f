/*
 * Single-method listener that passes a clicked ResponseImage to its receiver.
 */
package ir.velrelix.offer.newstyle.viewModel.callback;

import ir.velrelix.offer.newstyle.models.response.ResponseImage;

public interface ImageCallback {
     void onClick(ResponseImage model);
}
