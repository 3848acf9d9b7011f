/*
 * Loads four typefaces from the app's fonts asset folder a single time and hands them out through
 * a singleton. The fonts live in static fields that the private constructor fills. Because of
 * that, a getter returns null until getInstance has run once. Only the Context from that first
 * call is used to read the assets.
 */
package ir.velrelix.offer.helper;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    private static FontManager sharedInstance;

    private static Typeface regularTypeface;
    private static Typeface boldTypeface;
    private static Typeface iconTypeface;
    private static Typeface fanumTypeface;

    private FontManager(Context context) {
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/MaterialIcons-Regular.ttf");
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/iransans.ttf");
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/iransans-bold.ttf");
        fanumTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/iransans-fanum.ttf");
    }

    /**
     * Synchronization makes concurrent first calls create one instance, so the font files are read
     * only once.
     */
    public static synchronized  FontManager getInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new FontManager(context);
        }
        return sharedInstance;
    }

    public Typeface getRegularTypeface() {
        return regularTypeface;
    }

    public Typeface getBoldTypeface() {
        return boldTypeface;
    }

    public Typeface getFanumTypeface() {
        return fanumTypeface;
    }
}
