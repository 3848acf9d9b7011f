/*
 * Calls the first-login endpoint with the stored session and keeps the parsed reply, whose output
 * holds one message string. onCallApi shows the progress dialog and enqueues the call; both
 * callbacks hide the dialog first. A parsed reply is stored and then passed to handleCallback. A
 * parse IOException or a transport failure is sent to handleError, and handleCallback is not
 * called.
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

public class FirstLogin extends ReasonModelForProfile {

    /**
     * Null until a reply parses; getFirstLoginResponse returns whatever the latest onResponse
     * stored.
     */
    private FirstLoginResponse firstLoginResponse;

    public FirstLogin(ResponseStatus status, ProgressDialogInterface progressDialogInterface, OnLoginRequired onLoginRequired) {
        super(status, progressDialogInterface, onLoginRequired);
    }

    /**
     * Callers should read this from the status listener's success path, since the field is
     * assigned just before handleCallback notifies it.
     */
    public FirstLoginResponse getFirstLoginResponse() {
        return firstLoginResponse;
    }

    @Override
    public void onCallApi() {
        showProgressDialog();
        getApiService().firstLogin(OfferApplication.getSession()).enqueue(new Callback<FirstLoginResponse>() {
            @Override
            public void onResponse(Call<FirstLoginResponse> call, Response<FirstLoginResponse> response) {
                hideProgressDialog();
                try {
                    firstLoginResponse = handleResponse(response, FirstLoginResponse.class);
                } catch (IOException e) {
                    e.printStackTrace();
                    handleError(e, status);
                    // Returning here stops handleCallback from running with a null or stale reply.
                    return;
                }
                // Runs only after a successful parse, outside the try, so exceptions from the
                // listener are not caught here.
                handleCallback(firstLoginResponse, response.code());
            }

            @Override
            public void onFailure(Call<FirstLoginResponse> call, Throwable t) {
                hideProgressDialog();
                handleError(t, status);
            }
        });
    }

    /**
     * Model classes for web service calls
     */

    public class FirstLoginOutputModel {
        /**
         * Holds the message the server returned for first login. Unlike the other output models
         * here, this class does not extend OutputModel.
         */
        private String message;

        public FirstLoginOutputModel(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Response classes for web service calls
     */

    public class FirstLoginResponse extends ResponseModel {
        /**
         * May be null if the reply carried no output; getOutput does no check.
         */
        private FirstLoginOutputModel output;

        public FirstLoginResponse(FirstLoginOutputModel output, StatusModel status) {
            super(status);
            this.output = output;
        }

        public FirstLoginOutputModel getOutput() {
            return output;
        }

        public void setOutput(FirstLoginOutputModel output) {
            this.output = output;
        }
    }
}
