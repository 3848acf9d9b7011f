/*
 * An account page with a list of navigation entries and a single login/logout label. On each
 * resume the list is re-bound and the label is rebuilt from the session token. A guest gets a
 * login action that opens LoginFragment, whose callback shows a new MainFragment. A logged-in user
 * sees the stored mobile and gets a logout action that sends a Logout request. The local session
 * and user data are cleared whether that request succeeds or fails.
 */
package ir.velrelix.offer.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.adapter.NavigationAdapter;
import ir.velrelix.offer.util.RecyclerUtils;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.api.profile.Logout;
import ir.velrelix.offer.networking.api.profile.ReasonModelForProfile;

public class NavigationFragment extends BaseFragment {

    private TextView loginLabel;
    private TextView numberLabel;
    private RecyclerView navigationList;
    private ImageView verifiedIcon;

    /**
     * Kept in a field while its request is running.
     */
    private Logout logoutRequest;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_navigation;
    }

    @Override
    public int getMenuOrder() {
        return 3;
    }

    @Override
    public String getTitle() {
        return getString(R.string.my_offer);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_account_box_black_24dp;
    }

    @Override
    protected void bindViews() {
        loginLabel = (TextView) findView(R.id.loginTv);
        numberLabel = (TextView) findView(R.id.numberTv);
        navigationList = (RecyclerView) findView(R.id.navigationDrawerRcl);
        verifiedIcon = (ImageView) findView(R.id.verifiedUserIv);
    }

    @Override
    protected void setupViews() {
        RecyclerUtils.applyDefaultLayoutManager(getActivity(), navigationList);
        navigationList.setNestedScrollingEnabled(true);

        navigationList.setAdapter(new NavigationAdapter(getMainActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-binds every list item on each resume, not only on first display.
        navigationList.getAdapter().notifyDataSetChanged();

        // An empty session token means guest mode; the label and its click action are replaced on
        // every resume, so they follow login changes made elsewhere.
        if (OfferApplication.getSessionToken().isEmpty()) {
            loginLabel.setText("ورود به سیستم");
            numberLabel.setText("کاربر مهمان");
            loginLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parent is null, so LoginFragment pushes nothing after it pops itself;
                    // the callback shows a new MainFragment instead.
                    getMainActivity().pushFragment((BaseFragment) LoginFragment.newInstance(new LoginFragment.LoginCallback() {
                        @Override
                        public void onLoginSucceeded() {
                            getMainActivity().showFragment(new MainFragment(), false);
                        }
                    }, null));
                }
            });
            verifiedIcon.setVisibility(View.GONE);

        } else {
            loginLabel.setText("خروج از سیستم");
            numberLabel.setText(OfferApplication.getUserMobile());
            loginLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On failure the server message is shown, and the session and user data are
                    // still cleared before the activity reloads, so the device logs out locally
                    // even when the server call fails.
                    logoutRequest = new Logout(new ResponseStatus() {
                        @Override
                        public void onFail(String message, boolean showRetry) {
                            getMainActivity().showMessage(message);
                            OfferApplication.clearSession();
                            OfferApplication.clearUserData();
                            getMainActivity().reload();
                        }

                        @Override
                        public void onSuccess(String message) {
                            if (!message.isEmpty())
                                getMainActivity().showMessage(message);
                            // On success the navigation happens before the session and user data
                            // are cleared.
                            getMainActivity().navigateTo(4);
                            OfferApplication.clearSession();
                            OfferApplication.clearUserData();
                        }
                    }, NavigationFragment.this, new ReasonModelForProfile.OnLoginRequired() {
                        @Override
                        public void onLoginRequired() {

                        }
                    });
                    logoutRequest.onCallApi();
                }
            });
            // The verified icon is shown only in the logged-in branch.
            verifiedIcon.setVisibility(View.VISIBLE);
        }
    }
}
