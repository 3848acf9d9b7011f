package ir.velrelix.offer.pushNotification;

import android.content.Context;
import android.content.Intent;

import ir.velrelix.offer.newstyle.pushMessage.PushModel;

/**
 * A push message's title, message and image, carried to MainActivity in the intent that its
 * notification opens (the same extras as the push handler's PushModel). Reading it from an intent
 * marks that intent handled, so the message is shown once however often the intent is read again.
 */
public class NotificationData {
    private static final String EXTRA_HANDLED = "notificationHandled";

    private final PushModel pushModel;
    private boolean handled;

    public NotificationData(String title, String message, String image) {
        pushModel = new PushModel(title, message, image, null);
    }

    public Intent createIntent(Context context, Class<?> activity) {
        return pushModel.deserializeModel(context, activity);
    }

    /**
     * Null when the intent carries no message.
     */
    public static NotificationData fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra("message"))
            return null;
        PushModel model = PushModel.serializeIntent(intent);
        NotificationData data = new NotificationData(model.getTitle(), model.getMessage(), model.getImage());
        data.handled = intent.getBooleanExtra(EXTRA_HANDLED, false);
        intent.putExtra(EXTRA_HANDLED, true);
        return data;
    }

    public boolean isHandled() {
        return handled;
    }

    public String getTitle() {
        return pushModel.getTitle();
    }

    public String getMessage() {
        return pushModel.getMessage();
    }
}
