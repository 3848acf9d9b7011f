package ir.velrelix.offer.util;

import android.content.Context;

import ir.velrelix.offer.helper.IntentHelper;

/**
 * Opens a store's page in a custom tab (open), or any link in the app that handles it (openLink).
 */
public class LinkOpener {

    public static void open(Context context, String url) {
        IntentHelper.openCustomTab(context, url);
    }

    public static void openLink(Context context, String url) {
        IntentHelper.openUrl(context, url);
    }
}
