package ir.velrelix.offer.listener;

/**
 * The progress calls under the names the screens use; each form passes on to another, so a
 * listener overrides only the ones it needs.
 */
public interface ProgressDialogInterface extends ir.velrelix.offer.dialog.ProgressDialogInterface {

    default void showProgress() {
    }

    /**
     * result tells whether the call that ends went through.
     */
    default void hideProgress(boolean result) {
    }

    @Override
    default void showProgress(boolean cancelable) {
        showProgress();
    }

    @Override
    default void hideProgress() {
        hideProgress(true);
    }

    default void setProgressVisible(boolean show) {
        if (show)
            showProgress(false);
        else
            hideProgress();
    }
}
