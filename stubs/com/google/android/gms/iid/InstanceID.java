/*
 * Stand-in for Google's Instance ID (com.google.android.gms.iid.InstanceID), which is not served.
 * The token for a sender and scope is made on this device from random bytes and kept in
 * SharedPreferences, as the Firebase Instance ID stand-in does. Written from the app's
 * GcmIntentService, which calls getInstance(Context) and getToken(String, String, Bundle).
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.security.SecureRandom;

public class InstanceID {
    private static final String PREFS = "gcm_instance_id";

    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /**
     * The stored token of this sender and scope, made now if there is none yet.
     */
    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) {
        String key = authorizedEntity + "|" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            byte[] random = new byte[105];
            new SecureRandom().nextBytes(random);
            token = Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            preferences.edit().putString(key, token).apply();
        }
        return token;
    }
}
