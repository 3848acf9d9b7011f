/*
 * Shows a contact screen where two icon views each open a fixed external link through
 * IntentHelper, and the email text view copies its own text with a confirmation toast. After the
 * click handlers are set, the screen view is reported to analytics along with whether the user has
 * a session.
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
import ir.velrelix.offer.helper.IntentHelper;
import ir.velrelix.offer.helper.ReferralHelper;
import ir.velrelix.offer.newstyle.utils.Toaster;

public class ContactUsFrag extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.telegramIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.openUrl(getActivity(),"https://t.me/example_channel");
            }
        });
        view.findViewById(R.id.instagramIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.openUrl(getActivity(),"https://www.instagram.com/example.page");
            }
        });
        view.findViewById(R.id.emailTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address comes from the clicked TextView itself, so whatever text the layout
                // shows is what gets handed to ReferralHelper.copyReferralCode.
                ReferralHelper.copyReferralCode(getActivity(), ((TextView)v).getText().toString());
                Toaster.toast("آدرس ایمیل در حافظه کپی شد.");
            }
        });
        reportToAnalytics();
    }

    private void reportToAnalytics() {
        // The screen name is the class simple name with every "Frag" removed, so "ContactUsFrag"
        // becomes "ContactUs". An empty session id then gives "ContactUs: Unregistered", and any
        // other value gives "ContactUs: Registered".
        String reportSubject = getClass().getSimpleName();
        if (reportSubject.contains("Frag")) reportSubject = reportSubject.replace("Frag", "");
        AnalyticsTracker.trackScreen(SessionManager.getSessionId().isEmpty() ? reportSubject + ": Unregistered" : reportSubject + ": Registered");
    }
}
