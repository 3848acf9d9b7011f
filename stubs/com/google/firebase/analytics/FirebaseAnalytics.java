/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics). The releases on
 * Maven Central are AndroidX-based and need Google Play services, so this app (support library 28)
 * cannot use them. Events are written to android.util.Log and sent nowhere. Written from the app's
 * calls FirebaseAnalytics.getInstance(context) and logEvent(name, bundle).
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Logs the event name with its parameters, e.g. "ScreenView {Page=Sort: Registered}".
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name).append(" {");
        if (params != null) {
            String separator = "";
            for (String key : params.keySet()) {
                text.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        Log.d(TAG, text.append('}').toString());
    }
}
