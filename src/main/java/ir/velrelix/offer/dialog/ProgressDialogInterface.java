package ir.velrelix.offer.dialog;

/**
 * What a web service call shows while it runs.
 */
public interface ProgressDialogInterface {
    void showProgress(boolean cancelable);

    void hideProgress();
}
