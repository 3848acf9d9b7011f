/*
 * A splash screen that, 1200 ms after each resume, moves on to GalacticFragment. If
 * pendingFragment is set, it is passed to GalacticFragment.newInstance and then cleared. Pending
 * callbacks are removed before rescheduling and on pause, so at most one transition is waiting.
 */
package ir.velrelix.offer.fragment;

import android.os.Handler;

import ir.velrelix.offer.R;

public class SplashFragment extends BaseFragment {
    private BaseFragment pendingFragment;
    private Handler handler;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_splash;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void onResumeFragment() {
        super.onResumeFragment();

        // Drops a transition left from an earlier resume, so it does not fire twice.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingFragment == null)
                    getMainActivity().showFragment(new GalacticFragment(), false);
                else {
                    getMainActivity().pushFragment(GalacticFragment.newInstance(pendingFragment));
                    pendingFragment = null;
                }
            }
        }, 1200);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving before the delay ends cancels the transition; the next resume starts a full 1200
        // ms again.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
