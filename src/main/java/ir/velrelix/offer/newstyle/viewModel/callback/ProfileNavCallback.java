/*
 * Single-method listener reporting an integer position, with the same shape as
 * CallWithPosCallback.
 */
package ir.velrelix.offer.newstyle.viewModel.callback;

public interface ProfileNavCallback {
     void onClick(int pos);
}
