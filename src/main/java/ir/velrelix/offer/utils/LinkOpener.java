package ir.velrelix.offer.utils;

import android.content.Context;

/**
 * util.LinkOpener under the name some pages use.
 */
public class LinkOpener extends ir.velrelix.offer.util.LinkOpener {

    public static void openUrl(Context context, String url) {
        openLink(context, url);
    }
}
