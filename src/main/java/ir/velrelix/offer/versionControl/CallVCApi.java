/*
 * A contract for starting a call with a typed input model and reporting its outcome to a
 * VCResponseStatus.
 */
package ir.velrelix.offer.versionControl;

import ir.velrelix.offer.versionControl.api.VCResponseStatus;
import ir.velrelix.offer.versionControl.model.VCInputModel;

public interface CallVCApi<RequestModel extends VCInputModel> {
    void callApi(VCResponseStatus responseStatus, RequestModel requestModel);
}
