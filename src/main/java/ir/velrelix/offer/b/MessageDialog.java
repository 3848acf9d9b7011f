package ir.velrelix.offer.b;

import android.content.Context;
import android.view.View;

/**
 * A message with one button.
 */
public class MessageDialog extends ir.velrelix.offer.dialog.MessageDialog {

    public MessageDialog(Context context, String title, String message) {
        super(context, title, message);
    }

    /**
     * Leaves the one button.
     */
    public void init() {
        hideNegativeButton();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        setOnConfirmClickListener(listener);
    }

    public void setButtonText(String text) {
        setPositiveText(text);
    }
}
