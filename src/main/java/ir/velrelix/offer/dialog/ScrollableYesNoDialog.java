/*
 * Shows a title-less dialog with a title, a message whose links respond to taps, and positive and
 * negative buttons. The constructor inflates the layout and keeps both buttons, and the dialog
 * attaches no click handling to them itself. Callers then set the listeners or hide the negative
 * button.
 */
package ir.velrelix.offer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.velrelix.offer.R;

public class ScrollableYesNoDialog extends Dialog {

    Context context;

    TextView positiveButton;
    TextView negativeButton;

    public ScrollableYesNoDialog(Context context, String title, String message) {
        super(context);
        this.context = context;
        setup(context, title, message);

    }

    private void setup(Context context, String title, String message) {
        // Must run before setContentView(), since Android accepts window features only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_scrollable_yes_no_dialog);

        TextView titleText = findViewById(R.id.title);
        TextView messageText = findViewById(R.id.message);

        titleText.setText(title);
        messageText.setText(message);
        // LinkMovementMethod lets link spans in the message receive taps.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());

        positiveButton = findViewById(R.id.positive);
        negativeButton = findViewById(R.id.negative);

    }


    public void hideNegativeButton() {
        // GONE rather than INVISIBLE, so the button also gives up its space.
        negativeButton.setVisibility(View.GONE);
    }


    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);

    }


    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);

    }


}
