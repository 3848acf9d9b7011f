/*
 * Sends a logout request carrying the stored session and reports the outcome through the status
 * listener. The progress dialog is shown before enqueuing and hidden in both callbacks. A parsed
 * reply goes to handleCallback; a parse IOException or a transport failure goes to handleError.
 * Nothing here clears the stored session.
 */
package ir.velrelix.offer.networking.api.profile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.model.ResponseModel;
import ir.velrelix.offer.networking.model.StatusModel;

import java.io.IOException;

public class Logout extends ReasonModelForProfile {

    /**
     * Assigned on each parse but never returned, since the class has no getter for it.
     */
    private LogoutResponse logoutResponse;

    public Logout(ResponseStatus status, ProgressDialogInterface progressDialogInterface, OnLoginRequired onLoginRequired) {
        super(status, progressDialogInterface, onLoginRequired);
    }

    @Override
    public void onCallApi() {
        showProgressDialog();
        // The session being ended is read from OfferApplication at call time.
        getApiService().logout(OfferApplication.getSession()).enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                hideProgressDialog();
                try {
                    logoutResponse = handleResponse(response, LogoutResponse.class);
                    // This is inside the try, so an IOException is reported through handleError
                    // instead.
                    handleCallback(logoutResponse, response.code());
                } catch (IOException e) {
                    e.printStackTrace();
                    // The listener gets handleError's notification instead of a status-based one.
                    handleError(e, status);
                }
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                hideProgressDialog();
                // The dialog is hidden before reporting, as on the response path.
                handleError(t, status);
            }
        });
    }

    /**
     * Response classes for web service calls
     */

    public class LogoutResponse extends ResponseModel {
        /**
         * Carries only the status block; there is no output payload.
         */
        public LogoutResponse(StatusModel status) {
            super(status);
        }
    }
}
