/*
 * A callback for API results: success brings the response code and model, failure an error string
 * and a flag.
 */
package ir.velrelix.offer.versionControl.api;

import ir.velrelix.offer.versionControl.model.VCResponseModel;

public interface VCResponseStatus {

    void onSuccess(VersionControlAPI versionControlAPI, String responseCode, VCResponseModel responseModel);

    void onFail(VersionControlAPI versionControlAPI, String errorCode, boolean isFromHandShake);

}
