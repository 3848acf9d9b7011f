/*
 * A title-less dialog that cannot be cancelled, holding a progress bar and a cancel button; its
 * owner feeds progress through setProgress and decides what the cancel button does.
 */
package ir.velrelix.offer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import ir.velrelix.offer.R;

/**
 * Shows how far the new version's download has come (0 to 100), with a button that stops it.
 */
public class DownloadDialog extends Dialog {

    private ProgressBar progressBar;

    public DownloadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download);
        // Back presses and outside taps leave the dialog open, so its owner must close it.
        setCancelable(false);
        progressBar = findViewById(R.id.downloadProgress);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        // The dialog does not close on this tap by itself; the listener must dismiss it.
        findViewById(R.id.cancelBtn).setOnClickListener(listener);
    }

    public void setProgress(int percent) {
        progressBar.setProgress(percent);
    }
}
