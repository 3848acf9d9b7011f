/*
 * Opens a URL string in one of two ways. openUrl sends a plain ACTION_VIEW intent to whichever app
 * handles the URI. openCustomTab opens a Chrome Custom Tab styled with the app's primary colors
 * and its fragment transition animations.
 */
package ir.velrelix.offer.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;

import ir.velrelix.offer.R;

public class IntentHelper {
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
    public static void openCustomTab(Context context, String stringUrl) {
        // A null or empty string is ignored silently and nothing is launched.
        if (stringUrl != null && !stringUrl.isEmpty()) {
            Uri webpage = Uri.parse(stringUrl);
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
            intentBuilder.setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            // Start animations play as the tab opens and exit animations play as it closes. They
            // reuse the fragment navigation resources, so the tab moves like the app's own
            // screens.
            intentBuilder.setStartAnimations(context, R.anim.go_next_fragment, R.anim.last_go_next_fragment);
            intentBuilder.setExitAnimations(context, R.anim.last_back_previous_fragment, R.anim.back_previous_fragment);
            CustomTabsIntent customTabsIntent = intentBuilder.build();

            customTabsIntent.launchUrl(context, (Uri) webpage);
        }
    }
}
