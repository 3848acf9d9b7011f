/*
 * An error dialog fragment built on the shared yes/no layout, with its title hidden. The caller
 * sets the message, the retry text and callback, and the second button's text and listener before
 * showing it. onCreateView reads those fields, and onSaveInstanceState keeps the three texts so a
 * re-created dialog shows the same words.
 */
package ir.velrelix.offer.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import ir.velrelix.offer.R;

/**
 * An error message with a retry button, which closes the dialog and runs the retry, and a second
 * button of the caller's choosing.
 */
public class ErrorDialog extends DialogFragment {

    private String retryText;
    private String message;
    /**
     * The two callbacks are not written to the saved state, so after a re-creation the retry
     * button only closes the dialog and the second button has no listener.
     */
    private RetryCallback retryCallback;
    private String buttonText;
    private View.OnClickListener buttonListener;

    public interface RetryCallback {
        void onRetry();
    }

    public void setContent(String retryText, String message, RetryCallback retryCallback) {
        this.retryText = retryText;
        this.message = message;
        this.retryCallback = retryCallback;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setOnButtonClickListener(View.OnClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A saved state means the fragment was re-created, and the texts come back under the keys
        // that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            retryText = savedInstanceState.getString("retryText");
            message = savedInstanceState.getString("message");
            buttonText = savedInstanceState.getString("buttonText");
        }
        // The window feature has to be requested before the dialog's content is set, which
        // DialogFragment does after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_yes_no, container, false);
        // The shared layout has a title, but this dialog shows only the message.
        view.findViewById(R.id.title).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        TextView retryButton = view.findViewById(R.id.positive);
        retryButton.setText(retryText);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the retry runs; without a callback, the button just
                // closes it.
                dismiss();
                if (retryCallback != null) {
                    retryCallback.onRetry();
                }
            }
        });
        TextView button = view.findViewById(R.id.negative);
        button.setText(buttonText);
        // Unlike the retry button, this one does not close the dialog; its listener decides what
        // happens.
        button.setOnClickListener(buttonListener);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("retryText", retryText);
        outState.putString("message", message);
        outState.putString("buttonText", buttonText);
    }
}
