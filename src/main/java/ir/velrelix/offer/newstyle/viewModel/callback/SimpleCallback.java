/*
 * Listener with a no-argument onClick, for clicks that carry no data.
 */
package ir.velrelix.offer.newstyle.viewModel.callback;

public interface SimpleCallback {
     void onClick();
}
