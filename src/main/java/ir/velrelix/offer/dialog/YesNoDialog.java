/*
 * Shows a title-less dialog built from dialog_yes_no with a title, a message and positive and
 * negative buttons. The constructor inflates the layout and keeps both buttons, and the dialog
 * attaches no click handling of its own. Callers then set the listeners and texts or hide the
 * negative button.
 */
package ir.velrelix.offer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.velrelix.offer.R;

public class YesNoDialog extends Dialog {


    TextView positiveButton;
    TextView negativeButton;


    public YesNoDialog(Context context, String title, String message) {
        super(context);
        setup(context, title, message);

    }


    private void setup(Context context, String title, String message) {
        // Requested before setContentView(), as Android allows window features only before content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_yes_no);

        TextView titleText = findViewById(R.id.title);
        TextView messageText = findViewById(R.id.message);

        titleText.setText(title);
        messageText.setText(message);

        positiveButton = findViewById(R.id.positive);
        negativeButton = findViewById(R.id.negative);


    }


    public void setPositiveListener(View.OnClickListener listener) {
        // Replaces any earlier listener on the button.
        positiveButton.setOnClickListener(listener);


    }


    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public void setNegativeText(String textToSet) {
        negativeButton.setText(textToSet);
    }

    public void setPositiveText(String textToSet) {
        positiveButton.setText(textToSet);
    }


    public void hideNegativeButton() {
        // GONE removes the button from the layout as well as from view.
        negativeButton.setVisibility(View.GONE);
    }


}
