package ir.velrelix.offer.dialog;

import android.content.Context;

/**
 * The update prompt that the app can't be used without: a MessageDialog that its caller makes
 * impossible to cancel.
 */
public class ForceUpdateDialog extends MessageDialog {

    public ForceUpdateDialog(Context context, String title, String message) {
        super(context, title, message);
    }
}
