/*
 * Stand-in for Fabric's start-up entry point (io.fabric.sdk.android.Fabric), which Maven Central
 * does not serve. It only starts the kits it is given, here the Crashlytics stand-in, and keeps the
 * application context; no report leaves the device. Written from the app's call
 * Fabric.with(this, new Crashlytics()) in OfferApplication.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    private static final String TAG = "Fabric";

    private static Fabric singleton;

    private final Context context;
    private final Crashlytics[] kits;

    private Fabric(Context context, Crashlytics[] kits) {
        this.context = context;
        this.kits = kits;
    }

    /**
     * Starts Fabric once with the given kits; later calls return the instance already started.
     */
    public static synchronized Fabric with(Context context, Crashlytics... kits) {
        if (singleton == null) {
            singleton = new Fabric(context.getApplicationContext(), kits);
            Log.i(TAG, "Started with " + kits.length + " kit(s); reports are written to the log only");
        }
        return singleton;
    }
}
