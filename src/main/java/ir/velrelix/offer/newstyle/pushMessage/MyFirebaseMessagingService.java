/*
 * Handles Firebase Cloud Messaging callbacks. When a new registration token arrives, it stores the
 * token, joins a set of topics and reports the token to the server with setSubscribe. When a
 * message arrives, it turns the data payload into a PushModel and shows a notification through
 * NotificationUtils. The notification's intent targets MainActivity and carries the payload fields
 * as extras. Exceptions thrown directly in either callback are printed and sent to Crashlytics
 * instead of propagating.
 */
package ir.velrelix.offer.newstyle.pushMessage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ir.velrelix.offer.data.PreferencesHelper;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.dagger.AppModule;
import ir.velrelix.offer.newstyle.models.body.SubscribeRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    String TAG = "firebase";
    private NotificationUtils notificationUtils;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        try {


        // The token is saved before anything else, so it stays stored even if a later step throws.
        SessionManager.savePushNotificationToken(s);
        SubscribeRequestBody body=new SubscribeRequestBody(getApplicationContext());
        body.setChannel_id(s);
        FirebaseMessaging.getInstance().subscribeToTopic("offer");
        // Topic names are built from the body's values; for example, an app version of 12 gives
        // the topic av12. These subscriptions are made whether or not the server call below
        // succeeds.
        FirebaseMessaging.getInstance().subscribeToTopic("av" + body.getApp_version());
        FirebaseMessaging.getInstance().subscribeToTopic("android");
        FirebaseMessaging.getInstance().subscribeToTopic("fa");
        FirebaseMessaging.getInstance().subscribeToTopic("osv" + body.getOs_version());
        String apiKey = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String randomNumber = SessionManager.generateRandomCode();
        // The value from getAppVersion is passed as apiKey. It goes to setSubscribe with the body,
        // together with a fresh timestamp, a random code and the salted hash computed from all
        // three.
        String token = SessionManager.computeSaltedHash(apiKey, timestamp, randomNumber);
            Call<GeneralResponseObject>call=new AppModule(getApplication()).providesApi().setSubscribe(apiKey,timestamp,randomNumber,token,body);
            call.enqueue(new Callback<GeneralResponseObject>() {
                @Override
                public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                    // Only a successful HTTP reply sets subscribe_stat. A failure only logs and
                    // leaves the flag as it was, and nothing here retries.
                    if (response.isSuccessful())
                    {
                        PreferencesHelper.putBoolean2("subscribe_stat",true);
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                    Log.d("devTest","fail");
                }
            });

        } catch (Exception e) {
            // This catch covers only the synchronous steps; the enqueued callbacks run later,
            // outside this try block.
            e.printStackTrace();
            Crashlytics.logException(e);

        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {

            Map<String, String> data = remoteMessage.getData();

            // An empty data map still yields a PushModel with null fields, and NotificationUtils
            // then posts nothing because the message is empty.
            if (data != null) {
                PushModel pushModel = PushModel.bundleToPushModel(data);
                Intent intent = pushModel.deserializeModel(this, MainActivity.class);

                if (TextUtils.isEmpty(pushModel.getImage()))
                    showNotificationMessage(this, pushModel.getTitle(), pushModel.getMessage(), intent);

                else
                    showNotificationMessageWithBigImage(this, pushModel.getTitle(), pushModel.getMessage(), intent, pushModel.getImage());


            }

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);

        }

    }


    private void showNotificationMessage(Context context, String title, String message, Intent intent) {

        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(context, title, message, intent);
    }

    private void showNotificationMessageWithBigImage(Context context, String title, String message, Intent intent, String imageUrl) {

        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(context, title, message, intent, imageUrl);
    }

}
