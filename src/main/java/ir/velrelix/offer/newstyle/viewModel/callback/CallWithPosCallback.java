/*
 * Single-method listener reporting a click together with an integer position.
 */
package ir.velrelix.offer.newstyle.viewModel.callback;

public interface CallWithPosCallback {
     void onClick(int pos);
}
