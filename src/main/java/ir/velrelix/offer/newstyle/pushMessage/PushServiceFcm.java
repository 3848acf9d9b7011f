/*
 * Shows a notification from the title, message and image extras of each intent it handles, using
 * the picture style when the image extra is non-empty. IntentService runs onHandleIntent on a
 * worker thread, which the blocking image download in NotificationUtils needs.
 */
package ir.velrelix.offer.newstyle.pushMessage;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ir.velrelix.offer.newstyle.activity.MainActivity;

public class PushServiceFcm extends IntentService {

    NotificationUtils notificationUtils;

    public PushServiceFcm(String ServiceName) {
        super(ServiceName);
    }



    /**
     * The system can create the service through this no-argument constructor; fcmService names its
     * worker thread.
     */
    public PushServiceFcm() {
        super("fcmService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        // The tap target is a fresh MainActivity intent with no extras, so the incoming title,
        // message, image and action are not passed on.
        Intent resultIntent = new Intent(this, MainActivity.class);

        if (TextUtils.isEmpty(intent.getStringExtra("image")))
        {

            showNotificationMessage( this, intent.getStringExtra("title"), intent.getStringExtra("message"),resultIntent);
        }
        else
        {
            showNotificationMessageWithBigImage(this, intent.getStringExtra("title"), intent.getStringExtra("message"),resultIntent, intent.getStringExtra("image"));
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
