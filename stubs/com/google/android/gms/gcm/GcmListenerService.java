/*
 * Stand-in for Google Cloud Messaging's service base class
 * (com.google.android.gms.gcm.GcmListenerService), which is not served. A plain android.app.Service:
 * the push host starts it with the message's intent, and it hands the sender (extra "from") and
 * the extras to onMessageReceived off the main thread, as GCM does. Written from the app's
 * MyGcmPushReceiver, which overrides onMessageReceived.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (intent != null) {
                        Bundle data = intent.getExtras() == null ? new Bundle() : intent.getExtras();
                        onMessageReceived(data.getString("from"), data);
                    }
                } finally {
                    stopSelf(startId);
                }
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called with each push message that arrives.
     */
    public void onMessageReceived(String from, Bundle data) {
    }
}
