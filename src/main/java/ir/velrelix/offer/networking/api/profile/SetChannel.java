/*
 * Updates the channel id on the profile service for the current session, without a progress
 * dialog. The flow matches the add-channel request, except that the stored session is sent with
 * the input model. On a parsed reply with a successful HTTP status, "sentTokenToServer" is saved
 * as true before handleCallback notifies the listener. A parse IOException or a transport failure
 * goes to handleError.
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

public class SetChannel extends ReasonModelForProfile {

    /**
     * Wraps the constructor's channel id; sent on every onCallApi.
     */
    private SetChannelInputModel input;
    /**
     * Written in onResponse and used only by the handleCallback call that follows.
     */
    private SetChannelResponse setChannelResponse;

    public SetChannel(String channelId, ResponseStatus status, ProgressDialogInterface progressDialogInterface, OnLoginRequired onLoginRequired){
        super(status, progressDialogInterface, onLoginRequired);
        input = new SetChannelInputModel(channelId);
    }

    @Override
    public void onCallApi() {
        // The session is read at call time; no progress dialog is shown for this call.
        getApiService().setChannel(OfferApplication.getSession(), new RequestModel(input)).enqueue(new Callback<SetChannelResponse>() {
            @Override
            public void onResponse(Call<SetChannelResponse> call, Response<SetChannelResponse> response) {
                try {
                    setChannelResponse = handleResponse(response, SetChannelResponse.class);
                    // Set only when the status code marks success. An IOException also skips it.
                    if (response.isSuccessful()) {
                        // The flag is written before handleCallback, so listener code already sees
                        // it as true.
                        OfferApplication.saveBoolean("sentTokenToServer", true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handleError(e, status);
                    // Returning here prevents handleCallback from running with a reply that did
                    // not parse.
                    return;
                }
                // Outside the try, but reached only when handleResponse returned.
                handleCallback(setChannelResponse, response.code());
            }

            @Override
            public void onFailure(Call<SetChannelResponse> call, Throwable t) {
                // No dialog was shown, so failure handling only notifies the listener.
                handleError(t, status);
            }
        });
    }

    /**
     * Model classes for web service calls
     */

    public class SetChannelInputModel extends InputModel {
        private String channelId;

        public SetChannelInputModel(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelId() {
            return channelId;
        }
        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }
    }

    /**
     * Response classes for web service calls
     */

    public class SetChannelResponse extends ResponseModel {
        /**
         * Carries only the status block; this reply has no output payload.
         */
        public SetChannelResponse(StatusModel status) {
            super(status);
        }
    }

}
