/*
 * Stand-in for Firebase Cloud Messaging's service base class
 * (com.google.firebase.messaging.FirebaseMessagingService). The releases on Maven Central are
 * AndroidX-based and need Google Play services. This base is a plain android.app.Service: the push
 * host starts it with an intent, and it calls the app's handlers off the main thread, as Firebase
 * does: action com.google.firebase.messaging.NEW_TOKEN (extra "token") goes to onNewToken, any other
 * intent (com.google.firebase.MESSAGING_EVENT) becomes a RemoteMessage of its extras for
 * onMessageReceived. Written from the app's MyFirebaseMessagingService, which overrides both.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    private static final String TAG = "FirebaseMessaging";
    private static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private ExecutorService executor;

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
                        onNewToken(intent.getStringExtra("token"));
                    } else if (intent != null) {
                        onMessageReceived(new RemoteMessage(intent.getExtras()));
                    }
                } catch (RuntimeException e) {
                    Log.e(TAG, "Push handling failed", e);
                } finally {
                    stopSelf(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called with each push message that arrives.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Called when this installation gets a new push token.
     */
    public void onNewToken(String token) {
    }
}
