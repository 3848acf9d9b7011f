package ir.velrelix.offer.pushNotification;

import android.content.Context;
import android.content.Intent;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.pushMessage.NotificationUtils;

/**
 * The older push handler's notifications, posted by the push handler's NotificationUtils. The
 * notification shows the time it is posted, so the message's timestamp is not used.
 */
public class NotificationHelper extends NotificationUtils {

    private final Context context;

    public NotificationHelper() {
        this(OfferApplication.getAppContext());
    }

    public NotificationHelper(Context context) {
        super(context);
        this.context = context;
    }

    public void alertNewMessage() {
        playNotificationSound(context);
    }

    public void showNotificationMessage(String title, String message, String timestamp, Intent intent) {
        showNotificationMessage(context, title, message, intent);
    }

    public void showNotificationMessageWithImage(String title, String message, String timestamp, Intent intent, String imageUrl) {
        showNotificationMessage(context, title, message, intent, imageUrl);
    }
}
