/*
 * Builds the profile screen: a header with a login/logout button above a three-column grid of
 * navigation items, and opens whatever each item stands for. Grid taps reach profileNavCallback.
 * It either swaps a sub-page into the child container through startFragmentHandler or runs one of
 * the static share and rating helpers. The login button branches on the view model's is_login
 * flag. It then shows a LoginDialogFrag holding dialogLoginCallback, or hands dialogLogoutCallback
 * to LoginHandler, and both callbacks flip that flag and redraw the header. The callbacks read
 * profileViewModel and profileFragBinding, so getViewModel and onViewCreated must have run before
 * any of them fires.
 */
package ir.velrelix.offer.newstyle.frag;

import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.PreferencesHelper;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.databinding.ProfileFragBinding;
import ir.velrelix.offer.helper.ReferralHelper;
import ir.velrelix.offer.newstyle.activity.DefaultFragment;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.adapter.ProfileNavigationsAdapter;
import ir.velrelix.offer.newstyle.frag.profileFrag.AboutUsFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.AgreementFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.AlarmFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.ContactUsFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.FaqFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.FavoritesFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.LoginDialogFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.ProvidersFrag;
import ir.velrelix.offer.newstyle.utils.Toaster;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.LoginHandler;
import ir.velrelix.offer.newstyle.viewModel.ProfileViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.ProfileNavCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;

public class ProfileFrag extends DefaultFragment<ProfileFragBinding, ProfileViewModel> {

    ProfileViewModel profileViewModel;
    ProfileFragBinding profileFragBinding;
    /**
     * Holds the most recent login dialog; each path that shows the dialog creates a new one and
     * overwrites this field.
     */
    LoginDialogFrag dialogFrag;

    // 1 for alarm and 2 for favorites
    int startPos = -1;

    @Override
    protected int getBindingVariables() {
        return 32;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.profile_frag;
    }

    @Override
    public ProfileViewModel getViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // returns across configuration changes; keeping it in the field lets the callbacks read
        // and flip is_login.
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        return profileViewModel;
    }

    @Override
    public String getPageTitle() {
        return "صفحه پروفایل";
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A failure while wiring the view is printed and sent to Crashlytics instead of crashing,
        // and the screen then stays partly wired.
        try {
            profileFragBinding = getViewDataBinding();
            // Hands loginCallback to the layout through the generated binding setter.
            profileFragBinding.setCallback(loginCallback);
            ProfileNavigationsAdapter mAdapter = new ProfileNavigationsAdapter(profileNavCallback);

            profileFragBinding.profileRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));


            profileFragBinding.profileRecycler.setAdapter(mAdapter);

            // Forces the pending binding values to apply now instead of on the next frame.
            profileFragBinding.executePendingBindings();

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * When is_login is set it starts the logout flow with dialogLogoutCallback; otherwise it shows
     * a fresh LoginDialogFrag in the child fragment manager carrying dialogLoginCallback.
     */
    private SimpleCallback loginCallback = new SimpleCallback() {
        @Override
        public void onClick() {
            if (profileViewModel.is_login) {
                AnalyticsTracker.trackEvent("Profile", "LoginBtnClicked", "LoginBtnClicked", 0L);
                LoginHandler.setLogoutProcess(mActivity, dialogLogoutCallback);
            } else {
                AnalyticsTracker.trackEvent("Profile", "LogoutBtnClicked", "LogoutBtnClicked", 0L);
                FragmentManager fm = ProfileFrag.this.getChildFragmentManager();
                dialogFrag = LoginDialogFrag.newInstance(dialogLoginCallback);
                dialogFrag.show(fm, "dialog");
            }
        }
    };


    /**
     * Positions 0, 2 and 5 to 8 open a sub-page, 1 opens alarms, 3 shares the app and 4 rates it;
     * any other position falls through the switch and does nothing.
     */
    private ProfileNavCallback profileNavCallback = new ProfileNavCallback() {


        @Override
        public void onClick(int position) {

            switch (position) {
                case 0:
                    startFragmentHandler((Fragment) new FaqFrag(), "faqFrag", "سوالات متداول");
                    break;
                case 1:
                    // Alarms need a session, so an empty session id shows the login dialog instead
                    // of opening the page; isEmpty is called directly on getSessionId's result.
                    if (SessionManager.getSessionId().isEmpty()) {
                        FragmentManager fm = ProfileFrag.this.getChildFragmentManager();
                        dialogFrag = LoginDialogFrag.newInstance(dialogLoginCallback);
                        dialogFrag.show(fm, "dialog");
                    } else {
                        startFragmentHandler((Fragment) new AlarmFrag(), "alarmFrag", "آلارم");
                    }
                    break;
                case 2:
                    startFragmentHandler((Fragment) new FavoritesFrag(), "favoriteFrag", "علاقه مندی ها");
                    break;
                case 3:
                    shareApp(mActivity);
                    break;
                case 4:
                    rateApp(mActivity);
                    break;
                case 5:
                    startFragmentHandler((Fragment) new AgreementFrag(), "agreementFrag", "شرایط استفاده");
                    break;
                case 6:
                    startFragmentHandler((Fragment) new ProvidersFrag(), "providersFrag", "فروشگاه‌ها");
                    break;
                case 7:
                    startFragmentHandler((Fragment) new AboutUsFrag(), "aboutUsFrag", "درباره‌ما");
                    break;
                case 8:
                    startFragmentHandler((Fragment) new ContactUsFrag(), "contactUs", "تماس با ما");
                    break;
            }
        }
    };

    /**
     * Replays a grid tap: "fav" opens favorites at position 2 and "alarm" goes to position 1,
     * which still asks for login without a session. Any other value does nothing, and a null
     * argument throws NullPointerException from equals. The fragment must be attached, since pages
     * open through its child fragment manager and resources.
     */
    public void setStartItem(String favOrAlarm) {
        if (favOrAlarm.equals("fav")) {
            startPos = 2;
            profileNavCallback.onClick(startPos);
        } else if (favOrAlarm.equals("alarm")) {
            startPos = 1;
            profileNavCallback.onClick(startPos);
        }
    }


    /**
     * Given to every LoginDialogFrag created here; when run it sets is_login, swaps the button
     * label, shows the user's mobile number as the title and reveals the profile image.
     */
    public SimpleCallback dialogLoginCallback = new SimpleCallback() {
        @Override
        public void onClick() {
            profileViewModel.is_login = true;
            profileFragBinding.loginButton.setText("خروج از سیستم");
            profileFragBinding.profileTitle.setText(SessionManager.getUserMobile());
            profileFragBinding.profileImage.setVisibility(View.VISIBLE);
            profileFragBinding.executePendingBindings();
        }
    };

    /**
     * Given to LoginHandler.setLogoutProcess; when run it stores false under the login key, resets
     * the header to the guest state, hides the image and clears the session id, so a later alarm
     * tap asks for login again.
     */
    public SimpleCallback dialogLogoutCallback = new SimpleCallback() {
        @Override
        public void onClick() {
            PreferencesHelper.putBoolean2("login_key_new", false);
            profileViewModel.is_login = false;
            profileFragBinding.loginButton.setText("ورود به سیستم");
            profileFragBinding.profileTitle.setText("کاربر مهمان");
            profileFragBinding.profileImage.setVisibility(View.GONE);
            SessionManager.clearSessionId();
            profileFragBinding.executePendingBindings();
        }
    };

    /**
     * Sends a fixed promotional text followed by the store page from getShareString through
     * ReferralHelper.
     */
    public static void shareApp(Context context) {

        ReferralHelper.shareReferralInvite(context, "آفر دستیار هوشمند خرید است. با آفر بدون نیاز به گشتن در تعداد زیادی فروشگاه، از همه‌ی تخفیف‌ها و قیمت‌ کالاها با خبر شوید. آفر اطلاعات قیمت و تخفیف‌های نزدیک به یک میلیون کالا را به شما نمایش می‌دهد. علاوه بر این اگر کالایی خاص در چند فروشگاه عرضه شود، می‌توانید به راحتی قیمت آن را در همه فروشگاه‌ها ببینید و از ارزان‌ترین قیمت آگاه شوید.\n\nدانلود رایگان از:\n" + getShareString(context));
    }

    /**
     * The switch key is a fixed string, so the Cafe Bazaar branch runs and the result is that
     * store's app page with the running package name appended to its path.
     */
    private static String getShareString(Context context){
        switch ("CafeBazaar") {
            case "CafeBazaar" :
                return "https://cafebazaar.ir/app/"+context.getPackageName()+"/?l=fa";
            case "Myket" :
                return "https://www.myket.ir/app/"+context.getPackageName();
            case "IranApps" :
                return "https://iranapps.ir/app/"+context.getPackageName();
            case "GooglePlay":
                return "http://play.google.com/store/apps/details?id="+context.getPackageName();
            default:
                return "https://cafebazaar.ir/app/"+context.getPackageName()+"/?l=fa";
        }
    }

    /**
     * As in getShareString, the fixed key selects the Cafe Bazaar case, so only
     * showBazaarRatingDialog runs from here.
     */
    public static void rateApp( Context context) {
        switch ("CafeBazaar") {
            case "CafeBazaar":
                showBazaarRatingDialog(context);
                break;
            case "Myket":
                showMyketRatingDialog(context);
                break;
            case "GooglePlay":
                showGooglePlayRatingDialog(context);
                break;
            case "IranApps":
                showIranAppsRatingDialog(context);
                break;
            default:
                break;
        }

    }

    public static void showBazaarRatingDialog(Context context) {
        // The rated flag is written before the launch, so it is stored even when the store app is
        // missing and the toast is shown instead.
        PreferencesHelper.putBoolean2("user_rated", true);

        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setData(Uri.parse("bazaar://details?id=" + context.getPackageName()));
        // setPackage limits resolution to that one package; without it installed startActivity
        // throws, and the catch turns that into a toast.
        intent.setPackage("com.farsitel.bazaar");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toaster.toast("برای ثبت نظر خود باید کافه بازار روی دستگاه شما نصب شده باشد.");
        }
    }

    public static void showIranAppsRatingDialog(Context context) {
        try {
            String act = "comment";
            String rate = "5";
            // Puts the action and rating into the query; for a package com.example.app the URI has
            // path app/com.example.app with a=comment and r=5.
            String str = "iranapps://app/" + context.getPackageName() + "?a=" + act + "&r=" + rate;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(str));
            context.startActivity(intent);
        } catch (Exception e) {
            Toaster.toast("برای نظر دادن در ایران اپس، باید اپ ایران اپس روی دستگاه شما نصب شده باشد.");
        }
    }

    public static void showGooglePlayRatingDialog(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY drops the store screen from the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task instead of on top of this app's
        // task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public static void showMyketRatingDialog(Context context) {
        try {
            // Builds the comment URI from the package name; any exception from startActivity,
            // including no handler, becomes a toast.
            String str = "myket://comment?id=" + context.getPackageName();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(str));
            context.startActivity(intent);
        } catch (Exception e) {
            Toaster.toast("برای نظر دادن در مایکت، باید اپ مایکت روی دستگاه شما نصب شده باشد.");
        }
    }

    /**
     * Restyles the toolbar with the page title through MainActivity, so the host must be
     * MainActivity or the cast throws ClassCastException.
     */
    private void startFragmentHandler(Fragment fragment, String tag, String title) {
        ((MainActivity) mActivity).setChangeToolbarStyle(title, getResources().getColor(R.color.mainColor), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_80), false);

        // Replaces whatever fills mainLinear in the child manager and pushes the step under the
        // tag, so Back pops back to the grid; the same slide pair serves both entering and
        // popping.
        android.support.v4.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_top, R.anim.slide_down, R.anim.slide_top, R.anim.slide_down)
                .replace(R.id.mainLinear, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
