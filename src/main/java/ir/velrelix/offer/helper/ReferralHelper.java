/*
 * Shares or copies a referral code. The two share methods build the same plain-text share intent
 * and show it through the system chooser with a Persian title. The copy method puts the code on
 * the clipboard as plain text. The share methods cast the Context to Activity, so they need an
 * Activity passed in.
 */
package ir.velrelix.offer.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.ShareCompat;

public class ReferralHelper {
    public static void shareReferralCode(Context context, String code) {
        ShareCompat.IntentBuilder.from((Activity)context)
                .setText(code)
                .setType("text/plain")
                .setChooserTitle((CharSequence)"به اشتراک گذاری از طریق:")
                .startChooser();
    }
    public static void shareReferralInvite(Context context, String code) {
        ShareCompat.IntentBuilder.from((Activity)context)
                .setText(code)
                .setType("text/plain")
                .setChooserTitle((CharSequence)"به اشتراک گذاری از طریق:")
                .startChooser();
    }

    public static void copyReferralCode(Context context, String code) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "ReferralCode" is the clip's description label, not part of the copied text.
        ClipData clip = ClipData.newPlainText("ReferralCode", code);
        manager.setPrimaryClip(clip);
    }
}
