/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId). The releases on
 * Maven Central are AndroidX-based and need Google Play services (under Robolectric the token
 * request fails). Here the push token is made on this device from random bytes, stored in
 * SharedPreferences and handed out through a Task of play-services-tasks; a newly made token is
 * announced to the app's messaging service (the one declared for com.google.firebase.MESSAGING_EVENT)
 * with the action com.google.firebase.messaging.NEW_TOKEN, so its onNewToken runs as it would with
 * Firebase. Written from the app's calls getInstance(), getInstanceId() and getToken().
 */
package com.google.firebase.iid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.List;

public class FirebaseInstanceId {
    private static final String TAG = "FirebaseInstanceId";
    private static final String PREFS = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * A Task completed with the stored token, or failed when no token can be made.
     */
    public Task<InstanceIdResult> getInstanceId() {
        TaskCompletionSource<InstanceIdResult> source = new TaskCompletionSource<>();
        try {
            source.setResult(new InstanceIdResult(obtainToken()));
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /**
     * The stored token, made now if there is none yet; null when no token can be made.
     */
    public String getToken() {
        try {
            return obtainToken();
        } catch (Exception e) {
            Log.w(TAG, "No token", e);
            return null;
        }
    }

    private synchronized String obtainToken() throws Exception {
        Context context = applicationContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = randomText(8) + ":" + randomText(105);
            prefs.edit().putString(KEY_TOKEN, token).apply();
            announceNewToken(context, token);
        }
        return token;
    }

    private static String randomText(int bytes) {
        byte[] random = new byte[bytes];
        new SecureRandom().nextBytes(random);
        return Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Hands a new token to the app's messaging service, as Firebase does after making one.
     */
    private static void announceNewToken(Context context, String token) {
        try {
            Intent query = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
            if (services == null || services.isEmpty()) {
                return;
            }
            Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN")
                    .setComponent(new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name))
                    .putExtra("token", token);
            context.startService(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "The new token could not be handed to the messaging service", e);
        }
    }

    /**
     * getInstance() takes no Context, so the running application is looked up, as Firebase's own
     * start-up does before it is given one.
     */
    private static Context applicationContext() throws Exception {
        Object application = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
        if (application == null) {
            throw new IllegalStateException("No application is running");
        }
        return ((Context) application).getApplicationContext();
    }
}
