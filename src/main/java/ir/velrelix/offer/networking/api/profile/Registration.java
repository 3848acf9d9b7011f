/*
 * Starts registration for a mobile number. The number is wrapped in an input model, with no
 * session, and the call is enqueued with the progress dialog showing. On a response the dialog is
 * hidden. The reply is then parsed, stored for getRegistrationResponse and passed to
 * handleCallback, all inside one try, so a parse IOException goes to handleError. The parsed
 * output says whether the user was referred.
 */
package ir.velrelix.offer.networking.api.profile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.model.InputModel;
import ir.velrelix.offer.networking.model.RequestModel;
import ir.velrelix.offer.networking.model.ResponseModel;
import ir.velrelix.offer.networking.model.StatusModel;

import java.io.IOException;

public class Registration extends ReasonModelForProfile {

    /**
     * Built once from the constructor's mobile number and sent on each onCallApi.
     */
    private RegistrationInputModel inputModel;
    /**
     * Null until a reply parses; read the referred flag through getOutput after the listener's
     * success call.
     */
    private RegistrationResponse registrationResponse;

    public Registration(String mobileNumber, ResponseStatus status, ProgressDialogInterface progressDialogInterface, OnLoginRequired onLoginRequired) {
        super(status, progressDialogInterface, onLoginRequired);
        this.inputModel = new RegistrationInputModel(mobileNumber);
    }

    /**
     * May return null, and its output may also be null; callers must check both.
     */
    public RegistrationResponse getRegistrationResponse() {
        return registrationResponse;
    }

    @Override
    public void onCallApi() {
        showProgressDialog();
        // No session argument is passed, since this call runs before one exists in this flow.
        getApiService().registration(new RequestModel(inputModel)).enqueue(new Callback<RegistrationResponse>() {
            @Override
            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                hideProgressDialog();
                try {
                    registrationResponse = handleResponse(response, RegistrationResponse.class);
                    // This is inside the try; an IOException is reported through handleError
                    // instead.
                    handleCallback(registrationResponse, response.code());
                } catch (IOException e) {
                    e.printStackTrace();
                    handleError(e, status);
                }
            }

            @Override
            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                // Here handleError runs before the dialog is hidden, the reverse of the other
                // callbacks, so listener code runs while the dialog is still showing.
                handleError(t, status);
                hideProgressDialog();
            }
        });
    }

    /**
     * Model classes for web service calls
     */

    public class RegistrationInputModel extends InputModel {
        /**
         * Passed exactly as given; no format checking happens here.
         */
        private String mobileNumber;

        public RegistrationInputModel(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }

    /**
     * Response classes for web service calls
     */

    public class RegistrationResponse extends ResponseModel {
        /**
         * Set by deserialization or the constructor; a setter allows replacing it.
         */
        private RegistrationOutput output;

        public RegistrationResponse(RegistrationOutput output, StatusModel status) {
            super(status);
            this.output = output;
        }

        public RegistrationOutput getOutput() {
            return output;
        }

        public void setOutput(RegistrationOutput output) {
            this.output = output;
        }
    }

    public class RegistrationOutput {
        /**
         * Primitive boolean, so if deserialization leaves it unset it reads false.
         */
        private boolean referred;

        public RegistrationOutput(boolean referred) {
            this.referred = referred;
        }

        public boolean isReferred() {
            return referred;
        }

        public void setReferred(boolean referred) {
            this.referred = referred;
        }
    }
}
