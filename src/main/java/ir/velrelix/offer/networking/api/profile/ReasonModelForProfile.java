/*
 * Base for the profile requests. The first construction creates one ApiInterface for profile calls
 * and stores it in a static field that every instance reuses. The constructor also stores the
 * status listener, the dialog and the login callback. handleCallback maps the HTTP code and the
 * status code to listener calls. For example, "s00000" gives onSuccess(""), "s12" gives onSuccess
 * with the message, and "e12" gives onFail with the message and false.
 */
package ir.velrelix.offer.networking.api.profile;

import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.networking.ApiClient;
import ir.velrelix.offer.networking.ApiInterface;
import ir.velrelix.offer.networking.api.ReasonModel;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.model.ResponseModel;

public abstract class ReasonModelForProfile extends ReasonModel implements CallProfileApi {

    protected static ApiInterface apiService;
    private OnLoginRequired onLoginRequired;

    public ReasonModelForProfile(ResponseStatus status, ProgressDialogInterface progressDialogInterface, OnLoginRequired onLoginRequired) {
        // Created only when still null, so later instances share the first client.
        if (apiService == null)
            apiService = ApiClient.getClientForProfile().create(ApiInterface.class);
        // status and progressDialogInterface are inherited fields used by the subclasses'
        // callbacks.
        this.status = status;
        this.progressDialogInterface = progressDialogInterface;
        this.onLoginRequired = onLoginRequired;
    }

    public static ApiInterface getApiService() {
        return apiService;
    }

    protected void handleCallback(ResponseModel response, int code) {
        // A 403 fires the login callback, but the status checks below still run, so the listener
        // is also notified.
        if (code == 403)
            onLoginRequired.onLoginRequired();
        if (isCallSuccessful(response.getStatus().getCode()))
            if (showSuccessMessage(response.getStatus().getCode()))
                status.onSuccess(response.getStatus().getMessage());
            else
                status.onSuccess("");
        else
            status.onFail(response.getStatus().getMessage(), false);
    }

    public boolean isCallSuccessful(String responseCode) {
        // Case-sensitive: only a lowercase leading "s" counts as success, and a null code throws.
        return responseCode.startsWith("s");
    }

    public boolean showSuccessMessage(String responseCode) {
        // Only the exact code "s00000" hides the message.
        return !responseCode.contentEquals("s00000");
    }

    public interface OnLoginRequired {
        void onLoginRequired();
    }
}
