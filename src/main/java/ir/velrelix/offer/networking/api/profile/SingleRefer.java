/*
 * Sends one referral id to the profile API as an authenticated request and routes the outcome
 * through helpers inherited from ReasonModelForProfile. The constructor wraps the id in an input
 * model. onCallApi shows the progress dialog and enqueues the call with the stored auth token.
 * When a response or a failure arrives it hides the dialog, then passes the parsed body and HTTP
 * code to handleCallback, or the error to handleError.
 */
package ir.velrelix.offer.networking.api.profile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.model.InputModel;
import ir.velrelix.offer.networking.model.RequestModel;
import ir.velrelix.offer.networking.model.ResponseModel;
import ir.velrelix.offer.networking.model.StatusModel;

import java.io.IOException;

public class SingleRefer extends ReasonModelForProfile {
    private SingleReferInputModel inputModel;
    private SingleReferResponse singleReferResponse;

    public SingleRefer(String referralId, ResponseStatus status, ProgressDialogInterface progressDialogInterface, OnLoginRequired onLoginRequired) {
        super(status, progressDialogInterface, onLoginRequired);

        inputModel = new SingleReferInputModel(referralId);
    }

    @Override
    public void onCallApi() {
        showProgressDialog();

        // The auth token is read when the call is made rather than at construction, so a login
        // that happens after the object is built is still used.
        Call<SingleReferResponse> call = getApiService().singleRefer(OfferApplication.getAuthToken(), new RequestModel(inputModel));
        call.enqueue(new Callback<SingleReferResponse>() {
            @Override
            public void onResponse(Call<SingleReferResponse> call, Response<SingleReferResponse> response) {
                // Hiding the dialog before parsing means it closes even when parsing then throws.
                hideProgressDialog();

                try {
                    // Parsing goes through the shared handleResponse. An IOException from it is
                    // reported through handleError, and handleCallback is skipped.
                    singleReferResponse = handleResponse(response, SingleReferResponse.class);
                } catch (IOException e) {
                    e.printStackTrace();
                    handleError(e, status);
                    return;
                }
                // Reached only after parsing succeeded. The raw HTTP code is passed along with the
                // parsed body, so the shared handler sees both.
                handleCallback(singleReferResponse, response.code());

            }

            @Override
            public void onFailure(Call<SingleReferResponse> call, Throwable t) {
                // Transport-level failures reach this handler with no HTTP response, and they also
                // close the dialog before being reported.
                hideProgressDialog();
                handleError(t, status);
            }
        });
    }

    /**
     * Adds nothing beyond the status handed to ResponseModel, so this call carries no output
     * payload.
     */
    public class SingleReferResponse extends ResponseModel {
        public SingleReferResponse(StatusModel status) {
            super(status);
        }
    }

    public class SingleReferInputModel extends InputModel {
        private String referralId;

        public SingleReferInputModel(String referralId) {
            this.referralId = referralId;
        }

        public String getReferralId() {
            return referralId;
        }

        public void setReferralId(String referralId) {
            this.referralId = referralId;
        }
    }
}
