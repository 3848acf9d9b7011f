/*
 * Base for argument-less ArzoonYab calls. Its constructor builds the Retrofit service on first use
 * and stores the status and dialog in fields inherited from ReasonModel.
 */
package ir.velrelix.offer.networking.api.arzoonYab;

import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.networking.ApiClient;
import ir.velrelix.offer.networking.ApiInterface;
import ir.velrelix.offer.networking.api.ReasonModel;
import ir.velrelix.offer.networking.api.ResponseStatus;

/**
 * {@link ReasonModel} for ArzoonYab calls; all instances share one {@link ApiInterface}.
 */
public abstract class NewReasonModelForArzoonYab extends ReasonModel implements NewCallArzoonYabApi {
    private static ApiInterface apiService;

    public NewReasonModelForArzoonYab(ResponseStatus status, ProgressDialogInterface progressDialogInterface) {
        // Built when the first subclass instance is constructed, so getApiService returns null
        // before then. This static is separate from the one in ReasonModelForArzoonYab, so each
        // hierarchy creates its own service.
        if (apiService == null) {
            apiService = ApiClient.getClient().create(ApiInterface.class);
        }
        this.status = status;
        this.progressDialogInterface = progressDialogInterface;
    }

    public static ApiInterface getApiService() {
        return apiService;
    }
}
