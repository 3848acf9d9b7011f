package ir.velrelix.offer.utils;

import android.content.Context;

/**
 * util.ClipboardUtils under the name some pages use.
 */
public class ClipboardUtils extends ir.velrelix.offer.util.ClipboardUtils {

    public static void copyText(Context context, String text) {
        copy(context, text);
    }
}
