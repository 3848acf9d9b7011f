package ir.velrelix.offer.util;

import android.content.Context;

import ir.velrelix.offer.helper.ReferralHelper;

/**
 * Shares a text through the system chooser, or copies it to the clipboard.
 */
public class ClipboardUtils {

    public static void share(Context context, String text) {
        ReferralHelper.shareReferralInvite(context, text);
    }

    public static void copy(Context context, String text) {
        ReferralHelper.copyReferralCode(context, text);
    }
}
