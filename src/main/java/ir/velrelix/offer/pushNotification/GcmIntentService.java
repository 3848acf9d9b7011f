/*
 * Background service that obtains a push-messaging token and registers it with the app's backend.
 * Each handled intent runs registerToken, which checks the stored token and the sent flag in
 * shared preferences, requests a token from InstanceID, saves it under "token" and sends it. The
 * network calls read the token back from preferences instead of taking it as an argument, so it
 * must be saved before sending. At the end, a local "registrationComplete" broadcast carries the
 * token, which is null when fetching failed.
 */
package ir.velrelix.offer.pushNotification;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.api.profile.AddChannel;
import ir.velrelix.offer.networking.api.profile.ReasonModelForProfile;
import ir.velrelix.offer.networking.api.profile.SetChannel;

public class GcmIntentService extends IntentService {

    private static final String TAG = GcmIntentService.class.getSimpleName();

    public GcmIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        registerToken();
    }


    private void registerToken() {
        String token = null;

        // send the stored token if it has not been sent yet
        if (!OfferApplication.getStringPreference("token").isEmpty()) {
            // A stored token that is already marked as sent ends the method here, with no fetch
            // and no broadcast.
            if (OfferApplication.getBooleanPreference("sentTokenToServer")) {
                return;
            } else {
                sendTokenToServer();
            }
        }

        // get the token from google
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on the network. That is workable because IntentService runs
            // onHandleIntent on a worker thread.
            token = instanceID.getToken("YOUR_GCM_SENDER_ID", GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            OfferApplication.putStringPreference("token", token);
            Log.e(TAG, "GCM Registration Token: " + token);
            sendTokenToServer();
        } catch (Exception e) {
            Log.e(TAG, "Failed to complete token refresh", e);
            // On any exception the sent flag is cleared, so the stored token is not treated as
            // sent on the next run, and the broadcast carries a null token.
            OfferApplication.putBooleanPreference("sentTokenToServer", false);
        }

        // notify that the registration is complete
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }


    private void sendTokenToServer() {
        // An empty auth token selects the AddChannel call and any stored one selects SetChannel.
        // Both read the same preference token.
        if (OfferApplication.getAuthToken().isEmpty()) {
            addChannel();
        } else {
            setChannel();
        }
    }


    private void addChannel(){
        // Only success is logged. The empty progress and login callbacks let the call run with no
        // UI, and failures go unreported.
        new AddChannel(getToken(), new ResponseStatus() {
            @Override
            public void onSuccess(String message) {
                Log.v("Success", "Token successfully sent to server.");
            }

            @Override
            public void onFail(String message, boolean isFailed) {

            }
        }, new ProgressDialogInterface() {
            @Override
            public void showProgress(boolean cancelable) {

            }

            @Override
            public void hideProgress() {

            }
        }, new ReasonModelForProfile.OnLoginRequired() {
            @Override
            public void onLoginRequired() {

            }
        }).onCallApi();
    }

    private void setChannel(){
        // Same UI-less callback setup as addChannel, but through SetChannel.
        new SetChannel(getToken(), new ResponseStatus() {
            @Override
            public void onSuccess(String message) {
                Log.v("Success", "Token successfully sent to server.");
            }

            @Override
            public void onFail(String message, boolean isFailed) {

            }
        }, new ProgressDialogInterface() {
            @Override
            public void showProgress(boolean cancelable) {

            }

            @Override
            public void hideProgress() {

            }
        }, new ReasonModelForProfile.OnLoginRequired() {
            @Override
            public void onLoginRequired() {

            }
        }).onCallApi();
    }


    /**
     * Returns whatever token registerToken saved most recently.
     */
    private String getToken(){
        return OfferApplication.getStringPreference("token");
    }


}
