package ir.velrelix.offer.helper;

import android.content.res.Resources;

/**
 * Display conversions shared by adapters, bindings and screens.
 */
public class DimensionHelper {

    private static final char[] PERSIAN_DIGITS = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};

    /**
     * Converts dp to pixels with the display density, e.g. 10 dp gives 20 px at density 2.0.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Replaces the Latin digits 0-9 with Persian digits and leaves every other character as it is.
     * A null text gives null.
     */
    public static String formatText(String text) {
        if (text == null)
            return null;
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            builder.append(c >= '0' && c <= '9' ? PERSIAN_DIGITS[c - '0'] : c);
        }
        return builder.toString();
    }
}
