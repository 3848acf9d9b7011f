/*
 * Shared base for the version-control calls. The first constructor call lazily builds one static
 * ApiInterface from the version-control client, and every later instance reuses it. The
 * constructor then stores the listener and dialog in fields inherited from ReasonModel.
 * getApiService returns null until some instance has been constructed.
 */
package ir.velrelix.offer.networking.api.versionControl;

import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.networking.ApiClient;
import ir.velrelix.offer.networking.ApiInterface;
import ir.velrelix.offer.networking.api.ReasonModel;
import ir.velrelix.offer.networking.api.ResponseStatus;

public abstract class ReasonModelForVersionControl extends ReasonModel implements CallVersionControlApi {

    private static ApiInterface apiService;

    public static ApiInterface getApiService() {
        return apiService;
    }

    public ReasonModelForVersionControl(ResponseStatus status, ProgressDialogInterface progressDialogInterface) {
        if (apiService == null) {
            apiService = ApiClient.getClientForVersionControl().create(ApiInterface.class);
        }

        this.status = status;
        this.progressDialogInterface = progressDialogInterface;
    }
}
