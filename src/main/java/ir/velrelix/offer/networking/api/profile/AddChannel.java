/*
 * Registers a channel id with the profile service, with no session and no progress dialog.
 * onCallApi wraps the id in an input model and enqueues the call. When the reply parses and the
 * HTTP status is successful, a "sentTokenToServer" flag is saved in application storage. After
 * that, handleCallback turns the parsed status into listener calls. A parse IOException or a
 * transport failure goes to handleError instead. Nothing exposes the parsed reply outside this
 * class.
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

public class AddChannel extends ReasonModelForProfile {

    /**
     * Created once per instance from the constructor argument.
     */
    private AddChannelInputModel input;
    /**
     * Written in onResponse and read only by the handleCallback call that follows.
     */
    private AddChannelResponse addChannelResponse;

    public AddChannel(String channelId, ResponseStatus status, ProgressDialogInterface progressDialogInterface, OnLoginRequired onLoginRequired){
        super(status, progressDialogInterface, onLoginRequired);
        input = new AddChannelInputModel(channelId);
    }

    @Override
    public void onCallApi() {
        // Unlike most profile calls, this one passes no session and never shows or hides a
        // progress dialog.
        getApiService().addChannel(new RequestModel(input)).enqueue(new Callback<AddChannelResponse>() {
            @Override
            public void onResponse(Call<AddChannelResponse> call, Response<AddChannelResponse> response) {
                try {
                    addChannelResponse = handleResponse(response, AddChannelResponse.class);
                    // Set only when the status code marks success. An IOException also skips it.
                    if (response.isSuccessful()) {
                        // The flag is written before handleCallback runs, so listener code reached
                        // through handleCallback already sees it set.
                        OfferApplication.saveBoolean("sentTokenToServer", true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handleError(e, status);
                    // Returning here keeps handleCallback from running with a reply that failed to
                    // parse.
                    return;
                }
                // Outside the try, but reached only when handleResponse returned.
                handleCallback(addChannelResponse, response.code());
            }

            @Override
            public void onFailure(Call<AddChannelResponse> call, Throwable t) {
                // No dialog was shown, so failure handling only notifies the listener.
                handleError(t, status);
            }
        });
    }

    /**
     * Model classes for web service calls
     */

    public class AddChannelInputModel extends InputModel {
        private String channelId;

        public AddChannelInputModel(String channelId) {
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

    public class AddChannelResponse extends ResponseModel {
        /**
         * Carries only the status block; the reply has no output payload.
         */
        public AddChannelResponse(StatusModel status) {
            super(status);
        }
    }

}
