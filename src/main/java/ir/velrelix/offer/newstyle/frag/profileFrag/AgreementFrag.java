/*
 * Shows a static agreement layout with no runtime content and reports the screen once its view
 * exists. The label scheme matches AboutUsFrag and gives Agreement: Registered or Agreement:
 * Unregistered.
 */
package ir.velrelix.offer.newstyle.frag.profileFrag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.SessionManager;

public class AgreementFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agreement, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The report comes from onViewCreated, so it fires each time the view is created,
        // including when the view is rebuilt on returning from the back stack.
        reportToAnalytics();
    }

    private void reportToAnalytics() {
        String fragmentName = this.getClass().getSimpleName();
        if (fragmentName.contains("Frag"))
            fragmentName = fragmentName.replace("Frag", "");
        String className = fragmentName + ": ";

        if (SessionManager.getSessionId().isEmpty())
            className += "Unregistered";
        else
            className += "Registered";

        AnalyticsTracker.trackScreen(className);
    }
}
