package ir.velrelix.offer.pushNotification;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the push token's registration with the backend (GcmIntentService) while the main screen
 * runs, and stops it when the screen goes.
 */
public class PushManager {
    private static PushManager instance;

    private final Context context;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null)
            instance = new PushManager(context);
        return instance;
    }

    public void register() {
        context.startService(new Intent(context, GcmIntentService.class));
    }

    public void unregister() {
        context.stopService(new Intent(context, GcmIntentService.class));
    }
}
