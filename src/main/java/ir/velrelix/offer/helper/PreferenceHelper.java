/*
 * Saves and reads boolean flags in one SharedPreferences file named after the app package. The
 * file is opened in private mode (0) and cached in a static field for later calls. loadBoolean
 * returns false for any key that was never saved.
 */
package ir.velrelix.offer.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper
{
    private static SharedPreferences preferences;
    private static SharedPreferences getPreferences(Context context) {
        if(preferences == null)
        {
            preferences = context.getSharedPreferences(context.getPackageName(), 0);
        }
        return preferences;
    }

    public static void saveBoolean(Context context,String key, boolean value)
    {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // following loadBoolean already sees it.
        getPreferences(context).edit().putBoolean(key,value).apply();

    }
    public static boolean loadBoolean(Context context,String key)
    {
        return getPreferences(context).getBoolean(key, false);
    }
}
