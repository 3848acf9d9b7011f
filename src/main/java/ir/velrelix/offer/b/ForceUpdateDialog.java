package ir.velrelix.offer.b;

import android.content.Context;
import android.view.View;

/**
 * dialog.ForceUpdateDialog under the names the main screen uses.
 */
public class ForceUpdateDialog extends ir.velrelix.offer.dialog.ForceUpdateDialog {

    public ForceUpdateDialog(Context context, String title, String message) {
        super(context, title, message);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setOnConfirmClickListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        setOnCancelClickListener(listener);
    }
}
