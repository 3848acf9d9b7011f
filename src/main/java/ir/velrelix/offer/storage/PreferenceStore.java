package ir.velrelix.offer.storage;

import android.content.Context;

import ir.velrelix.offer.data.PreferencesHelper;
import ir.velrelix.offer.helper.PreferenceHelper;

/**
 * The older screens' preference calls, in the app's preference file (the one PreferenceHelper and
 * PreferencesHelper use).
 */
public class PreferenceStore {

    public static void put(Context context, String key, boolean value) {
        PreferenceHelper.saveBoolean(context, key, value);
    }

    public static void put(Context context, String key, String value) {
        PreferencesHelper.putString2(key, value);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return PreferenceHelper.loadBoolean(context, key);
    }
}
