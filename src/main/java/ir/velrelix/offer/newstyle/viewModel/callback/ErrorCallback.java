/*
 * Single-method listener that is handed a String error on onClick.
 */
package ir.velrelix.offer.newstyle.viewModel.callback;

public interface ErrorCallback {
     void onClick(String error);
}
