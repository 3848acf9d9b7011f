/*
 * Renames YesNoDialog's positive and negative button setters into confirm and cancel forms.
 * Several methods set the same button: setOnConfirmClickListener, setOnConfirmListener and
 * setOnClickListener all reach the positive one, and setOnCancelClickListener and
 * setOnCancelListener reach the negative one.
 */
package ir.velrelix.offer.dialog;

import android.content.Context;
import android.view.View;

/**
 * A yes/no prompt whose confirm and cancel buttons are given their listeners.
 */
public class MessageDialog extends YesNoDialog {

    public MessageDialog(Context context, String title, String message) {
        super(context, title, message);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setPositiveListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        setNegativeListener(listener);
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

    /**
     * Sets the text of the confirm button, the one that stays after init.
     */
    public void setButtonText(String text) {
        setPositiveText(text);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setOnConfirmClickListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        setOnCancelClickListener(listener);
    }
}
