/*
 * Holds the app's single SharedPreferences file, named after the package and private to the app,
 * behind static typed getters and put*2 setters. init must run before any other call, since every
 * method uses the static field it sets. Reads return a fixed default for missing keys: "", false,
 * 0 or an empty set.
 */
package ir.velrelix.offer.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PreferencesHelper {
    private static SharedPreferences preferences;


    public static void init(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }


    public static void putString2(String key, String value) {
        // apply() updates the in-memory copy at once, so readers in this process see the value
        // immediately, and it writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public static void putBoolean2(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putLong2(String key, Long value) {
        preferences.edit().putLong(key, value).apply();

    }
    public static void putStringSet2(String key, Set<String>value) {
        preferences.edit().putStringSet(key, value).apply();

    }

    public static void addToStringSet(String key, String value) {
        // Skips the write when the value is already present, so adding a duplicate leaves the file
        // untouched.
        if (!getStringSet(key).contains(value)) {
        // Copy: the set returned by SharedPreferences must not be modified in place
        Set<String> set = new HashSet<>(getStringSet(key));
        set.add(value);
            putStringSet2(key,set);

        }

    }
    public static void removeFromStringSet(String key, String value) {
        // Removing an absent value likewise writes nothing; working on a copy leaves the set held
        // by SharedPreferences unmodified.
        if (getStringSet(key).contains(value)) {
            Set<String>set = new HashSet<>(getStringSet(key));
            set.remove(value);
            putStringSet2(key,set);

        }
        
    }

    public static Set<String>getStringSet(String key) {
        // A missing key returns a fresh empty set; the add and remove methods still copy whatever
        // set they get before changing it.
        return preferences.getStringSet(key, new HashSet<>());
    }

    public static String getString(String key) {
        return preferences.getString(key, "");

    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
    public static Long getLong(String key) {
        return preferences.getLong(key,0);
    }
}
