/*
 * Receives push messages and turns each one into a system notification unless the
 * "disable_notification" preference is set. It reads title, message, image and created_at from the
 * data bundle and extends the timestamp. It triggers NotificationHelper's new-message alert and
 * builds an intent for MainActivity from a NotificationData. Messages without an image get a
 * text-only notification and the others get the image variant. Both variants set the intent's
 * flags and hand display to a NotificationHelper built on the application context.
 */
package ir.velrelix.offer.pushNotification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.activity.MainActivity;

public class MyGcmPushReceiver extends GcmListenerService {

    private static final String TAG = MyGcmPushReceiver.class.getSimpleName();
    private NotificationHelper notificationHelper;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        if (!OfferApplication.getBooleanPreference("disable_notification")) {
            String title = data.getString("title");
            String message = data.getString("message");
            String imageUrl = data.getString("image");
            String timestamp = data.getString("created_at");

            Log.e(TAG, "Title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "image: " + imageUrl);
            Log.e(TAG, "timestamp: " + timestamp);
            // This is string concatenation, not arithmetic: "1500" becomes "1500000", which is the
            // value times 1000.
            timestamp += "000";

            NotificationHelper notificationHelper = new NotificationHelper();
            notificationHelper.alertNewMessage();

            // intent that opens MainActivity with the notification data
            NotificationData notificationData = new NotificationData(title, message, imageUrl);
            Intent intent = notificationData.createIntent(getApplicationContext(), MainActivity.class);

            // TextUtils.isEmpty is true for both null and "", so a bundle with no image key takes
            // the plain path.
            if (TextUtils.isEmpty(imageUrl)) {
                showNotification(getApplicationContext(), title, message, timestamp, intent);
            } else {
                showNotificationWithImage(getApplicationContext(), title, message, timestamp, intent, imageUrl);
            }
        }
    }


    private void showNotification(Context context, String title, String message, String timestamp, Intent intent) {
        notificationHelper = new NotificationHelper(context);
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // then clears the existing task so MainActivity becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationHelper.showNotificationMessage(title, message, timestamp, intent);
    }

    private void showNotificationWithImage(Context context, String title, String message, String timestamp, Intent intent, String imageUrl) {
        // Same flag setup as showNotification. Only the helper method differs, and it also
        // receives the image URL.
        notificationHelper = new NotificationHelper(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationHelper.showNotificationMessageWithImage(title, message, timestamp, intent, imageUrl);
    }
}
