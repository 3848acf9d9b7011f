/*
 * Exchanges a mobile number and activation code, along with referral and channel ids, for a
 * session and a referral id. No session is sent with the request. The class is its own callback. A
 * parsed reply goes to handleCallback. Any exception from parsing or from handleCallback turns
 * into status.onFail with an empty message and false. After a successful reply, the caller can
 * call saveToken and saveReferralId to store the output values in application storage.
 */
package ir.velrelix.offer.networking.api.profile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.model.InputModel;
import ir.velrelix.offer.networking.model.OutputModel;
import ir.velrelix.offer.networking.model.RequestModel;
import ir.velrelix.offer.networking.model.ResponseModel;
import ir.velrelix.offer.networking.model.StatusModel;

public class GetAccessToken extends ReasonModelForProfile implements Callback<GetAccessToken.GetAccessTokenResponse>{

    /**
     * Created from the four constructor arguments and sent unchanged on each onCallApi.
     */
    private GetAccessTokenInputModel inputModel;
    /**
     * Assigned in onResponse; saveToken and saveReferralId dereference it, so they need a parsed
     * reply with a non-null output first, or they throw NullPointerException.
     */
    private GetAccessTokenResponse getAccessTokenResponse;

    public GetAccessToken(String mobileNumber, String activationCode, String referralId, String channelId, ResponseStatus status, ProgressDialogInterface progressDialogInterface, OnLoginRequired onLoginRequired){
        super(status, progressDialogInterface, onLoginRequired);
        inputModel = new GetAccessTokenInputModel(mobileNumber, activationCode, referralId, channelId);
    }
    @Override
    public void onCallApi() {
        showProgressDialog();
        // No session argument is passed, unlike the session-bound calls in this package.
        getApiService().getAccessToken(new RequestModel(inputModel)).enqueue(this);
    }
    @Override
    public void onResponse(Call<GetAccessTokenResponse> call, Response<GetAccessTokenResponse> response) {
        hideProgressDialog();
        try {
            // Parsing and handleCallback share one try that catches Exception, not just
            // IOException.
            getAccessTokenResponse = handleResponse(response, GetAccessTokenResponse.class);
            handleCallback(getAccessTokenResponse, response.code());
        } catch (Exception e) {
            // handleError is not used on this path, so every parse or listener exception becomes
            // the same empty-message failure.
            status.onFail("", false);
        }
    }
    @Override
    public void onFailure(Call<GetAccessTokenResponse> call, Throwable t) {
        hideProgressDialog();
        // Transport failures still go through handleError, unlike the parse path above.
        handleError(t, status);
    }
    public void saveReferralId() {
        // Stores the server's refer_id under the key "referral_id".
        OfferApplication.saveString("referral_id", getAccessTokenResponse.getOutput().getRefer_id());
    }
    public void saveToken() {
        // Stores the returned session under the key "session"; nothing here clears an earlier
        // value when the reply has none.
        OfferApplication.saveString("session", getAccessTokenResponse.getOutput().getSession());
    }

    /**
     * Model classes for web service calls
     */

    public class GetAccessTokenInputModel extends InputModel {
        /**
         * The four fields hold the constructor arguments as given, with no validation.
         */
        private String mobileNumber;
        private String activationCode;
        private String referralId;
        private String channelId;

        public GetAccessTokenInputModel(String mobileNumber, String activationCode, String referralId, String channelId) {
            this.mobileNumber = mobileNumber;
            this.activationCode = activationCode;
            this.referralId = referralId;
            this.channelId = channelId;
        }

        public String getActivationCode() {
            return activationCode;
        }
        public String getChannelId() {
            return channelId;
        }
        public String getMobileNumber() {
            return mobileNumber;
        }
        public String getReferralId() {
            return referralId;
        }

        public void setActivationCode(String activationCode) {
            this.activationCode = activationCode;
        }
        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }
        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
        public void setReferralId(String referralId) {
            this.referralId = referralId;
        }
    }

    /**
     * Response classes for web service calls
     */

    public class GetAccessTokenOutputModel extends OutputModel {
        /**
         * Both values come straight from the deserialized reply and may be null if the server
         * omitted them.
         */
        private String session;
        private String refer_id;

        public GetAccessTokenOutputModel(String session, String refer_id) {
            this.session = session;
            this.refer_id = refer_id;
        }

        public String getRefer_id() {
            return refer_id;
        }
        public String getSession() {
            return session;
        }

        public void setRefer_id(String refer_id) {
            this.refer_id = refer_id;
        }
        public void setSession(String session) {
            this.session = session;
        }
    }

    public class GetAccessTokenResponse extends ResponseModel {
        /**
         * Read by saveToken and saveReferralId; there is no setter.
         */
        private GetAccessTokenOutputModel output;

        public GetAccessTokenResponse(StatusModel status, GetAccessTokenOutputModel output) {
            super(status);
            this.output = output;
        }

        public GetAccessTokenOutputModel getOutput() {
            return output;
        }
    }
}
