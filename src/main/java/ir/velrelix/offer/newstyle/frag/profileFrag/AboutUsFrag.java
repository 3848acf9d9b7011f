/*
 * Shows a fixed block of text on a profile screen, then reports a screen view to analytics.
 * onCreateView inflates the layout without attaching it. onViewCreated fills the single text view
 * and only then calls reportToAnalytics. That method builds a label from the class name and from
 * whether the session holds an id.
 */
package ir.velrelix.offer.newstyle.frag.profileFrag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.SessionManager;

public class AboutUsFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would return the container instead of the inflated
        // layout.
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain a TextView with id aboutTv; without it findViewById returns null
        // and the setText call below throws.
        TextView aboutTv = view.findViewById(R.id.aboutTv);
        // The text is a constant made of three literals joined with +, each ending in a line
        // break, so it shows as three paragraphs.
        aboutTv.setText("\u0622\u0641\u0631 \u0645\u062d\u0635\u0648\u0644 \u0634\u0631\u06a9\u062a \u0646\u0645\u0648\u0646\u0647\u060c \u062f\u0633\u062a\u06cc\u0627\u0631 \u0634\u0645\u0627 \u0628\u0631\u0627\u06cc \u062a\u0635\u0645\u06cc\u0645\u200c\u06af\u06cc\u0631\u06cc \u0628\u0647\u062a\u0631 \u062f\u0631 \u062e\u0631\u06cc\u062f \u0627\u0633\u062a. \u0628\u0627 \u0622\u0641\u0631 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u062f\u0648\u0646 \u0646\u06cc\u0627\u0632 \u0628\u0647 \u06af\u0634\u062a\u0646 \u0645\u062f\u0627\u0648\u0645 \u062f\u0631 \u062a\u0639\u062f\u0627\u062f \u0632\u06cc\u0627\u062f\u06cc \u0641\u0631\u0648\u0634\u06af\u0627\u0647\u060c \u0627\u0632 \u0647\u0645\u0647\u200c\u06cc \u062a\u062e\u0641\u06cc\u0641\u200c\u0647\u0627 \u0648 \u0642\u06cc\u0645\u062a\u200c \u06a9\u0627\u0644\u0627\u0647\u0627 \u0628\u0627 \u062e\u0628\u0631 \u0634\u0648\u06cc\u062f. \u0622\u0641\u0631 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0642\u06cc\u0645\u062a \u0648 \u062a\u062e\u0641\u06cc\u0641\u200c\u0647\u0627\u06cc \u0646\u0632\u062f\u06cc\u06a9 \u0628\u0647 \u06cc\u06a9 \u0645\u06cc\u0644\u06cc\u0648\u0646 \u06a9\u0627\u0644\u0627 \u0631\u0627 \u0628\u0647 \u0634\u0645\u0627 \u0646\u0645\u0627\u06cc\u0634 \u0645\u06cc\u200c\u062f\u0647\u062f. \u0639\u0644\u0627\u0648\u0647 \u0628\u0631 \u0627\u06cc\u0646 \u0627\u06af\u0631 \u06a9\u0627\u0644\u0627\u06cc\u06cc \u062e\u0627\u0635 \u062f\u0631 \u0686\u0646\u062f \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0639\u0631\u0636\u0647 \u0634\u0648\u062f\u060c \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u0647 \u0631\u0627\u062d\u062a\u06cc \u0642\u06cc\u0645\u062a \u0622\u0646 \u0631\u0627 \u062f\u0631 \u0647\u0645\u0647 \u0641\u0631\u0648\u0634\u06af\u0627\u0647\u200c\u0647\u0627 \u0628\u0628\u06cc\u0646\u06cc\u062f \u0648 \u0627\u0632 \u0627\u0631\u0632\u0627\u0646\u200c\u062a\u0631\u06cc\u0646 \u0642\u06cc\u0645\u062a \u0622\u06af\u0627\u0647 \u0634\u0648\u06cc\u062f.\n" +
                "\u0645\u0648\u062a\u0648\u0631 \u062c\u0633\u062a\u200c\u0648\u062c\u0648\u06cc \u0647\u0648\u0634\u0645\u0646\u062f \u0622\u0641\u0631 \u0631\u0648\u0632\u0627\u0646\u0647 \u0686\u0646\u062f\u06cc\u0646 \u0628\u0627\u0631 \u062f\u0631 \u0628\u06cc\u0646 \u0635\u062f\u0647\u0627 \u0647\u0632\u0627\u0631 \u06a9\u0627\u0644\u0627\u06cc \u0641\u0631\u0648\u0634\u06af\u0627\u0647\u200c\u0647\u0627\u06cc \u0622\u0646\u0644\u0627\u06cc\u0646 \u0648 \u0622\u0641\u0644\u0627\u06cc\u0646 \u0645\u06cc\u200c\u06af\u0631\u062f\u062f \u0648  \u0642\u06cc\u0645\u062a\u200c\u0647\u0627 \u0631\u0627 \u062b\u0628\u062a \u0645\u06cc\u200c\u06a9\u0646\u062f. \u0628\u0627 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0622\u0641\u0631\u060c \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0634\u0645\u0627 \u0627\u0632 \u0628\u0627\u0632\u0627\u0631 \u06a9\u0627\u0645\u0644 \u0645\u06cc\u200c\u0634\u0648\u062f \u0648 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u06a9\u0627\u0644\u0627\u0647\u0627\u06cc \u0645\u062f \u0646\u0638\u0631 \u062e\u0648\u062f \u0631\u0627 \u0628\u0627 \u0642\u06cc\u0645\u062a \u0645\u0646\u0627\u0633\u0628 \u0628\u062e\u0631\u06cc\u062f. \n" +
                "\u062a\u0644\u0627\u0634 \u0645\u0627 \u0641\u0631\u0627\u0647\u0645 \u06a9\u0631\u062f\u0646 \u0627\u0628\u0632\u0627\u0631\u06cc \u0645\u0641\u06cc\u062f \u0648 \u0628\u062f\u0648\u0646 \u062f\u0631\u062f\u0633\u0631 \u0628\u0631\u0627\u06cc \u06a9\u0645\u06a9 \u0628\u0647 \u0634\u0645\u0627 \u062f\u0631 \u062e\u0631\u06cc\u062f\u06cc \u0628\u0647\u06cc\u0646\u0647 \u0627\u0633\u062a.\n");

        // Reporting runs after the text is set, so an exception from findViewById or setText means
        // no screen view is sent.
        reportToAnalytics();

    }

    /**
     * Builds a label of the form name: state and sends it as a screen view. For this class
     * getSimpleName gives AboutUsFrag, and stripping Frag leaves AboutUs. The result is then
     * AboutUs: Unregistered or AboutUs: Registered.
     */
    private void reportToAnalytics() {
        String fragmentName = this.getClass().getSimpleName();
        // replace removes every occurrence of Frag in the name, not only a trailing one; the
        // contains check just skips the call when there is nothing to remove.
        if (fragmentName.contains("Frag"))
            fragmentName = fragmentName.replace("Frag", "");
        String className = fragmentName + ": ";

        // An empty session id counts as unregistered; any non-empty id, whatever its value, counts
        // as registered.
        if (SessionManager.getSessionId().isEmpty())
            className += "Unregistered";
        else
            className += "Registered";

        AnalyticsTracker.trackScreen(className);
    }
}
