package ir.velrelix.offer.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import ir.velrelix.offer.R;
import ir.velrelix.offer.fragment.BaseFragment;

/**
 * Puts the main screen's pages in their container. An animated page slides in over the current one
 * and is kept on the back stack; a page shown without animation is a tab's root.
 */
public class FragmentUtil {

    public static void addFragment(BaseFragment fragment, FragmentManager fragmentManager, int containerId, boolean animation) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animation) {
            transaction.setCustomAnimations(R.anim.go_next_fragment, R.anim.last_go_next_fragment,
                    R.anim.last_back_previous_fragment, R.anim.back_previous_fragment);
            transaction.addToBackStack(null);
        }
        transaction.replace(containerId, fragment).commit();
    }

    public static Fragment getFragment(FragmentManager fragmentManager, int containerId) {
        return fragmentManager.findFragmentById(containerId);
    }

    /**
     * Done at once, so the page below is the current one when this returns.
     */
    public static void popBackStack(FragmentManager fragmentManager) {
        fragmentManager.popBackStackImmediate();
    }
}
