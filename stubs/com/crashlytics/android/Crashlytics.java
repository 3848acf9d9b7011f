/*
 * Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics), which Maven Central does
 * not serve. It is the kit handed to Fabric.with, and logException writes the non-fatal exception
 * with its stack trace to android.util.Log; nothing is sent anywhere. Written from the app's calls
 * new Crashlytics() and Crashlytics.logException(e).
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    /**
     * Records a caught exception as a non-fatal report: it goes to the log at error level.
     */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }
}
