package ir.velrelix.offer.interfaces;

/**
 * dialog.ProgressDialogInterface under the name the login screen uses.
 */
public interface ProgressDialogInterface extends ir.velrelix.offer.dialog.ProgressDialogInterface {
}
