package ir.velrelix.offer.b;

/**
 * dialog.ErrorDialog under the name the main screen uses.
 */
public class ErrorDialog extends ir.velrelix.offer.dialog.ErrorDialog {
}
