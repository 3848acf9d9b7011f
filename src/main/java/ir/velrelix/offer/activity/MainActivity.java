/*
 * Hosts the app's pages as fragments in a single container and runs the shared chrome around them:
 * a toolbar with title, icon and two progress bars, a bottom bar of four tabs, a blocking progress
 * overlay and a lock view. Until a stored flag says the introduction was passed, it hands off to
 * the introduction screen; after that it builds the views, shows the main page, registers for push
 * messages and shows any message carried by the launching or a later intent. Pages reach the
 * activity through the static instance and call its page, loading, toolbar and error methods. Tab
 * clicks go through navigateTo, while selectTab only restyles the bar. A back press passes through
 * the lock, the current page, an occasional rating prompt and a double-press window before the
 * activity finishes.
 */
package ir.velrelix.offer.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.dialog.ErrorDialog;
import ir.velrelix.offer.dialog.ForceUpdateDialog;
import ir.velrelix.offer.dialog.MessageDialog;
import ir.velrelix.offer.util.FragmentUtil;
import ir.velrelix.offer.storage.PreferenceStore;
import ir.velrelix.offer.util.VibrationUtil;
import ir.velrelix.offer.fragment.BaseFragment;
import ir.velrelix.offer.fragment.EditorsPickFragment;
import ir.velrelix.offer.fragment.GalacticFragment;
import ir.velrelix.offer.fragment.ItemDetailFragment;
import ir.velrelix.offer.fragment.LoginFragment;
import ir.velrelix.offer.fragment.MainFragment;
import ir.velrelix.offer.fragment.NavigationFragment;
import ir.velrelix.offer.pushNotification.NotificationData;
import ir.velrelix.offer.pushNotification.PushManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as the click listener for the four tab frames and the progress overlay, and as the login
 * callback, whose success handler does nothing here.
 */
public class MainActivity extends AppCompatActivity implements OnClickListener, LoginFragment.LoginCallback {
    private FrameLayout myOfferFl;
    private FrameLayout offersFl;
    private FrameLayout editorsPicksFl;
    private FrameLayout galacticFl;
    private LinearLayout myOfferLl;
    private LinearLayout offersLl;
    private LinearLayout editorsPicksLl;
    private LinearLayout galacticLl;
    private TextView myOfferTv;
    private TextView offersTv;
    private TextView editorsPicksTv;
    private TextView galacticTv;
    private View myOfferInd;
    private View offersInd;
    private View editorsPicksInd;
    private View galacticInd;
    private ErrorDialog errorDialog;
    private TextView pageTitleTv;
    private ContentLoadingProgressBar progressBar;
    private ContentLoadingProgressBar toolbarProgressBar;
    private View progressLayout;
    private ImageView pageIconIv;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private View redBubble;

    private int selectedTab = 0;
    private int iconResId;
    /**
     * Set only at the end of a full onCreate and cleared in onDestroy only while it still points
     * at this object, so a newer activity set up before an older one is destroyed keeps its
     * reference. It stays null while the introduction redirect runs.
     */
    private static MainActivity instance;
    /**
     * True for five seconds after a back press that showed the exit hint; a second press inside
     * that window finishes the activity.
     */
    private boolean backPressPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On the introduction path none of the setup below runs, so views, dialogs and instance
        // stay unset for this object.
        if (!PreferenceStore.getBoolean(this, "INTRO_PASSED")) {
            Intent intent = new Intent(MainActivity.this, IntroductionActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(getLayoutId());

            setTitle("");

            // Every view field is null until initViews runs, so it must come before the listener
            // and bubble calls that follow.
            initViews();

            // Setting a listener makes the overlay clickable, so touches on it are consumed
            // instead of reaching the page underneath; onClick ignores its id.
            progressLayout.setOnClickListener(this);
            pageIconIv = (ImageView) findViewById(R.id.pageIconIv);

            updateRedBubble();

            // Passing false makes showFragment clear the whole back stack first, so the main page
            // starts with no history.
            showFragment(new MainFragment(), false);

            myOfferFl.setOnClickListener(this);
            offersFl.setOnClickListener(this);
            editorsPicksFl.setOnClickListener(this);
            galacticFl.setOnClickListener(this);

            // Paired with the unregister call in onDestroy.
            PushManager.getInstance(this).register();

            errorDialog = new ErrorDialog();

            // Set after the views exist, so pages that call getInstance get a fully built
            // activity.
            instance = this;

            // Covers a message in the launching intent; onNewIntent covers intents delivered while
            // the activity is alive.
            showPushDialog(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        PushManager.getInstance(this).unregister();
        // A newer activity may already have replaced the reference; clearing it then would leave
        // pages with null.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Overridable hook; initViews looks up each of its ids in whatever layout this returns, so a
     * replacement layout needs the same ids.
     */
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private void initViews() {
        // Loaded once and reused; hideNavigationAnimated sets a new listener on the slide-out
        // animation each time it runs.
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);

        pageTitleTv = (TextView) findViewById(R.id.pageTitleTv);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressBar);
        toolbarProgressBar = (ContentLoadingProgressBar) findViewById(R.id.toolbarProgressBar);
        progressLayout = findViewById(R.id.progressLayout);
        myOfferLl = (LinearLayout) findViewById(R.id.myOfferLl);
        offersLl = (LinearLayout) findViewById(R.id.offersLl);
        editorsPicksLl = (LinearLayout) findViewById(R.id.editorsPicksLl);
        galacticLl = (LinearLayout) findViewById(R.id.galacticLl);
        myOfferFl = (FrameLayout) findViewById(R.id.myOfferFl);
        offersFl = (FrameLayout) findViewById(R.id.offersFl);
        editorsPicksFl = (FrameLayout) findViewById(R.id.editorsPicksFl);
        galacticFl = (FrameLayout) findViewById(R.id.galacticFl);
        myOfferTv = (TextView) findViewById(R.id.myOfferTv);
        offersTv = (TextView) findViewById(R.id.offersTv);
        editorsPicksTv = (TextView) findViewById(R.id.editorsPicksTv);
        galacticTv = (TextView) findViewById(R.id.galacticTv);
        editorsPicksInd = findViewById(R.id.editorsPicksInd);
        offersInd = findViewById(R.id.offersInd);
        myOfferInd = findViewById(R.id.myOfferInd);
        galacticInd = findViewById(R.id.galacticInd);
        redBubble = findViewById(R.id.redBubble);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        showPushDialog(intent);
    }

    /**
     * Pops one entry and then restyles the tab bar from the page now on top, whose page type is
     * used directly as a tab number for selectTab.
     */
    public void popDetailFragment() {
        FragmentUtil.popBackStack(getSupportFragmentManager());
        selectTab(getCurrentFragment().getPageType());
    }

    public void popAllDetailFragments() {
        // instanceof is false for null, so the loop stops at the first page that is not a detail
        // page or when the container is empty.
        while (getCurrentFragment() instanceof ItemDetailFragment) {
            popDetailFragment();
        }
    }

    public void showNavigation() {
        // Replays the slide-in only when the bar was hidden, so repeated calls while it is already
        // showing do nothing.
        if (findViewById(R.id.navigation).getVisibility() != View.VISIBLE) {
            findViewById(R.id.navigation).setVisibility(View.VISIBLE);
            findViewById(R.id.navigation).startAnimation(slideInAnimation);
        }
    }

    private void hideNavigation() {
        findViewById(R.id.navigation).setVisibility(View.GONE);
    }


    public void showLockView() {
        // While this view is visible, onBackPressed ignores the back key.
        findViewById(R.id.lockView).setVisibility(View.VISIBLE);
    }

    public void hideLockView() {
        findViewById(R.id.lockView).setVisibility(View.GONE);
    }

    public void hideNavigationAnimated() {
        // The bar becomes GONE only when the slide-out ends, which is what lets showNavigation's
        // visibility check pass on the next call.
        if (findViewById(R.id.navigation).getVisibility() != View.GONE) {
            slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hideNavigation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            findViewById(R.id.navigation).startAnimation(slideOutAnimation);
        }
    }

    public void setNavigationVisible(boolean visible) {
        // Showing is immediate plus a slide-in; hiding waits for the slide-out to finish.
        if (visible)
            showNavigation();
        else
            hideNavigationAnimated();
    }

    /**
     * Tab numbers match onClick: 1 editors' picks, 2 offers (the main page), 3 my offer, 4
     * galactic; any other number only vibrates. Switching replaces history without animation.
     * Restyling the bar is left to selectTab, which this method does not call.
     */
    public void navigateTo(int selectedTab) {
        // Vibrates through the static instance, not necessarily this object; vibrate itself checks
        // the disable flag.
        getInstance().vibrate();
        switch (selectedTab) {
            case 1:
                showFragment(new EditorsPickFragment(), false);
                break;
            case 2:
                // Tapping the offers tab while the main page is already shown resets that page
                // instead of adding a new one. For example, with an object type set, the type is
                // cleared and the same page number is fetched again; with none set, the search is
                // closed.
                if (getCurrentFragment() instanceof MainFragment) {
                    if (((MainFragment) getCurrentFragment()).hasObjectType()) {
                        ((MainFragment) getCurrentFragment()).resetObjectType();
                        ((MainFragment) getCurrentFragment()).fetchPage(((MainFragment) getCurrentFragment()).getPage());
                    } else {
                        ((MainFragment) getCurrentFragment()).closeSearch(true);
                    }
                } else {
                    showFragment(new MainFragment(), false);
                }
                break;
            case 3:
                showFragment(new NavigationFragment(), false);
                break;
            case 4:
                showFragment(new GalacticFragment(), false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginSucceeded() {
    }

    /**
     * Hides all four indicators first, so at most one is visible afterwards. Cases 1 to 4 give the
     * chosen tab the selected background, full alpha and scale, accent text and its indicator, and
     * dim the other three to 0.6 alpha and 0.8 scale with black text. Case 0 dims every tab and
     * leaves the backgrounds as they were. Any other value only hides the indicators.
     */
    public void selectTab(int selectedTab) {
        editorsPicksInd.setVisibility(View.INVISIBLE);
        offersInd.setVisibility(View.INVISIBLE);
        myOfferInd.setVisibility(View.INVISIBLE);
        galacticInd.setVisibility(View.INVISIBLE);
        switch (selectedTab) {
            case 0:
                // animate() moves each view toward these target values, so calling selectTab again
                // with the same tab causes no visible change.
                editorsPicksLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                offersLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                myOfferLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                galacticLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                editorsPicksTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                offersTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                myOfferTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                galacticTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
            case 1:
                editorsPicksFl.setBackgroundResource(R.drawable.selected_navigation);
                offersFl.setBackgroundResource(R.drawable.unselected_navigation);
                myOfferFl.setBackgroundResource(R.drawable.unselected_navigation);
                galacticFl.setBackgroundResource(R.drawable.unselected_navigation);
                editorsPicksLl.animate().alpha(1).scaleX(1f).scaleY(1f);
                editorsPicksTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                myOfferTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                offersTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                galacticTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                offersLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                myOfferLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                galacticLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                editorsPicksInd.setVisibility(View.VISIBLE);
                break;
            case 2:
                editorsPicksFl.setBackgroundResource(R.drawable.unselected_navigation);
                offersFl.setBackgroundResource(R.drawable.selected_navigation);
                myOfferFl.setBackgroundResource(R.drawable.unselected_navigation);
                galacticFl.setBackgroundResource(R.drawable.unselected_navigation);
                offersLl.animate().alpha(1).scaleX(1f).scaleY(1f);
                offersTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                myOfferTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                editorsPicksTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                galacticTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                editorsPicksLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                myOfferLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                galacticLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                offersInd.setVisibility(View.VISIBLE);
                break;
            case 3:
                editorsPicksFl.setBackgroundResource(R.drawable.unselected_navigation);
                galacticFl.setBackgroundResource(R.drawable.unselected_navigation);
                offersFl.setBackgroundResource(R.drawable.unselected_navigation);
                myOfferFl.setBackgroundResource(R.drawable.selected_navigation);
                myOfferLl.animate().alpha(1).scaleX(1f).scaleY(1f);
                myOfferTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                editorsPicksTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                galacticTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                offersTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                offersLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                galacticLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                editorsPicksLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                myOfferInd.setVisibility(View.VISIBLE);
                break;
            case 4:
                editorsPicksFl.setBackgroundResource(R.drawable.unselected_navigation);
                galacticFl.setBackgroundResource(R.drawable.selected_navigation);
                offersFl.setBackgroundResource(R.drawable.unselected_navigation);
                myOfferFl.setBackgroundResource(R.drawable.unselected_navigation);
                galacticLl.animate().alpha(1).scaleX(1f).scaleY(1f);
                galacticTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                editorsPicksTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                myOfferTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                offersTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                offersLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                myOfferLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                editorsPicksLl.animate().alpha(.6f).scaleX(.8f).scaleY(.8f);
                galacticInd.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a message dialog only when the intent carries notification data that is not marked
     * handled; its single button just dismisses it.
     */
    public void showPushDialog(Intent intent) {
        try {
            final NotificationData data = NotificationData.fromIntent(intent);
            if (data != null && !data.isHandled()) {
                final MessageDialog dialog = new MessageDialog(this, data.getTitle(), data.getMessage());
                dialog.init();
                dialog.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setButtonText("باشه");
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View v) {
        // The progress overlay's id falls through to default, so tapping it does nothing.
        switch (v.getId()) {
            case R.id.myOfferFl:
                navigateTo(3);
                break;
            case R.id.editorsPicksFl:
                navigateTo(1);
                break;
            case R.id.galacticFl:
                navigateTo(4);
                break;
            case R.id.offersFl:
                navigateTo(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A visible lock view or progress overlay swallows the key completely, so the page gets no
        // chance to handle it.
        if (findViewById(R.id.lockView).getVisibility() == View.VISIBLE || progressLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (getCurrentFragment() != null) {
            // The page can take the press itself, for example to close something of its own, and
            // the activity then does nothing more.
            if (getCurrentFragment().onBackPressed()) {
                return;
            }
        }

        // Example: a press at 0 s shows the hint, and a press at 3 s finishes the activity. A
        // press at 6 s finds the flag cleared and, unless the rating prompt shows, gets the hint
        // again.
        if (backPressPending) {
            finish();
        } else {
            // When the rating prompt takes the press, the flag stays false, so the next press
            // starts over instead of exiting.
            if (!showRatingDialog()) {
                backPressPending = true;

                showToast("برای خروج، یک بار دیگر کلید بازگشت را لمس کنید.");

                // The handler is created on the main thread, so the reset runs there about five
                // seconds later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressPending = false;
                    }
                }, 5000);
            }
        }

    }

    // Returns true when the rating prompt was shown instead of the exit hint.
    private boolean showRatingDialog() {
        try {
            // Both counters are app-wide stored values. Each pass that does not show the prompt
            // raises app_seen_count by one. With app_seen_count 4 and rating_dialog_seen_count 0
            // the prompt shows. Choosing later stores rating count 1 and app count 0, so the
            // prompt is skipped on the next four passes (0 to 3) and returns on the fifth.
            // Choosing to rate sets the rating count to 2, and 2 < 2 then keeps the prompt away
            // for good.
            long appSeenCount = OfferApplication.getLong("app_seen_count");
            final long ratingDialogSeenCount = OfferApplication.getLong("rating_dialog_seen_count");
            if (appSeenCount > 3 && ratingDialogSeenCount < 2) {
                final ForceUpdateDialog dialog = new ForceUpdateDialog(this, "دادن امتیاز به آفر", "اگر آفر را دوست دارید، با دادن امتیاز از آن حمایت کنید. :)");
                dialog.setOnConfirmListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        openBazaarRating();
                    }
                });
                dialog.setOnCancelListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OfferApplication.put("rating_dialog_seen_count", ratingDialogSeenCount + 1);
                        OfferApplication.put("app_seen_count", 0L);
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveText("باشه");
                dialog.setNegativeText("بعدا");
                // The prompt can only be closed with its two buttons, so each time it shows, the
                // user either rates or the later counters are updated.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return true;
            } else {
                OfferApplication.put("app_seen_count", appSeenCount + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Restyles the platform's default toast by treating its view as a ViewGroup whose first child
     * is the message TextView: centered 12sp black text on a light gray background inside the
     * button drawable.
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        View view = toast.getView();
        ViewGroup group = (ViewGroup) view;
        TextView text = (TextView) group.getChildAt(0);
        view.setBackgroundResource(R.drawable.button);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(12f);
        text.setBackgroundResource(R.color.lightGray);
        text.setTextColor(ContextCompat.getColor(this, R.color.black));
        toast.show();
    }


    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context for the Calligraphy library, so it can apply its font handling to
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    public void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Any view attached to the window supplies the token; the title view exists on every path
        // that gets past the introduction check.
        inputManager.hideSoftInputFromWindow(pageTitleTv.getWindowToken(), 0);
    }

    public void showFragment(BaseFragment fragment) {
        showFragment(fragment, true);
    }

    /**
     * Cancels the outgoing page's pending call so it is not left running for a page that is
     * leaving. Without animation, every back-stack entry is popped first, so tab switches drop
     * detail pages opened under the old tab. With animation, the one-argument overload adds the
     * new page over the current history, and popDetailFragment can return to it.
     */
    public void showFragment(BaseFragment fragment, boolean animation) {
        if (getCurrentFragment() != null)
            getCurrentFragment().cancelPendingCall();

        hideKeyboard();

        if (!animation) {
            popBackStack();
        }

        FragmentUtil.addFragment(fragment, getSupportFragmentManager(), R.id.fragment_container, animation);
    }

    public void setPageIcon(int imgResId) {
        pageIconIv.setImageResource(imgResId);
        // Only written here.
        iconResId = imgResId;
    }

    public void clearIconAnimation() {
        pageIconIv.clearAnimation();
    }

    public void setPageTitle(String pageTitle) {
        pageTitleTv.setText(pageTitle);
    }

    public void showErrorDialog(String error, ErrorDialog.RetryCallback retryCallback) {
        try {
            // One dialog object is reused. While it is attached, a second error is dropped rather
            // than shown again or used to replace the first one's text or retry callback.
            if (!errorDialog.isAdded()) {
                errorDialog.setContent("تلاش مجدد", error, retryCallback);
                errorDialog.setButtonText("خروج");
                // The dialog's second button finishes the whole activity rather than only closing
                // the dialog.
                errorDialog.setOnButtonClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                errorDialog.show(getSupportFragmentManager(), MainActivity.class.getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popBackStack() {
        try {
            // A null name with the inclusive flag pops every entry on the back stack.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessage(String message) {
        // Empty strings are skipped so no blank toast appears; a null message would throw here.
        if (!message.isEmpty())
            showToast(message);
    }


    public void hideLoading() {
        pageIconIv.setVisibility(View.VISIBLE);
        // The hint animation on the icon runs only while the search_seen flag is unset and the
        // main page is current, the same flag under which showLoading clears it.
        if (!OfferApplication.getBoolean("search_seen") && getCurrentFragment() instanceof MainFragment) {
            startIconAnimation(AnimationUtils.loadAnimation(this, R.anim.search_iv));
        }
        hideToolbarProgress();
        // Clears both indicators and the overlay together, so it undoes either kind of showLoading
        // call.
        progressBar.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.GONE);

    }

    public void showToolbarProgress() {
        toolbarProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideToolbarProgress() {
        toolbarProgressBar.setVisibility(View.INVISIBLE);
    }

    // The blocking progress layout is shown unless the load is silent.
    public void showLoading(boolean silent) {
        // The toolbar spinner shows for every load, silent or not, and the icon is hidden until
        // hideLoading makes it visible again.
        showToolbarProgress();
        if (!OfferApplication.getBoolean("search_seen")) {
            clearIconAnimation();
        }
        pageIconIv.setVisibility(View.INVISIBLE);
        if (!silent)
            progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Every fragment placed in the container must extend BaseFragment, or this cast throws;
     * callers check the result for null before using it.
     */
    public BaseFragment getCurrentFragment() {
        return (BaseFragment) FragmentUtil.getFragment(getSupportFragmentManager(), R.id.fragment_container);
    }

    /**
     * Returns null before a full onCreate has run and after the current activity is destroyed.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    public void openBazaarRating() {
        // Stored before the launch attempt, so the rating prompt never returns even if no app can
        // open the link.
        OfferApplication.put("rating_dialog_seen_count", 2L);
        Intent intent = new Intent(Intent.ACTION_EDIT);
        // The intent is tied to the store app's package and URI scheme, and it goes through the
        // static instance rather than this object.
        intent.setData(Uri.parse("bazaar://details?id=" + instance.getPackageName()));
        intent.setPackage("com.farsitel.bazaar");
        try {
            instance.startActivity(intent);
        } catch (Exception e) {
            instance.showMessage("برای ثبت نظر خود باید کافه بازار روی دستگاه شما نصب شده باشد.");
        }
    }

    public void updateRedBubble() {
        // The bubble stays visible until both the alarm_seen and about_us_seen flags are set.
        if (OfferApplication.getBoolean("alarm_seen") && OfferApplication.getBoolean("about_us_seen"))
            redBubble.setVisibility(View.GONE);
        else
            redBubble.setVisibility(View.VISIBLE);
    }

    public void setIconClickListener(OnClickListener onClickListener) {
        pageIconIv.setOnClickListener(onClickListener);
    }

    public void startIconAnimation(Animation animation) {
        pageIconIv.startAnimation(animation);
    }



    public void vibrate() {
        // Skipped while the stored disable_vibrate flag is set.
        if (!OfferApplication.getBoolean("disable_vibrate"))
            VibrationUtil.vibrate(this);
    }

    // The members the pages call under their own names, each over the member above that does it.

    public void showLoading() {
        // Non-silent, so the blocking overlay shows and back presses are ignored until hideLoading
        // runs.
        showLoading(false);
    }

    public void pushFragment(BaseFragment fragment) {
        // Animated and stacked on the current history, unlike tab switches.
        showFragment(fragment);
    }

    public void openFragment(BaseFragment fragment) {
        showFragment(fragment);
    }

    public void navigateBack() {
        // Pops one page and restyles the bar for the page underneath.
        popDetailFragment();
    }

    public void goBack() {
        popDetailFragment();
    }

    public void popFragment() {
        popDetailFragment();
    }

    public void closeCurrent() {
        popDetailFragment();
    }

    /**
     * Shows the pages again from the start, as after a logout.
     */
    public void reload() {
        // Recreating runs onDestroy and onCreate again, so push registration, the static instance
        // and the main page are set up afresh.
        recreate();
    }

    /**
     * The my-offer tab's bubble follows the seen flags that the pages set.
     */
    public void refreshNavigation() {
        updateRedBubble();
    }

    public void refreshGiftBadge() {
        updateRedBubble();
    }

    public void onSearchStarted() {
        // The search page owns its field; the activity only closes the keyboard for it.
        hideKeyboard();
    }

    public void showError(String error, ErrorDialog.RetryCallback retryCallback) {
        // Like the other retry variants below, the error goes through the single reused dialog, so
        // it is dropped while another error is showing.
        showErrorDialog(error, retryCallback);
    }

    public void showRetryError(String error, ErrorDialog.RetryCallback retryCallback) {
        showErrorDialog(error, retryCallback);
    }

    public void showRetry(String error, ErrorDialog.RetryCallback retryCallback) {
        showErrorDialog(error, retryCallback);
    }

    public void showRetryDialog(String error, ErrorDialog.RetryCallback retryCallback) {
        showErrorDialog(error, retryCallback);
    }

    public void showRetryMessage(String error, ErrorDialog.RetryCallback retryCallback) {
        showErrorDialog(error, retryCallback);
    }

    public void setToolbarTitle(String title) {
        setPageTitle(title);
    }

    public void setToolbarIcon(int imgResId) {
        setPageIcon(imgResId);
    }

    public void setToolbarIconClickListener(OnClickListener onClickListener) {
        setIconClickListener(onClickListener);
    }

    public void setNavigationClickListener(OnClickListener onClickListener) {
        // Shares the toolbar icon with the methods above, so whichever listener was set last
        // replaces the earlier one.
        setIconClickListener(onClickListener);
    }

    public void clearToolbarIconAnimation() {
        clearIconAnimation();
    }

    public void startToolbarIconAnimation(Animation animation) {
        startIconAnimation(animation);
    }

    /**
     * Takes off what the last page left on the toolbar's icon: its animation and click listener.
     */
    public void resetToolbar() {
        clearIconAnimation();
        // Null removes the listener that a previous page set on the icon.
        setIconClickListener(null);
    }
}
