/*
 * Runs the app's main screen: a bottom navigation that swaps three tab fragments, a search bar, an
 * item-detail overlay, and a paged item grid with filters and sorting, all fed by MainViewModel.
 * The entry points are search submit, a dashboard or category pick, and push actions. Each one
 * resets the shared itemsRequestBody, rebuilds the grid and calls callItemsApiFromCategory. The
 * single items observer then redraws the list, the side filter drawer, the chips bar and the
 * sorter from the response. Filter state is kept twice, in itemsRequestBody.filters for the server
 * and in filtersBaseList for the drawer, and each checkbox, radio and chip handler edits both
 * before asking for page 1 again.
 */
package ir.velrelix.offer.newstyle.activity;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.behavior.HideBottomViewOnScrollBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mauker.materialsearchview.MaterialSearchView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.PreferencesHelper;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.databinding.ActivityFirstpageBinding;
import ir.velrelix.offer.databinding.MessageLayoutBinding;
import ir.velrelix.offer.dialog.YesNoDialog;
import ir.velrelix.offer.helper.BottomNavigationBehavior;
import ir.velrelix.offer.helper.DimensionHelper;
import ir.velrelix.offer.helper.FontManager;
import ir.velrelix.offer.helper.IntentHelper;
import ir.velrelix.offer.helper.NumberFormatter;
import ir.velrelix.offer.helper.PreferenceHelper;
import ir.velrelix.offer.intro.IntroPage;
import ir.velrelix.offer.newstyle.adapter.ChipsFilterAdapter;
import ir.velrelix.offer.newstyle.adapter.ItemsAdapter;
import ir.velrelix.offer.newstyle.adapter.SideFilterSectionAdapter;
import ir.velrelix.offer.newstyle.dagger.AppModule;
import ir.velrelix.offer.newstyle.frag.ItemsDetailFrag;
import ir.velrelix.offer.newstyle.frag.ProfileFrag;
import ir.velrelix.offer.newstyle.frag.SortDialogFrag;
import ir.velrelix.offer.newstyle.frag.SortFrag;
import ir.velrelix.offer.newstyle.frag.adminFrag.PrevFrag;
import ir.velrelix.offer.newstyle.models.body.CategoryRequestBody;
import ir.velrelix.offer.newstyle.models.body.ItemDetailRequestBody;
import ir.velrelix.offer.newstyle.models.body.ItemsRequestBody;
import ir.velrelix.offer.newstyle.models.body.SubscribeRequestBody;
import ir.velrelix.offer.newstyle.models.response.ActionBodyModel;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.models.response.ResponseFiltersModel;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.models.response.ResponseTagsModel;
import ir.velrelix.offer.newstyle.pushMessage.PushModel;
import ir.velrelix.offer.newstyle.utils.EndlessRecyclerOnScrollListener;
import ir.velrelix.offer.newstyle.utils.ErrorHandler;
import ir.velrelix.offer.newstyle.utils.Toaster;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.FavHandler;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.LoginHandler;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.SubscribeHandler;
import ir.velrelix.offer.newstyle.viewModel.MainViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.CallWithPosCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.FilterCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.TagCallback;
import ir.velrelix.offer.versionControl.VersionControlCore;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Binds activity_firstpage through DefaultActivity. Nearly all state below is plain fields shared
 * by the anonymous callbacks, so the order in which handlers run matters more than any single
 * method.
 */
public class MainActivity extends DefaultActivity<ActivityFirstpageBinding, MainViewModel> {
    /**
     * Set in onCreate from getViewDataBinding(). Every view access goes through it, so none of the
     * handlers may run before onCreate has assigned it.
     */
    ActivityFirstpageBinding mainBinding;
    /**
     * Assigned only inside getViewModel. onCreate reads it without assigning it, so the code
     * relies on getViewModel having run before that point.
     */
    MainViewModel mainViewModel;
    /**
     * The bottom navigation's CoordinatorLayout params, shared between the navigation listener and
     * the listing entry points. The listener clears the behavior after forcing the bar visible.
     * The entry points install HideBottomViewOnScrollBehavior so the bar hides while the grid
     * scrolls.
     */
    CoordinatorLayout.LayoutParams params;
    /**
     * The tab fragment last shown by the navigation listener. It is hidden before the next tab is
     * shown, so at most one tab is visible at a time.
     */
    DefaultFragment clickedFrag;
    /**
     * The three tab fragments are created once with the activity and then reused by show and hide,
     * so their state survives tab switches.
     */
    SortFrag sortFrag = new SortFrag();
    PrevFrag prevFrag = new PrevFrag();
    ProfileFrag profileFrag = new ProfileFrag();
    /**
     * itemsRequestBody is the live request that every filter, sort, chip and page handler changes
     * before calling callItemsApiFromCategory. It starts null and is assigned only by the four
     * entry points. irbReserve keeps copies of the filters and sorters that an entry request
     * arrived with, so updateChipsItems can leave those preset keys out of the chips.
     */
    ItemsRequestBody itemsRequestBody,irbReserve = new ItemsRequestBody();
    Toast toast;
    /**
     * The radio currently treated as selected in the drawer. The handlers of a section that
     * already has a check uncheck this radio before they apply a new choice.
     */
    AppCompatRadioButton checkedRadio;
    /**
     * The radio views built by the last radioButtonCreateProcess call, in value order. Suggestion
     * chips look up the radio for a chosen value here by its position.
     */
    List<AppCompatRadioButton> radioList = new ArrayList<>();
    /**
     * The radio-type section taken from a search's first response, captured while
     * is_firstSearchAction is true. Later responses write it back into filtersBaseList marked as
     * checked, and the drawer's radio swap reads the new value from it.
     */
    ResponseFiltersModel radioValues = new ResponseFiltersModel();
    SortDialogFrag sortDialogFrag;
    /**
     * backPressed arms the press-again-to-exit guard for three seconds. is_firstSearchAction says
     * whether the next search response counts as the first one, which decides whether radioValues
     * is captured or restored.
     */
    private boolean backPressed = false, is_firstSearchAction = true;
    /**
     * The 1-based page of the items request. Each handler that changes the query resets it to 1.
     * The observer rebuilds filters and sorters only for page 1, and for later pages it only
     * appends items.
     */
    private int page = 1;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * is_searchInBackStat is true while the toolbar shows the detail title, which turns the search
     * button into a back button. is_spinner_refresh marks that sorterList is loaded for the
     * current listing. The entry points clear it so the next page-1 response loads sorters again.
     */
    private boolean is_searchInBackStat = false, is_spinner_refresh = false;
    StaggeredGridLayoutManager gridLayoutManager;
    ItemsAdapter itemsAdapter;
    ChipsFilterAdapter chipsFilterAdapter;
    SideFilterSectionAdapter sideFilterSectionAdapter;
    /**
     * The sort options from the latest rebuilding response, and the selected index. Index 0 counts
     * as the default order, and selecting it hides sorterBullet.
     */
    private List<ResponseTagsModel> sorterList = new ArrayList<>();
    private int sorterPos = 0;
    /**
     * Set to a section index in filtersBaseList by radio clicks, and to the chip's itemPosition by
     * suggestion chips. The swap branch passes it back to radioClickProcess as the section index.
     */
    int checkedRadioPos;
    /**
     * The toolbar title of the listing under the detail overlay. It is restored when the detail is
     * popped or the bookmark button closes it.
     */
    private String lastPageName = "";
    ItemsDetailFrag itemsDetailFrag;
    /**
     * True when the listing was reached from the home side and false when it came from the
     * category tab. onBackPressed's last branch returns to the matching tab.
     */
    private boolean is_itemFromMain = true;
    /**
     * The screen that was visible when a search was submitted: "main", "sort", "profile" or
     * "detail". onSearchViewClosed selects the tab to return to from this value.
     */
    private String searchItemFromPage = "";
    /**
     * The adapter position of the highlighted section in the side filter list. When another
     * section is chosen, sideSectionCallback asks the adapter to reset the row at this position.
     */
    private int itemClickPosition = 0;
    /**
     * The key of the drawer section that was last changed. After a rebuild the observer reopens
     * that section, and falls back to the first section when no key matches.
     */
    private String sideCatCheckKey = "";
    /**
     * True when the next page-1 response should rebuild filtersBaseList and the chips adapter. The
     * observer sets it back to false once it has rebuilt them.
     */
    private boolean is_firstFilter = true;
    /**
     * The drawer's own copy of the filter sections, holding per-value is_Checked plus per-section
     * has_checked and checked_count. The drawer builders take check marks from here and not from
     * the response.
     */
    private List<ResponseFiltersModel> filtersBaseList = new ArrayList<>();
    /**
     * The filter section whose values are shown as suggestion chips. The suggestion handlers add
     * the chosen value under this section's key, in both the request and the drawer copy.
     */
    private ResponseFiltersModel rfmSuggestion = new ResponseFiltersModel();
    GoogleSignInClient mGoogleSignInClient;

    /**
     * Called by SortDialogFrag with the chosen index, or with -1 to only close the dialog. A
     * choice replaces itemsRequestBody.sorters with a one-entry list that copies the option's key
     * and value, then starts again from page 1 with a new pagination listener. Example: choosing
     * index 2 sets sorterPos to 2, shows sorterBullet and sends sorters=[option 2].
     */
    public CallWithPosCallback sorterCallback = new CallWithPosCallback() {
        @Override
        public void onClick(int pos) {
            // Ignored unless the dialog is still attached, so a late call after onBackPressed has
            // already removed the dialog changes nothing.
            if (sortDialogFrag != null && sortDialogFrag.isAdded()) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).remove(sortDialogFrag).commitAllowingStateLoss();
                if (pos != -1) {
                    sorterPos = pos;
                    mainBinding.sortText.setText(sorterList.get(pos).getValue());
                    if (pos == 0)
                        mainBinding.sorterBullet.setVisibility(View.GONE);
                    else
                        mainBinding.sorterBullet.setVisibility(View.VISIBLE);
                    // The drawer is closed when a sort is applied, so the reloaded grid is not
                    // left under it.
                    if (mainBinding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        mainBinding.drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                    List<ResponseTagsModel> rtml = new ArrayList<>();
                    ResponseTagsModel rtm = new ResponseTagsModel();
                    rtm.setKey(sorterList.get(pos).getKey());
                    rtm.setValue(sorterList.get(pos).getValue());
                    rtml.add(rtm);
                    mainBinding.itemRecycler.scrollToPosition(0);
                    page = 1;
                    itemsRequestBody.sorters = rtml;
                    itemsRequestBody.setPage(page);
                    callItemsApiFromCategory(itemsRequestBody);
                    paginationItems();
                    AnalyticsTracker.trackEvent("Items", "SorterClicked", sorterList.get(pos).getValue(), 0L);
                }
            }
        }
    };

    public LoginHandler.OnDialogChange onLoginDialogChange = new LoginHandler.OnDialogChange() {
        @Override
        public void onChangeToEnterCode() {

        }

        // A non-empty mobile number means the Google login succeeded. The handler stores the login
        // flag, the number and the session id, sends local favorites to the server, and lets a
        // visible profile refresh. On failure the second argument is shown as the toast text.
        @Override
        public void onLoginUser(String userMob, String sessionId) {
            if (userMob != null && !userMob.isEmpty()) {
                AnalyticsTracker.trackEvent("Profile", "LoginUserWithGoogleSuccessfully", userMob, 0L);
                PreferencesHelper.putBoolean2("login_key_new", true);
                SessionManager.saveUserMobile(userMob);
                SessionManager.saveSessionId(sessionId);
                FavHandler.reportToServer(MainActivity.this);
                if (profileFrag != null && profileFrag.isAdded() && profileFrag.isVisible()) {
                    profileFrag.dialogLoginCallback.onClick();
                }
            } else Toaster.toast(sessionId);
        }
    };

    /**
     * Tapping an item in the grid opens the detail overlay through the image-aware overload.
     */
    public ItemsCallbackWithImage itemsCallback = new ItemsCallbackWithImage() {
        @Override
        public void onClick(ResponseItemsModel responseItemsModel, ImageView imageView) {
            startItemDetailFrag(responseItemsModel, imageView);
        }
    };
    /**
     * Toggles the bookmark. The icon switches at once, before FavHandler finishes. With no session
     * id the offline path is used, otherwise the online path. The item's itemPosition is passed
     * along with it. Any exception is logged and the icon keeps its new state.
     */
    public ItemsCallbackWithImage favCallback = new ItemsCallbackWithImage() {
        @Override
        public void onClick(ResponseItemsModel responseItemsModel, ImageView imageView) {
            try {
                if (FavHandler.isItemAddedToFavorites(responseItemsModel)) {
                    AnalyticsTracker.trackEvent("Universal", "removeFromFav", responseItemsModel.getName(), 0L);
                    imageView.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    if (SessionManager.getSessionId().isEmpty()) {
                        FavHandler.offlineRemoveFromFavs(MainActivity.this, responseItemsModel, imageView, null, false, responseItemsModel.itemPosition);
                    } else {
                        FavHandler.onlineRemoveFromFavs(MainActivity.this, responseItemsModel, imageView, null, false, responseItemsModel.itemPosition);
                    }
                } else {
                    AnalyticsTracker.trackEvent("Universal", "addToFav", responseItemsModel.getName(), 0L);
                    imageView.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    if (SessionManager.getSessionId().isEmpty()) {
                        FavHandler.offlineAddToFavs(MainActivity.this, responseItemsModel, imageView, null, false, responseItemsModel.itemPosition);
                    } else {
                        FavHandler.onlineAddToFavs(MainActivity.this, responseItemsModel, imageView, null, false, responseItemsModel.itemPosition);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    };

    /**
     * Passed to every ItemsDetailFrag, so a favorite change made inside the detail redraws the
     * matching grid row.
     */
    private FavHandler.OnItemAddToFavs favHandler = new FavHandler.OnItemAddToFavs() {
        @Override
        public void onItemAddToFavs(ResponseItemsModel rim, int pos) {
            // Both callbacks refresh the row by rim.itemPosition, not by the pos argument. A detail
            // opened before any listing has created itemsAdapter has no row to refresh.
            if (itemsAdapter != null) itemsAdapter.notifyItemChanged(rim.itemPosition);
        }

        @Override
        public void onItemRemoveFromFavs(ResponseItemsModel rim, int pos) {
            if (itemsAdapter != null) itemsAdapter.notifyItemChanged(rim.itemPosition);
        }
    };

    /**
     * Runs when a section is tapped in the side filter list, and also from the observer to reopen
     * a section after a rebuild. It moves the highlight, empties sideFilterLinear and builds the
     * rows for the section's type. Sections of type "range", and of any type not listed, leave the
     * panel empty.
     */
    public FilterCallback sideSectionCallback = new FilterCallback() {
        @Override
        public void onClick(ResponseFiltersModel rfm) {
            try {
                AnalyticsTracker.trackEvent("Items", "SideFilterItemClicked", rfm.getName(), 0L);
                // The old row is reset only when a different row is chosen. Setting itemClick
                // marks the chosen row for the adapter before it redraws that row.
                if (itemClickPosition != rfm.itemPosition)
                    sideFilterSectionAdapter.setChangeBack(itemClickPosition);
                itemClickPosition = rfm.itemPosition;
                rfm.itemClick = true;
                sideFilterSectionAdapter.notifyItemChanged(rfm.itemPosition);
                mainBinding.sideFilterLinear.removeAllViews();
                switch (rfm.getType()) {
                    case "checkbox":
                        checkboxCreateProcessTest(rfm);
                        break;
                    case "radio":
                        radioButtonCreateProcess(rfm);
                        break;
                    case "range":
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    };

    /**
     * Removes a chosen chip's value from the request and from the drawer copy, then asks for page
     * 1 again and redraws the chips.
     */
    public TagCallback chipsChooseCallback = new TagCallback() {
        @Override
        public void onClick(ResponseTagsModel rtm) {
            deleteFromRequestBody(rtm);
            deleteFromFilterDrawer(rtm);
            mainBinding.itemRecycler.scrollToPosition(0);
            page = 1;
            itemsRequestBody.setPage(page);
            callItemsApiFromCategory(itemsRequestBody);
            paginationItems();
            updateChipsItems();
        }
    };

    /**
     * Applies a suggestion chip by adding the value under rfmSuggestion's key, in the request and
     * in filtersBaseList, then asking for page 1. For a radio-type suggestion it also records the
     * value's radio view and sets is_firstFilter, so the next response rebuilds the drawer.
     */
    public TagCallback chipsSuggestionCallback = new TagCallback() {
        @Override
        public void onClick(ResponseTagsModel rtm) {
            mainBinding.filterBullet.setVisibility(View.VISIBLE);
            addToRequestBody(rtm);
            addToFilterDrawer(rtm);
            if (rfmSuggestion.getType().equals("radio")) {
                checkedRadioPos = rtm.itemPosition;
                // The bounds check protects radioList, which only holds the radios of the section
                // last built in the drawer.
                if (rtm.itemPosition < radioList.size())
                    checkedRadio = radioList.get(rtm.itemPosition);
                is_firstFilter = true;
            }
            mainBinding.itemRecycler.scrollToPosition(0);
            page = 1;
            itemsRequestBody.setPage(page);
            callItemsApiFromCategory(itemsRequestBody);
            paginationItems();
            updateChipsItems();
        }
    };

    /**
     * The close handler for chosen chips. The observer passes it to each new ChipsFilterAdapter,
     * and it behaves like chipsChooseCallback but also logs an analytics event.
     */
    public TagCallback chipsChCallback = new TagCallback() {
        @Override
        public void onClick(ResponseTagsModel rtm) {
            AnalyticsTracker.trackEvent("Items", "ChoosedChipsCloseClicked", rtm.getValue(), 0L);
            deleteFromRequestBody(rtm);
            deleteFromFilterDrawer(rtm);
            mainBinding.itemRecycler.scrollToPosition(0);
            page = 1;
            itemsRequestBody.setPage(page);
            callItemsApiFromCategory(itemsRequestBody);
            paginationItems();
            updateChipsItems();
        }
    };

    /**
     * The suggestion-chip handler the observer passes to each new ChipsFilterAdapter. For radio
     * suggestions it also clears is_firstSearchAction, so the next response restores radioValues
     * as checked. At the end it drops the remaining suggestions.
     */
    public TagCallback chipsSugCallback = new TagCallback() {
        @Override
        public void onClick(ResponseTagsModel rtm) {
            AnalyticsTracker.trackEvent("Items", "SuggestionChipsClicked", rtm.getValue(), 0L);
            mainBinding.filterBullet.setVisibility(View.VISIBLE);
            addToRequestBody(rtm);
            addToFilterDrawer(rtm);
            if (rfmSuggestion.getType().equals("radio")) {
                checkedRadioPos = rtm.itemPosition;
                if (rtm.itemPosition < radioList.size())
                    checkedRadio = radioList.get(rtm.itemPosition);
                is_firstSearchAction = false;
                is_firstFilter = true;
            }
            mainBinding.itemRecycler.scrollToPosition(0);
            page = 1;
            itemsRequestBody.setPage(page);
            callItemsApiFromCategory(itemsRequestBody);
            paginationItems();
            updateChipsItems();
            chipsFilterAdapter.clearSugItems();
        }
    };

    /**
     * A background task that subscribes the device to fixed messaging topics and to topics built
     * from the app and OS versions, then posts the stored push token to the subscribe endpoint.
     * Only a successful HTTP response sets subscribe_stat. handlePushNotifObserver starts it for
     * the 404 and 406 answers.
     */
    private class setSubscribeUser extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                SubscribeRequestBody srb = new SubscribeRequestBody(getApplicationContext());
                srb.setChannel_id(SessionManager.getPushNotificationToken());

                FirebaseMessaging.getInstance().subscribeToTopic("offer");
                // Version topics join a prefix with the value from the request body, so each app
                // version and each OS version gets its own topic.
                FirebaseMessaging.getInstance().subscribeToTopic("av" + srb.getApp_version());
                FirebaseMessaging.getInstance().subscribeToTopic("android");
                FirebaseMessaging.getInstance().subscribeToTopic("fa");
                FirebaseMessaging.getInstance().subscribeToTopic("osv" + srb.getOs_version());

                // The subscribe call is signed: SessionManager hashes the app version, the
                // timestamp and the random code together, and all four values go as separate
                // parameters.
                String app_version = SessionManager.getAppVersion();
                String unix_time = SessionManager.currentTimestamp();
                String random_code = SessionManager.generateRandomCode();
                String security_hash = SessionManager.computeSaltedHash(app_version, unix_time, random_code);

                AppModule appModule = new AppModule(getApplication());
                // enqueue returns at once, so the task finishes before the answer arrives, and the
                // callbacks run later.
                appModule.providesApi().setSubscribe(app_version, unix_time, random_code, security_hash, srb).enqueue(new retrofit2.Callback<GeneralResponseObject>() {
                    @Override
                    public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                        if (response.isSuccessful()) {
                            PreferencesHelper.putBoolean2("subscribe_stat", true);
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
                        Log.d("subscribeTest", "fail");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            return null;
        }
    }

    @Override
    public int getBindingVariable() {
        return 44;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_firstpage;
    }

    /**
     * Also stores the result in mainViewModel, the field the rest of the activity uses.
     * ViewModelProviders returns the same instance for this activity across configuration changes.
     */
    @Override
    public MainViewModel getViewModel() {
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        return mainViewModel;
    }

    /**
     * When the intro has not been passed, handleIntroduction starts it and finishes this activity,
     * and none of the rest is set up. Otherwise the observer must be built before it is
     * registered, and the view model must exist for the search, redirect and channel setup. Any
     * exception is logged and the activity stays in whatever state it had reached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mainBinding = getViewDataBinding();
            // Runs before the intro check, so the home tab is selected even when the activity is
            // about to finish.
            bottomNavigationListener();
            if (!handleIntroduction()) {
                itemsObserverAction();
                // Must come after itemsObserverAction, which assigns observer. Swapping these two
                // lines would pass null.
                mainViewModel.getItemLiveData().observe(this, observer);
                FavHandler.reportToServer(MainActivity.this);
                initialSearchView();
                itemClickListener();
                subscribeUser();
                initializeGoogleSignIn();
                initializeVersionControl();
                handlePush(getIntent());
                handleRedirectItemId(getIntent().getStringExtra("redirect_item_id"));
                handlePushNotifSendChannel();
                handlePushNotifObserver();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Acts on the set-channel answer by status code. "404" subscribes again at once. "406" first
     * fetches the instance id and subscribes again unless its token is BLACKLISTED. Any other
     * code, including success, does nothing.
     */
    private void handlePushNotifObserver() {
        mainViewModel.setChannelLiveData().observe(this, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject generalResponseObject) {
                if (generalResponseObject != null && generalResponseObject.status.getHttp_code() != null && !generalResponseObject.status.getHttp_code().isEmpty()) {
                    if (generalResponseObject.status.getHttp_code().equals("404")) {
                        new setSubscribeUser().execute();
                    } else if (generalResponseObject.status.getHttp_code().equals("406")) {
                        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(MainActivity.this, new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                if (!instanceIdResult.getToken().equals("BLACKLISTED")) {
                                    new setSubscribeUser().execute();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private void initializeGoogleSignIn() {
        // Asks for an ID token for the server client id in resources, plus the email.
        // sendGoogleSignInRequest uses this client later.
        mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getResources().getString(R.string.server_client_id)).requestEmail().build());
    }

    /**
     * Returns true after starting IntroPage and finishing this activity when the INTRO_PASSED flag
     * is not set. onCreate then skips the rest of its setup.
     */
    private boolean handleIntroduction() {
        boolean is_firstEnter = false;
        if (!PreferenceHelper.loadBoolean(this, "INTRO_PASSED")) {
            startActivity(new Intent(MainActivity.this, IntroPage.class));
            finish();
            is_firstEnter = true;
        }
        return is_firstEnter;
    }


    /**
     * Runs the push action 400 ms later through a Handler, so it comes after the current setup.
     * The try only covers the scheduling, and pushLogic catches its own errors.
     */
    public void handlePush(final Intent intent) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pushLogic(PushModel.serializeIntent(intent));
                }
            }, 400);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Turns the push action JSON into an ActionBodyModel and acts on its page name. "web" opens a
     * custom tab. "share" and "review" call ProfileFrag helpers. "items" and "categories" open
     * listings or the category tab. "item" opens a detail by id. "archive" and "alarm" open a
     * section of the profile tab. "editor" goes to a visible home fragment. Unknown pages are
     * ignored.
     */
    public void pushLogic(PushModel pushModel) {
        try {
            if (pushModel != null && pushModel.getAction() != null) {
                ActionBodyModel abm = new Gson().fromJson(pushModel.getAction(), ActionBodyModel.class);
                // contentEquals is called on the page value, so a missing page throws and ends in
                // the catch.
                if (abm.getPage().contentEquals("web")) {
                    IntentHelper.openCustomTab(this, abm.getUri());
                } else if (abm.getPage().contentEquals("share")) {
                    ProfileFrag.shareApp(MainActivity.this);
                } else if (abm.getPage().contentEquals("review")) {
                    ProfileFrag.rateApp(MainActivity.this);
                } else if (abm.getPage().contentEquals("items")) {
                    if (!pushModel.getAction().isEmpty()) {
                        ItemsRequestBody drbm = new Gson().fromJson(abm.getRequest(), ItemsRequestBody.class);
                        if (drbm != null)
                            onChooseActionFromMainPage(drbm);
                    }
                } else if (abm.getPage().contentEquals("categories")) {
                    if (!pushModel.getAction().isEmpty()) {
                        CategoryRequestBody crbm = new Gson().fromJson(abm.getRequest(), CategoryRequestBody.class);
                        if (crbm != null) {
                            // The id "catroot" only selects the category tab. Any other id goes to
                            // switchToSort with no parent and firstSort false.
                            if (crbm.getCat_id().equals("catroot")) {
                                mainBinding.bottomNavigation.setSelectedItemId(R.id.navigation_sort);
                            } else {
                                switchToSort(crbm.getCat_id(), "", false);
                            }
                        }
                    }
                } else if (abm.getPage().contentEquals("sub_categories")) {
                    if (!pushModel.getAction().isEmpty()) {
                        CategoryRequestBody crbm = new Gson().fromJson(abm.getRequest(), CategoryRequestBody.class);
                        if (crbm != null) {
                            // The parent id is optional, and firstSort is true exactly when
                            // cat_admin_id is present.
                            switchToSort(crbm.getCat_id(), crbm.cat_admin_id, crbm.cat_admin_id != null);
                        }
                    }
                } else if (abm.getPage().contentEquals("item")) {
                    ItemDetailRequestBody dirbm = new Gson().fromJson(abm.getRequest(), ItemDetailRequestBody.class);
                    if (!dirbm.getItem_id().isEmpty()) {
                        handleRedirectItemId(dirbm.getItem_id());
                    }
                } else if (abm.getPage().contentEquals("archive")) {
                    // Handled like a tap on the bookmark button, which closes any detail and opens
                    // the favorites section.
                    mainBinding.bookmarkBtn.performClick();
                } else if (abm.getPage().contentEquals("alarm")) {
                    mainBinding.bottomNavigation.setSelectedItemId(R.id.navigation_subscriptions);
                    // The tab switch may only just have added the profile fragment, so choosing
                    // its alarm section waits 400 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            profileFrag.setStartItem("alarm");
                        }
                    }, 400);
                } else if (abm.getPage().contentEquals("editor")) {
                    // Editor pushes only apply while the home fragment is on screen. Its request
                    // field holds nested JSON whose id is read.
                    if (prevFrag != null && prevFrag.isVisible()) {
                        ActionBodyModel editorBody = new Gson().fromJson(abm.request, ActionBodyModel.class);
                        prevFrag.setEditorFromPush(editorBody.id, abm.getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void initializeVersionControl() {
        new VersionControlCore(MainActivity.this, "2", "CafeBazaar").start();
    }

    /**
     * Subscribes through SubscribeHandler when a token is stored and subscribe_stat is not yet
     * true. With no stored token it only saves the token that FirebaseInstanceId returns at once,
     * if there is one, and does not subscribe in the same call.
     */
    private void subscribeUser() {
        boolean shouldSubscribe = PreferencesHelper.getBoolean("subscribe_stat");
        final String token = SessionManager.getPushNotificationToken();
        if (!shouldSubscribe && !token.isEmpty()) {
            SubscribeHandler.setSubscribe(this, SessionManager.getPushNotificationToken());
        }
        if (token.isEmpty()) {
            String newToken = FirebaseInstanceId.getInstance().getToken();
            if (newToken != null && !newToken.isEmpty())
                SessionManager.savePushNotificationToken(newToken);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePush(intent);
        handleRedirectItemId(intent.getStringExtra("redirect_item_id"));
    }

    /**
     * Fetches one item by id and opens its detail. A response with no items, or a missing items
     * list, shows the unavailable-item toast. Error statuses are left to ErrorHandler. Null or
     * empty ids do nothing.
     */
    public void handleRedirectItemId(String itemId) {
        try {
            if (!NumberFormatter.isNullOrEmpty(itemId)) {
                ItemDetailRequestBody idrb = new ItemDetailRequestBody(itemId);
                mainViewModel.getItemDetail(idrb);
                // The observer is attached only on the first redirect. Later calls reuse it
                // through the same LiveData, so repeated redirects do not stack observers that
                // would each open the detail.
                if (!mainViewModel.getItemDetailLiveData().hasObservers()) {
                    mainViewModel.getItemDetailLiveData().observe(this, new Observer<GeneralResponseObject>() {
                        @Override
                        public void onChanged(GeneralResponseObject gro) {
                            if (gro != null && ErrorHandler.checkResponseError(gro.status, null)) {
                                if (gro.object.items != null) {
                                    if (gro.object.items.size() != 0) {
                                        startItemDetailFrag(gro.object.items.get(0));
                                    } else {
                                        Toaster.toast("متاسفانه کالای مورد نظر شما تمام شده یا فروشگاه آن را از لیست کالاهای خود حذف کرده است.");
                                    }
                                } else {
                                    Toaster.toast("متاسفانه کالای مورد نظر شما تمام شده یا فروشگاه آن را از لیست کالاهای خود حذف کرده است.");
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void itemClickListener() {
        // Pops a visible detail first and restores the listing title, then switches to the profile
        // tab and opens favorites. When the profile fragment was not yet added, the tab switch
        // adds it, so setting the section is retried after 100 ms.
        mainBinding.bookmarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent("Universal", "BookmarkBtnClick", "BookmarkBtnClick", 0L);
                if (itemsDetailFrag != null && itemsDetailFrag.isVisible()) {
                    getSupportFragmentManager().popBackStack();
                    setChangeToolbarStyle(lastPageName, getResources().getColor(R.color.mainColor), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_80), false);
                }
                mainBinding.bottomNavigation.setSelectedItemId(R.id.navigation_subscriptions);
                if (profileFrag != null && profileFrag.isAdded()) {
                    profileFrag.setStartItem("fav");
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            profileFrag.setStartItem("fav");
                        }
                    }, 100);
                }
            }
        });
        // For a search, every filter is dropped and the next response is treated as a new search.
        // For other listings the entry filter at index 0 is kept and every later one is removed.
        // Nothing is requested again when filters is null, but the drawer always closes and the
        // bullet is hidden.
        mainBinding.clearAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemsRequestBody.filters != null) {
                    if (itemsRequestBody.query != null && !itemsRequestBody.query.isEmpty()) {
                        itemsRequestBody.filters.clear();
                        is_firstSearchAction = true;
                    } else {
                        if (itemsRequestBody.filters.size() > 1) {
                            int filterRemoveRate = itemsRequestBody.filters.size();
                            // Removing index 1 filterRemoveRate-1 times shifts the list each time.
                            // Example: [type, brand, color] becomes [type, color], then [type].
                            for (int i = 1; i < filterRemoveRate; i++) {
                                itemsRequestBody.filters.remove(1);
                            }
                        }
                    }
                    mainBinding.itemRecycler.scrollToPosition(0);
                    page = 1;
                    is_firstFilter = true;
                    itemsRequestBody.setPage(page);
                    callItemsApiFromCategory(itemsRequestBody);
                    paginationItems();
                    updateChipsItems();
                }
                mainBinding.drawerLayout.closeDrawer(Gravity.RIGHT);
                mainBinding.filterBullet.setVisibility(View.GONE);
                AnalyticsTracker.trackEvent("Items", "SideFilterItemClicked", "ClearAllBtnClicked", 0L);
            }
        });
        mainBinding.closeFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainBinding.filterBtn.performClick();
            }
        });
        mainBinding.filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A drawer that the observer locked closed for an empty listing is not opened, so
                // the button does nothing in that state.
                if (mainBinding.drawerLayout.isDrawerOpen(Gravity.RIGHT))
                    mainBinding.drawerLayout.closeDrawer(Gravity.RIGHT);
                else if (mainBinding.drawerLayout.getDrawerLockMode(Gravity.RIGHT) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    mainBinding.drawerLayout.openDrawer(Gravity.RIGHT);
                AnalyticsTracker.trackEvent("Items", "SideFilterItemClicked", "filterBtnClicked", 0L);
            }
        });
        mainBinding.filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainBinding.filterBtn.performClick();
            }
        });
    }

    public void onSorterBtnClick(View view) {
        // Builds a new SortDialogFrag from the current options and selection and adds it over
        // baseContainer on the back stack. sorterCallback and onBackPressed remove it.
        sortDialogFrag = SortDialogFrag.newInstance(sorterList, sorterPos, sorterCallback);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fast_fade_in, R.anim.fast_fade_out).add(R.id.baseContainer, sortDialogFrag).addToBackStack("").commitAllowingStateLoss();
    }

    public void onOffBtnClicked(View view) {
        // The offers switch sets the request's extras to "just_offers=true" or to an empty string,
        // then asks for page 1. Extras is replaced as a whole, not added to.
        if (((SwitchCompat) view).isChecked()) {
            mainBinding.itemRecycler.scrollToPosition(0);
            page = 1;
            itemsRequestBody.setExtras("just_offers=true");
            itemsRequestBody.setPage(page);
            callItemsApiFromCategory(itemsRequestBody);
            paginationItems();
        } else {
            mainBinding.itemRecycler.scrollToPosition(0);
            page = 1;
            itemsRequestBody.setExtras("");
            itemsRequestBody.setPage(page);
            callItemsApiFromCategory(itemsRequestBody);
            paginationItems();
        }
        AnalyticsTracker.trackEvent("Items", "JustOffersClicked", ((SwitchCompat) view).isChecked() ? "true" : "false", 0L);
    }

    /**
     * Sets up MaterialSearchView. Each non-blank keystroke asks for autocomplete, and the answer
     * adds suggestions, while blank text clears them. Submit opens a listing from a query-only
     * request. Tapping a suggestion sets it as the query with submit on, so it takes the same
     * submit path.
     */
    private void initialSearchView() {
        mainBinding.searchBtn.setColorFilter(getResources().getColor(R.color.white));
        mainBinding.bookmarkBtn.setColorFilter(getResources().getColor(R.color.white));
        mainViewModel.getAutoLiveData().observe(this, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject generalResponseObject) {
                try {
                    if (generalResponseObject != null && ErrorHandler.checkResponseError(generalResponseObject.status, null)) {
                        if (generalResponseObject.object != null) {
                            if (generalResponseObject.object.autocomplete != null)
                                mainBinding.materialSearchView.addSuggestions(generalResponseObject.object.autocomplete);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        });
        mainBinding.materialSearchView.setHint("جستجو کنید");
        mainBinding.materialSearchView.setCloseOnTintClick(true);
        mainBinding.materialSearchView.setSearchBarHeight((int) DimensionHelper.dpToPx(56.f));
        mainBinding.materialSearchView.setShouldAnimate(true);
        mainBinding.materialSearchView.setSuggestionBackground(R.color.white);
        mainBinding.materialSearchView.setSearchBarColor(getResources().getColor(R.color.white));
        mainBinding.materialSearchView.setBackgroundColor(getResources().getColor(R.color.full_transparent));
        mainBinding.materialSearchView.setSearchBackListener(new MaterialSearchView.SearchViewBackListener() {
            @Override
            public void onSearchBacked() {
                onBackPressed();
            }
        });
        mainBinding.materialSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    if (!query.trim().isEmpty()) {
                        AnalyticsTracker.trackEvent("Search", "SearchOccur", query, 0L);
                        // A submitted search always starts from an empty request, so any category
                        // filter or sort from an earlier listing is dropped.
                        itemsRequestBody = new ItemsRequestBody();
                        itemsRequestBody.setQuery(query);
                        mainBinding.materialSearchView.setProgress(true);
                        onChooseActionFromSearch(itemsRequestBody);
                        mainBinding.materialSearchView.hideSuggestions();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!newText.trim().isEmpty()) {
                    ItemsRequestBody irb = new ItemsRequestBody();
                    irb.setQuery(newText);
                    mainViewModel.getAutoComplete(irb);
                } else {
                    mainBinding.materialSearchView.clearSuggestions();
                }
                // Returning false leaves the library's own handling of text changes in place.
                return false;
            }
        });
        mainBinding.materialSearchView.setOnItemClickListener(new MaterialSearchView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                String query = mainBinding.materialSearchView.getSuggestionAtPosition(position);
                mainBinding.materialSearchView.setQuery(query, true);
            }
        });
        mainBinding.materialSearchView.setSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewOpened() {

            }

            // Goes back to the tab recorded when the search was submitted, and "detail" also goes
            // to home. An empty value, as before any submit, leaves the tab as it is.
            @Override
            public void onSearchViewClosed() {
                switch (searchItemFromPage) {
                    case "main":
                        mainBinding.bottomNavigation.setSelectedItemId(R.id.navigation_home);
                        break;
                    case "detail":
                        mainBinding.bottomNavigation.setSelectedItemId(R.id.navigation_home);
                        break;
                    case "sort":
                        mainBinding.bottomNavigation.setSelectedItemId(R.id.navigation_sort);
                        break;
                    case "profile":
                        mainBinding.bottomNavigation.setSelectedItemId(R.id.navigation_subscriptions);
                        break;
                }
            }
        });
        // The home search bar opens search with the same argument as the home branch of searchBtn
        // and marks the listing as reached from home.
        mainBinding.searchFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent("Universal", "SearchBtnClick", "SearchBtnClick", 0L);
                mainBinding.materialSearchView.openSearch(false);
                mainBinding.materialSearchView.setProgress(false);
                is_itemFromMain = true;
            }
        });
        mainBinding.searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent("Universal", "SearchBtnClick", "SearchBtnClick", 0L);
                // While the detail title is shown the button is a back arrow, so it runs
                // onBackPressed instead of opening search.
                if (is_searchInBackStat) {
                    onBackPressed();
                } else {
                    // On the home tab, the visible search frame decides the icon tint. Other tabs
                    // always use mainColor and set is_itemFromMain to false, so back later returns
                    // to the category tab.
                    if (mainBinding.bottomNavigation.getSelectedItemId() == R.id.navigation_home) {
                        is_itemFromMain = true;
                        mainBinding.materialSearchView.openSearch(false);
                        if (mainBinding.searchFrame.getVisibility() == View.VISIBLE) {
                            mainBinding.searchBtn.setColorFilter(getResources().getColor(R.color.white));
                        } else {
                            mainBinding.searchBtn.setColorFilter(getResources().getColor(R.color.mainColor));
                        }
                    } else {
                        is_itemFromMain = false;
                        mainBinding.materialSearchView.openSearch(true);
                        mainBinding.searchBtn.setColorFilter(getResources().getColor(R.color.mainColor));
                    }
                    mainBinding.materialSearchView.setProgress(false);
                    if (mainBinding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        mainBinding.drawerLayout.closeDrawer(Gravity.RIGHT);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 42 && resultCode == RESULT_OK) { //voice search
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (result != null && result.size() > 0) {
                final String bestMatchingString = result.get(0);
                if (!TextUtils.isEmpty(bestMatchingString)) {
                    mainBinding.materialSearchView.setQuery(bestMatchingString, true);
                }
            }

        } else {
            if (requestCode == 73 && resultCode == RESULT_OK) {
                try {
                    GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                    LoginHandler.setLoginWithGoogleProcess(this, account.getEmail(), account.getId(), account.getDisplayName(), String.valueOf(account.getPhotoUrl()), account.getGivenName(), account.getFamilyName(), account.getIdToken(), onLoginDialogChange);
                } catch (ApiException e) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Built by itemsObserverAction and registered in onCreate. All item requests go through
     * mainViewModel.getItems, so this one observer handles every page of every listing.
     */
    Observer<GeneralResponseObject> observer;

    /**
     * Builds the single handler for item responses. A later page only adds items. A page-1
     * response with no items locks the drawer, disables the sort controls, shows the empty message
     * and returns. A non-empty page 1 clears the grid and rebuilds the drawer copy and chips when
     * is_firstFilter is set. It then rebuilds the side list, reopens the last edited section,
     * offers suggestions, loads sorters once per listing and sets the controls by item count.
     */
    private void itemsObserverAction() {
        observer = new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject generalResponseObjects) {
                if (generalResponseObjects != null) {
                    boolean check_response = ErrorHandler.checkResponseError(generalResponseObjects.status, null);
                    try {
                        if (check_response) {
                            if (mainBinding.loaderIcon.getVisibility() == View.VISIBLE) {
                                startLoaderWithAnimation(false);
                            }
                            if (mainBinding.materialSearchView.isOpen())
                                mainBinding.materialSearchView.setProgress(false);
                            // Responses that arrive before any listing has created itemsAdapter
                            // are ignored once the loader has stopped.
                            if (itemsAdapter != null) {
                                if (page == 1) {
                                    if (generalResponseObjects.object.items.size() == 0) {
                                        mainBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                        mainBinding.filterBtn.setEnabled(false);
                                        if (chipsFilterAdapter != null) {
                                            chipsFilterAdapter.clearSugItems();
                                            // The chips bar is hidden only when no chosen chips
                                            // are left after the suggestions are cleared.
                                            if (chipsFilterAdapter.getItemCount() == 0) {
                                                mainBinding.filterBarFrame.setVisibility(View.GONE);
                                                mainBinding.chipsRecycler.setVisibility(View.GONE);
                                            }
                                        } else {
                                            mainBinding.filterBarFrame.setVisibility(View.GONE);
                                            mainBinding.chipsRecycler.setVisibility(View.GONE);
                                        }
                                        itemsAdapter.clearItems();
                                        startMessageLayout(mainBinding.messageLayout, R.drawable.ic_content_paste_black_24dp, R.string.noItemExistText, null);
                                        mainBinding.sortText.setEnabled(false);
                                        mainBinding.sorterIcon.setEnabled(false);
                                        // The offers switch stays usable when it is on, so the
                                        // user can turn the offers filter back off from an empty
                                        // result.
                                        if (!mainBinding.offSwitch.isChecked())
                                            mainBinding.offSwitch.setEnabled(false);
                                        mainBinding.sorterBullet.setVisibility(View.GONE);
                                        mainBinding.sortText.setText("ترتیب پیش فرض");
                                        return;
                                    } else {
                                        mainBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                                        mainBinding.filterBtn.setEnabled(true);
                                        mainBinding.sortText.setEnabled(true);
                                        mainBinding.sorterIcon.setEnabled(true);
                                        mainBinding.offSwitch.setEnabled(true);
                                        mainBinding.appBar.setExpanded(true, true);
                                    }
                                    itemsAdapter.clearItems();
                                    // is_firstFilter is set by the entry points, by clear-all and
                                    // by radio and suggestion changes, so only these rebuild the
                                    // drawer copy. Plain checkbox changes keep filtersBaseList and
                                    // its check marks.
                                    if (is_firstFilter) {
                                        filtersBaseList = new ArrayList<>();
                                        filtersBaseList.addAll(generalResponseObjects.object.filters);
                                        // For a search, the chips adapter is replaced only when no
                                        // filter is chosen yet, so chosen chips survive rebuilds
                                        // caused by radio changes.
                                        if (itemsRequestBody.getQuery() != null && !itemsRequestBody.getQuery().isEmpty()) {
                                            if (itemsRequestBody.filters != null) {
                                                if (itemsRequestBody.filters.size() == 0) {
                                                    chipsFilterAdapter = new ChipsFilterAdapter(chipsChCallback, chipsSugCallback);
                                                    mainBinding.chipsRecycler.setAdapter(chipsFilterAdapter);
                                                    mainBinding.filterBullet.setVisibility(View.GONE);
                                                }
                                            } else {
                                                chipsFilterAdapter = new ChipsFilterAdapter(chipsChCallback, chipsSugCallback);
                                                mainBinding.chipsRecycler.setAdapter(chipsFilterAdapter);
                                                mainBinding.filterBullet.setVisibility(View.GONE);
                                            }
                                            // The first response of a search stores the radio
                                            // section in radioValues. Later responses put that
                                            // saved copy back at the same index, marked checked
                                            // with a count of 1. The index matches because
                                            // filtersBaseList was just copied from this same
                                            // response list.
                                            for (int i = 0; i < generalResponseObjects.object.filters.size(); i++) {
                                                if (generalResponseObjects.object.filters.get(i).getType().equals("radio")) {
                                                    if (is_firstSearchAction)
                                                        radioValues = generalResponseObjects.object.filters.get(i);
                                                    else {
                                                        radioValues.setHas_checked(true);
                                                        radioValues.setChecked_count(1);
                                                        filtersBaseList.set(i, radioValues);
                                                    }
                                                }
                                            }
                                        } else {
                                            chipsFilterAdapter = new ChipsFilterAdapter(chipsChCallback, chipsSugCallback);
                                            mainBinding.chipsRecycler.setAdapter(chipsFilterAdapter);
                                            mainBinding.filterBullet.setVisibility(View.GONE);
                                        }
                                        // The new section list starts with no highlight, so the
                                        // saved index goes back to 0 to match it.
                                        itemClickPosition = 0;
                                    }
                                    // reverseLayout true lays the horizontal chips out from the
                                    // far end, and vertical scrolling is turned off.
                                    mainBinding.chipsRecycler.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, true) {
                                        @Override
                                        public boolean canScrollVertically() {
                                            return false;
                                        }
                                    });
                                    sideFilterSectionAdapter = new SideFilterSectionAdapter(sideSectionCallback);
                                    mainBinding.sideFilterRecycler.setAdapter(sideFilterSectionAdapter);
                                    // When addItems returns true the listing controls are reset:
                                    // the drawer is locked on a rebuild, sorting and offers are
                                    // off, chips are hidden and cleared, and the sorters are
                                    // reloaded at index 0.
                                    if (sideFilterSectionAdapter.addItems(generalResponseObjects.object.filters, filtersBaseList)) {
                                        if (is_firstFilter)
                                            mainBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                        mainBinding.sortText.setEnabled(false);
                                        mainBinding.sorterIcon.setEnabled(false);
                                        mainBinding.offSwitch.setEnabled(false);
                                        mainBinding.offSwitch.setChecked(false);
                                        if (chipsFilterAdapter != null) chipsFilterAdapter.clearItems();
                                        mainBinding.filterBarFrame.setVisibility(View.GONE);
                                        mainBinding.chipsRecycler.setVisibility(View.GONE);
                                        mainBinding.sideFilterLinear.removeAllViews();
                                        sorterList = new ArrayList<>();
                                        mainBinding.sorterBullet.setVisibility(View.GONE);
                                        sorterList.addAll(generalResponseObjects.object.sorters);
                                        sorterPos = 0;
                                        // Reads the first sorter, so a response with no sorters
                                        // throws into the catch and the rest of this response's
                                        // steps are skipped.
                                        mainBinding.sortText.setText(sorterList.get(0).getValue());
                                        is_spinner_refresh = true;
                                    } else {
                                        mainBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                                        mainBinding.sortText.setEnabled(true);
                                        mainBinding.sorterIcon.setEnabled(true);
                                        mainBinding.offSwitch.setEnabled(true);
                                    }
                                    // Reopens the section whose key matches sideCatCheckKey and
                                    // stores its index as itemPosition for the highlight. With no
                                    // match the first section opens. Example: after a change in
                                    // the brand section, the rebuilt drawer shows brand again
                                    // instead of section 0.
                                    if (sideFilterSectionAdapter.getItems().size() > 0) {
                                        List<ResponseFiltersModel> sfsaItems = sideFilterSectionAdapter.getItems();
                                        boolean haschecked = false;
                                        for (int i = 0; i < sfsaItems.size(); i++) {
                                            if (sfsaItems.get(i).getKey().equals(sideCatCheckKey)) {
                                                sideFilterSectionAdapter.getItems().get(i).itemPosition = i;
                                                sideSectionCallback.onClick(sideFilterSectionAdapter.getItems().get(i));
                                                haschecked = true;
                                            }
                                        }
                                        if (!haschecked) {
                                            sideSectionCallback.onClick(sideFilterSectionAdapter.getItems().get(0));
                                        }
                                    }
                                    // When no unchecked checkbox or radio section matches the
                                    // response, leftover suggestion chips are removed.
                                    if (!initialFilterSuggestion(generalResponseObjects.object.filters)) {
                                        if (chipsFilterAdapter != null)
                                            chipsFilterAdapter.clearSugItems();
                                    }
                                    is_firstFilter = false;
                                    // Sorters load once per listing. This flag stops later page-1
                                    // responses, such as the one after a filter change, from
                                    // resetting the user's sort choice and the offers switch.
                                    if (!is_spinner_refresh) {
                                        sorterList = new ArrayList<>();
                                        mainBinding.sorterBullet.setVisibility(View.GONE);
                                        sorterList.addAll(generalResponseObjects.object.sorters);
                                        sorterPos = 0;
                                        mainBinding.offSwitch.setChecked(false);
                                        mainBinding.sortText.setText(sorterList.get(0).getValue());
                                        is_spinner_refresh = true;

                                    }
                                    // With zero or one item there is nothing to sort or narrow, so
                                    // sorting and the offers switch are disabled.
                                    if (generalResponseObjects.object.items.size() == 1 || generalResponseObjects.object.items.size() == 0) {
                                        mainBinding.sortText.setEnabled(false);
                                        mainBinding.sorterIcon.setEnabled(false);
                                        mainBinding.offSwitch.setEnabled(false);
                                    } else {
                                        mainBinding.sortText.setEnabled(true);
                                        mainBinding.sorterIcon.setEnabled(true);
                                        mainBinding.offSwitch.setEnabled(true);
                                    }
                                    if (generalResponseObjects.object.items.size() == 0)
                                        startMessageLayout(mainBinding.messageLayout, R.drawable.ic_content_paste_black_24dp, R.string.noItemExistText, null);
                                    else if (mainBinding.messageLayout.getRoot().getVisibility() == View.VISIBLE) {
                                        mainBinding.messageLayout.getRoot().setVisibility(View.GONE);
                                    }
                                }
                                // Adds items for every page. On page 1 the grid was cleared above,
                                // so it then holds only this page.
                                itemsAdapter.addItems(generalResponseObjects.object.items);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }
        };
    }

    /**
     * Shows the in-page message with the given icon and text resource and hides its button.
     */
    private void startMessageLayout(MessageLayoutBinding ml, int icon, int text, SimpleCallback callback) {
        ml.getRoot().setVisibility(View.VISIBLE);
        ml.messageIcon.setImageResource(icon);
        ml.messageText.setText(text);
        ml.messageButton.setVisibility(View.GONE);
    }

    /**
     * Replaces every scroll listener on the grid with a new EndlessRecyclerOnScrollListener bound
     * to the current gridLayoutManager, so a listener built for an earlier request or layout
     * manager stops firing. Each load-more shows the loader, raises page and sends the same
     * request object again. Call it only after gridLayoutManager is set, as the entry points do.
     */
    private void paginationItems() {
        mainBinding.itemRecycler.clearOnScrollListeners();
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount, RecyclerView view) {
                startLoaderWithAnimation(true);
                page++;
                itemsRequestBody.setPage(page);
                callItemsApiFromCategory(itemsRequestBody);
            }
        };
        mainBinding.itemRecycler.addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    /**
     * true shows loaderIcon and runs the flip, fade and pulse animators together. Each cycle lasts
     * 800 ms and repeats 30 times, so 31 cycles at most, about 24.8 s. false hides the icon.
     */
    private void startLoaderWithAnimation(boolean stat) {
        AnimatorSet animatorSet = new AnimatorSet();
        if (stat) {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(mainBinding.loaderIcon, "rotationY", 0, 360);
            rotation.setDuration(800);
            rotation.setRepeatMode(ObjectAnimator.RESTART);
            rotation.setRepeatCount(30);

            ObjectAnimator alpha = ObjectAnimator.ofFloat(mainBinding.loaderIcon, "alpha", 1f, 0.3f, 1f);
            alpha.setDuration(800);
            alpha.setRepeatMode(ObjectAnimator.RESTART);
            alpha.setRepeatCount(30);

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mainBinding.loaderIcon, "scaleX", 1f, 1.1f, 1f);
            scaleX.setDuration(800);
            scaleX.setRepeatMode(ObjectAnimator.RESTART);
            scaleX.setRepeatCount(30);

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mainBinding.loaderIcon, "scaleY", 1f, 1.1f, 1f);
            scaleY.setDuration(800);
            scaleY.setRepeatMode(ObjectAnimator.RESTART);
            scaleY.setRepeatCount(30);

            mainBinding.loaderIcon.setVisibility(View.VISIBLE);
            animatorSet.playTogether(rotation, alpha, scaleX, scaleY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
        } else {
            mainBinding.loaderIcon.setVisibility(View.GONE);
            if (animatorSet.isRunning()) {
                animatorSet.cancel();
                animatorSet.removeAllListeners();
            }
        }
    }

    /**
     * Cancels the previous toast if its view is still visible, then builds a new short toast. It
     * is restyled with a custom background, centered text, the bundled font at 12sp and black
     * text. The code casts child 0 of the default toast view to a TextView.
     */
    public void showToast(String message) {
        try {
            if (toast != null && toast.getView().getVisibility() == View.VISIBLE) {
                toast.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        toast = Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT);
        ViewGroup group = (ViewGroup) toast.getView();
        TextView messageTextView = (TextView) group.getChildAt(0);
        group.setBackgroundResource(R.drawable.custom_toast_back);
        messageTextView.setGravity(Gravity.CENTER);
        // The typeface is loaded from assets again on every call.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/iransans-fanum.ttf");
        messageTextView.setTypeface(font);
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        messageTextView.setTextColor(android.support.v4.content.ContextCompat.getColor(MainActivity.this, R.color.black));
        toast.show();
    }

    /**
     * Takes the bottom bar's params, clears its behavior and installs the tab listener. The final
     * setSelectedItemId fires that listener for home, which adds the home fragment.
     */
    private void bottomNavigationListener() {
        params = (CoordinatorLayout.LayoutParams) mainBinding.bottomNavigation.getLayoutParams();
        params.setBehavior(null);

        mainBinding.bottomNavigation.setOnNavigationItemSelectedListener(new android.support.design.widget.BottomNavigationView.OnNavigationItemSelectedListener() {


            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each tab change collapses and disables the app bar, forces the bar visible,
                // turns tab highlighting back on after a listing turned it off, hides the previous
                // tab and closes search. Then it shows the chosen tab and styles the toolbar. For
                // ids outside the three tabs it returns false, so the selection is refused.
                boolean selected = false;
                mainBinding.appBar.setExpanded(false, true);
                mainBinding.appBar.setEnabled(false);
                // The behavior is attached only long enough to call show, then removed, so the bar
                // stays fixed while a tab is shown. Listings attach HideBottomViewOnScrollBehavior
                // instead.
                BottomNavigationBehavior futureBehavior = new BottomNavigationBehavior();
                params.setBehavior(futureBehavior);
                futureBehavior.show(mainBinding.bottomNavigation);
                mainBinding.bottomNavigation.getMenu().setGroupCheckable(0, true, true);

                mainBinding.bottomNavigation.setLayoutParams(params);
                params.setBehavior(null);
                if (clickedFrag != null && clickedFrag.isAdded() && clickedFrag.isVisible()) {
                    getSupportFragmentManager().beginTransaction().hide(clickedFrag).commitAllowingStateLoss();
                }
                if (mainBinding.materialSearchView.isOpen())
                    mainBinding.materialSearchView.closeWithoutCallback();
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        AnalyticsTracker.trackEvent("Universal", "BottomNavigationClick", "Home", 0L);
                        startFragmentHandler(prevFrag, "prevFrag");
                        setChangeToolbarStyle("", getResources().getColor(R.color.white), getResources().getColor(R.color.mainColor), getResources().getColor(R.color.full_transparent), true);
                        clickedFrag = prevFrag;
                        selected = true;
                        break;
                    case R.id.navigation_sort:
                        AnalyticsTracker.trackEvent("Universal", "BottomNavigationClick", "Category", 0L);
                        startFragmentHandler(sortFrag, "sortFrag");
                        setChangeToolbarStyle("دسته بندی", getResources().getColor(R.color.mainColor), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_80), false);
                        clickedFrag = sortFrag;
                        selected = true;
                        break;
                    case R.id.navigation_subscriptions:
                        AnalyticsTracker.trackEvent("Universal", "BottomNavigationClick", "Profile", 0L);
                        startFragmentHandler(profileFrag, "profileFrag");
                        setChangeToolbarStyle("پروفایل", getResources().getColor(R.color.mainColor), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_80), false);
                        clickedFrag = profileFrag;
                        selected = true;
                        break;
                }
                return selected;
            }
        });
        mainBinding.bottomNavigation.setSelectedItemId(R.id.navigation_home);

    }

    /**
     * The detail title turns the search button into a back arrow and sets is_searchInBackStat, and
     * any other title restores the search icon. show_searchBar true gives the home style, false
     * the listing style. Colors change only when the search frame's visibility actually flips. In
     * the home style the title also changes only then, while the listing style always sets the
     * title.
     */
    public void setChangeToolbarStyle(String title, int barcolor, int changecolor, int textColor, boolean show_searchBar) {
        try {
            if (title.equals("جزییات کالا")) {
                mainBinding.searchBtn.setImageResource(R.drawable.ic_action_navigation_arrow_back);
                is_searchInBackStat = true;
                if (mainBinding.materialSearchView.isOpen()) {
                    mainBinding.materialSearchView.setBackNotClose(true);
                }
            } else {
                mainBinding.materialSearchView.setBackNotClose(false);
                mainBinding.searchBtn.setImageResource(R.drawable.ic_search_black_24dp);
                is_searchInBackStat = false;
            }
            if (show_searchBar) {
                if (mainBinding.searchFrame.getVisibility() != View.VISIBLE) {
                    mainBinding.searchFrame.setVisibility(View.VISIBLE);
                    mainBinding.toolbarTitle.setText(title);
                    mainBinding.searchBtn.setColorFilter(barcolor);
                    mainBinding.bookmarkBtn.setColorFilter(barcolor);
                    mainBinding.toolbarTitle.setTextColor(textColor);
                    // The toolbar card fades from barcolor to changecolor, so callers pass the old
                    // bar color first.
                    animateColor(barcolor, changecolor, mainBinding.toolbarCard);
                }
            } else {
                if (mainBinding.searchFrame.getVisibility() == View.VISIBLE) {
                    mainBinding.searchFrame.setVisibility(View.GONE);
                    mainBinding.searchBtn.setColorFilter(barcolor);
                    mainBinding.bookmarkBtn.setColorFilter(barcolor);
                    animateColor(barcolor, changecolor, mainBinding.toolbarCard);
                    // The title fades in from transparent to textColor as the search frame
                    // disappears.
                    animateTextColor(getResources().getColor(R.color.full_transparent), textColor, mainBinding.toolbarTitle);
                }
                mainBinding.toolbarTitle.setText(title);
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    public void setChangeToolbarTitle(String title) {
        mainBinding.toolbarTitle.setText(title);
    }


    /**
     * Animates the view's backgroundColor property over 200 ms, blending the ARGB channels, and
     * ObjectAnimator sets it through the setBackgroundColor setter.
     */
    public void animateColor(int colorFrom, int colorTo, View view) {
        ObjectAnimator colorAnim = ObjectAnimator.ofObject(view, "backgroundColor",
                new ArgbEvaluator(), colorFrom, colorTo);
        colorAnim.setDuration(200);
        colorAnim.start();
    }

    /**
     * Animates the text color over 200 ms through the setTextColor(int) setter, blending the ARGB
     * channels.
     */
    public void animateTextColor(int colorFrom, int colorTo, TextView textView) {
        ObjectAnimator colorAnim = ObjectAnimator.ofObject(textView, "textColor",
                new ArgbEvaluator(), colorFrom, colorTo);
        colorAnim.setDuration(200);
        colorAnim.start();
    }

    /**
     * Shows a fragment that is already added and pops one entry of its child back stack, so
     * returning to a tab drops one nested screen. Otherwise it adds the fragment to fragContainer
     * under the tag. Only one entry is popped per call.
     */
    private void startFragmentHandler(Fragment fragment, String tag) {
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
            if (fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                fragment.getChildFragmentManager().popBackStack();
            }
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fragContainer, fragment, tag).commitAllowingStateLoss();
        }
    }

    /**
     * Handles back from the innermost visible layer outward. The order is the sort dialog, the
     * category tab's stack, the profile stacks, then the home stack with its editor, detail,
     * search, rating prompt and exit guard. After that come the drawer, the detail, search, and
     * finally a return to the home or category tab. Any exception falls back to the default back.
     */
    @Override
    public void onBackPressed() {
        try {
            if (sortDialogFrag != null && sortDialogFrag.isAdded() && sortDialogFrag.isVisible()) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fast_fade_in, R.anim.fast_fade_out).remove(sortDialogFrag).commitAllowingStateLoss();
            } else if (sortFrag != null && sortFrag.isAdded() && sortFrag.isVisible()) {
                if (sortFrag.getChildFragmentManager().getBackStackEntryCount() > 0) {
                    sortFrag.getChildFragmentManager().popBackStack();
                } else {
                    // An empty category stack goes to the home tab instead of leaving the
                    // activity.
                    mViewDataBinding.bottomNavigation.setSelectedItemId(R.id.navigation_home);
                }
            } else if (profileFrag != null && profileFrag.isAdded() && profileFrag.isVisible()) {
                if (profileFrag.getChildFragmentManager().getBackStackEntryCount() > 0) {
                    Fragment favoriteFrag = profileFrag.getChildFragmentManager().findFragmentByTag("favoriteFrag");
                    Fragment alarmFrag = profileFrag.getChildFragmentManager().findFragmentByTag("alarmFrag");
                    // Favorites and alarms keep their own nested stacks, and these are popped
                    // before the profile's own stack.
                    if (favoriteFrag != null && favoriteFrag.isAdded() && favoriteFrag.getChildFragmentManager().getBackStackEntryCount() > 0) {
                        favoriteFrag.getChildFragmentManager().popBackStack();
                    } else if (alarmFrag != null && alarmFrag.isAdded() && alarmFrag.getChildFragmentManager().getBackStackEntryCount() > 0) {
                        alarmFrag.getChildFragmentManager().popBackStack();
                    } else {
                        profileFrag.getChildFragmentManager().popBackStack();
                    }
                    setChangeToolbarStyle("پروفایل", getResources().getColor(R.color.mainColor), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_80), false);
                } else {
                    mViewDataBinding.bottomNavigation.setSelectedItemId(R.id.navigation_home);
                }
            } else if (prevFrag != null && prevFrag.isAdded() && prevFrag.isVisible()) {
                if (prevFrag.getChildFragmentManager().getBackStackEntryCount() > 0) {
                    Fragment allEditorFrag = prevFrag.getChildFragmentManager().findFragmentByTag("allEditor");
                    if (allEditorFrag != null && allEditorFrag.isAdded() && allEditorFrag.getChildFragmentManager().getBackStackEntryCount() > 0) {
                        allEditorFrag.getChildFragmentManager().popBackStack();
                        allEditorFrag.onResume();
                    } else {
                        // When a detail covers a nested home screen, the activity's back stack is
                        // popped instead of the home fragment's own stack.
                        if (itemsDetailFrag != null && itemsDetailFrag.isAdded() && itemsDetailFrag.isVisible()) {
                            getSupportFragmentManager().popBackStack();
                            setChangeToolbarStyle("جزییات کالا", getResources().getColor(R.color.mainColor), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_80), false);
                            prevFrag.setUpdateInProgress(false);
                        } else {
                            prevFrag.getChildFragmentManager().popBackStack();
                            setChangeToolbarStyle("", getResources().getColor(R.color.white), getResources().getColor(R.color.mainColor), getResources().getColor(R.color.full_transparent), true);
                            prevFrag.setUpdateInProgress(false);
                        }
                    }
                } else {
                    if (mainBinding.materialSearchView.isOpen()) {
                        mainBinding.materialSearchView.closeSearch();
                    } else if (handleRatingDialog()) {
                        Log.d("dialTest", "handleRatingDialog");
                    } else if (itemsDetailFrag != null && itemsDetailFrag.isAdded() && itemsDetailFrag.isVisible()) {
                        getSupportFragmentManager().popBackStack();
                        setChangeToolbarStyle("", getResources().getColor(R.color.white), getResources().getColor(R.color.mainColor), getResources().getColor(R.color.full_transparent), true);
                        prevFrag.setUpdateInProgress(false);
                    } else {
                        // Two back presses within 3000 ms exit. The first press shows the toast
                        // and arms backPressed, and a delayed task disarms it.
                        if (backPressed) {
                            super.onBackPressed();
                        } else {
                            backPressed = true;
                            showToast("برای خروج یک بار دیگر کلید بازگشت را لمس کنید.");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    backPressed = false;
                                }
                            }, 3000);
                        }
                    }
                }
            } else if (mainBinding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mainBinding.drawerLayout.closeDrawer(Gravity.RIGHT);
            } else if (itemsDetailFrag != null && itemsDetailFrag.isAdded() && itemsDetailFrag.isVisible()) {
                getSupportFragmentManager().popBackStack();
                setChangeToolbarStyle(lastPageName, getResources().getColor(R.color.mainColor), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_80), false);
            } else if (mainBinding.materialSearchView.isOpen()) {
                mainBinding.materialSearchView.performBackClick();
            } else {
                if (is_itemFromMain) {
                    mainBinding.bottomNavigation.setSelectedItemId(R.id.navigation_home);
                } else {
                    mainBinding.bottomNavigation.setSelectedItemId(R.id.navigation_sort);
                }
            }
        } catch (Exception e) {
            super.onBackPressed();
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }


    /**
     * Shows the rating prompt only when the user has not rated, app_seen_count is above 3 and the
     * prompt was declined fewer than 2 times. Otherwise it adds 1 to app_seen_count, except when
     * the user has already rated. Example: counts of 4 and 0 show the prompt. Declining stores 1
     * and resets the count, so the calls seen at 0, 1, 2 and 3 only count, and the fifth call
     * shows it again.
     */
    private boolean handleRatingDialog() {
        boolean ret = false;
        try {
            boolean is_user_rated = PreferencesHelper.getBoolean("user_rated");
            if (!is_user_rated) {
                long app_seen_count = PreferencesHelper.getLong("app_seen_count");
                final long rating_dialog_seen_count = PreferencesHelper.getLong("rating_dialog_seen_count");
                if (app_seen_count > 3 && rating_dialog_seen_count < 2) {
                    final YesNoDialog yesNoDialog = new YesNoDialog(this, "دادن امتیاز به آفر", "اگر آفر را دوست دارید، با دادن امتیاز از آن حمایت کنید. :)");
                    yesNoDialog.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            yesNoDialog.dismiss();
                            // The switch on a fixed string picks the store-specific rating dialog
                            // from ProfileFrag.
                            switch ("CafeBazaar") {
                                case "CafeBazaar":
                                    ProfileFrag.showBazaarRatingDialog(MainActivity.this);
                                    break;
                                case "Myket":
                                    ProfileFrag.showMyketRatingDialog(MainActivity.this);
                                    break;
                                case "IranApps":
                                    ProfileFrag.showIranAppsRatingDialog(MainActivity.this);
                                    break;
                                case "GooglePlay":
                                    ProfileFrag.showGooglePlayRatingDialog(MainActivity.this);
                                    break;
                            }
                        }
                    });
                    yesNoDialog.setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining records one more decline, resets the visit count and
                            // finishes the activity, so the exit that the back press was heading
                            // for still happens.
                            PreferencesHelper.putLong2("rating_dialog_seen_count", rating_dialog_seen_count + 1);
                            PreferencesHelper.putLong2("app_seen_count", 0L);
                            yesNoDialog.dismiss();
                            finish();
                        }
                    });
                    yesNoDialog.setNegativeText("بعدا");
                    yesNoDialog.setPositiveText("باشه");
                    // The dialog can only be left through its two buttons.
                    yesNoDialog.setCancelable(false);
                    yesNoDialog.setCanceledOnTouchOutside(false);
                    yesNoDialog.show();
                    ret = true;
                } else {
                    PreferencesHelper.putLong2("app_seen_count", app_seen_count + 1);
                    ret = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return ret;
    }

    /**
     * Opens a listing for a category picked in the category tab. It hides SortFrag, sets the
     * toolbar title, and starts a new request whose only filter is the object-type key holding
     * CatAdminId. It then recreates the grid, adapter and pagination, lets the bottom bar hide on
     * scroll and lets the app bar scroll away. Setting is_itemFromMain to false makes a later back
     * return to the category tab.
     */
    public void onChooseObjectTypeFromCategory(String CatAdminId, String pageTitle) {
        try {
            getSupportFragmentManager().beginTransaction().hide(sortFrag).commitAllowingStateLoss();
            is_spinner_refresh = false;
            lastPageName = pageTitle;
            setChangeToolbarStyle(pageTitle, getResources().getColor(R.color.mainColor), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_80), false);
            page = 1;
            is_itemFromMain = false;
            if (mainBinding.filterBarFrame.getVisibility() != View.VISIBLE) {
                mainBinding.filterBarFrame.setVisibility(View.VISIBLE);
                mainBinding.chipsRecycler.setVisibility(View.VISIBLE);
            }
            if (chipsFilterAdapter != null)
                chipsFilterAdapter.clearItems();
            is_firstFilter = true;
            itemsRequestBody = new ItemsRequestBody();
            List<ResponseFiltersModel> rfml = new ArrayList<>();
            ResponseFiltersModel rfm = new ResponseFiltersModel();
            ResponseTagsModel rtm = new ResponseTagsModel();
            rtm.setKey(CatAdminId);
            List<ResponseTagsModel> rtml = new ArrayList<>();
            rtml.add(rtm);
            // A fixed filter key placed at index 0. Clear-all, updateChipsItems and the checkbox
            // handlers skip index 0 when there is no query, so this filter always stays on the
            // listing.
            rfm.setKey("rtag_AZ$B$OBJECTTYPE");
            rfm.values = rtml;
            rfml.add(rfm);
            itemsRequestBody.filters = rfml;
            itemsRequestBody.setPage(page);
            if (mainBinding.itemRecycler != null)
                mainBinding.itemRecycler.removeAllViews();
            // Turns tab highlighting off while a listing is shown, and the navigation listener
            // turns it back on.
            mainBinding.bottomNavigation.getMenu().setGroupCheckable(0, false, false);
            // The column count comes from the item_count integer resource. GAP_HANDLING_NONE stops
            // the staggered grid from moving items to fill gaps.
            gridLayoutManager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.item_count), GridLayoutManager.VERTICAL);
            gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mainBinding.itemRecycler.setLayoutManager(gridLayoutManager);
            itemsAdapter = new ItemsAdapter(itemsCallback, favCallback);
            mainBinding.itemRecycler.setAdapter(itemsAdapter);
            params.setBehavior(new HideBottomViewOnScrollBehavior());
            mainBinding.bottomNavigation.setLayoutParams(params);
            callItemsApiFromCategory(itemsRequestBody);
            paginationItems();
            closeDrawer();
            mainBinding.appBar.setEnabled(true);
            // This local params hides the bottom-bar field of the same name, so only linearFlag's
            // scroll flags change here.
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mainBinding.linearFlag.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            mainBinding.linearFlag.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void closeDrawer() {
        if (mainBinding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mainBinding.drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Opens a listing from a prepared request, coming from the home page or a push. The request
     * object itself is adopted as itemsRequestBody. Its non-empty filters and its sorters are
     * copied into irbReserve, so updateChipsItems treats those keys as preset and shows no chips
     * for them.
     */
    public void onChooseActionFromMainPage(ItemsRequestBody irb) {
        try {
            getSupportFragmentManager().beginTransaction().hide(prevFrag).commitAllowingStateLoss();
            is_spinner_refresh = false;
            page = 1;
            lastPageName = "آفر";
            setChangeToolbarStyle("آفر", getResources().getColor(R.color.mainColor), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_80), false);
            is_itemFromMain = true;
            if (mainBinding.filterBarFrame.getVisibility() != View.VISIBLE) {
                mainBinding.filterBarFrame.setVisibility(View.VISIBLE);
                mainBinding.chipsRecycler.setVisibility(View.VISIBLE);
            }
            if (chipsFilterAdapter != null)
                chipsFilterAdapter.clearItems();
            is_firstFilter = true;
            itemsRequestBody = new ItemsRequestBody();
            itemsRequestBody = irb;
            if (itemsRequestBody.filters != null) {
                List<ResponseFiltersModel> mfl = new ArrayList<>();
                mfl.addAll(itemsRequestBody.filters);
                // Drops filters whose value list is null or empty. After each removal i becomes
                // -1, so the loop starts again at 0. Example: [a(empty), b(2 values), c(null)]
                // removes a, starts again, keeps b, removes c, and leaves [b].
                for (int i = 0; i < mfl.size(); i++) {
                    if (mfl.get(i).values == null) {
                        mfl.remove(i);
                        i = -1;
                    } else {
                        if (mfl.get(i).values.size() == 0) {
                            mfl.remove(i);
                            i = -1;
                        }
                    }
                }
                irbReserve.setFilters(mfl);
            }
            if (itemsRequestBody.sorters!=null){
                List<ResponseTagsModel> srl = new ArrayList<>();
                srl.addAll(itemsRequestBody.sorters);
                irbReserve.setSorters(srl);
            }
            // The reserve only keeps filters and sorters for chip comparison, and its page is
            // reset along with the live request.
            irbReserve.page = 1;
            itemsRequestBody.setPage(page);
            if (mainBinding.itemRecycler != null)
                mainBinding.itemRecycler.removeAllViews();
            mainBinding.bottomNavigation.getMenu().setGroupCheckable(0, false, false);
            gridLayoutManager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.item_count), GridLayoutManager.VERTICAL);
            gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mainBinding.itemRecycler.setLayoutManager(gridLayoutManager);
            itemsAdapter = new ItemsAdapter(itemsCallback, favCallback);
            mainBinding.itemRecycler.setAdapter(itemsAdapter);
            params.setBehavior(new HideBottomViewOnScrollBehavior());
            mainBinding.bottomNavigation.setLayoutParams(params);
            callItemsApiFromCategory(itemsRequestBody);
            paginationItems();
            closeDrawer();
            mainBinding.appBar.setEnabled(true);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mainBinding.linearFlag.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            mainBinding.linearFlag.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * The same steps as the category version, but for the home dashboard. It hides prevFrag
     * instead of sortFrag and sets is_itemFromMain to true, so back returns to home.
     */
    public void onChooseObjectTypeFromDashboard(String CatAdminId, String pageTitle) {
        try {
            getSupportFragmentManager().beginTransaction().hide(prevFrag).commitAllowingStateLoss();
            is_spinner_refresh = false;
            page = 1;
            lastPageName = pageTitle;
            setChangeToolbarStyle(pageTitle, getResources().getColor(R.color.mainColor), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_80), false);
            is_itemFromMain = true;
            if (mainBinding.filterBarFrame.getVisibility() != View.VISIBLE) {
                mainBinding.filterBarFrame.setVisibility(View.VISIBLE);
                mainBinding.chipsRecycler.setVisibility(View.VISIBLE);
            }
            if (chipsFilterAdapter != null)
                chipsFilterAdapter.clearItems();
            is_firstFilter = true;
            itemsRequestBody = new ItemsRequestBody();
            List<ResponseFiltersModel> rfml = new ArrayList<>();
            ResponseFiltersModel rfm = new ResponseFiltersModel();
            ResponseTagsModel rtm = new ResponseTagsModel();
            rtm.setKey(CatAdminId);
            List<ResponseTagsModel> rtml = new ArrayList<>();
            rtml.add(rtm);
            rfm.setKey("rtag_AZ$B$OBJECTTYPE");
            rfm.values = rtml;
            rfml.add(rfm);
            itemsRequestBody.filters = rfml;
            itemsRequestBody.setPage(page);
            if (mainBinding.itemRecycler != null)
                mainBinding.itemRecycler.removeAllViews();
            mainBinding.bottomNavigation.getMenu().setGroupCheckable(0, false, false);
            gridLayoutManager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.item_count), GridLayoutManager.VERTICAL);
            gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mainBinding.itemRecycler.setLayoutManager(gridLayoutManager);
            itemsAdapter = new ItemsAdapter(itemsCallback, favCallback);
            mainBinding.itemRecycler.setAdapter(itemsAdapter);
            params.setBehavior(new HideBottomViewOnScrollBehavior());
            mainBinding.bottomNavigation.setLayoutParams(params);
            callItemsApiFromCategory(itemsRequestBody);
            paginationItems();
            closeDrawer();
            mainBinding.appBar.setEnabled(true);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mainBinding.linearFlag.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            mainBinding.linearFlag.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Records the visible screen in searchItemFromPage and hides it, or removes the detail
     * fragment. Then it resets the listing state like the other entry points and marks this as a
     * new search. The toolbar title is not changed here.
     */
    public void onChooseActionFromSearch(ItemsRequestBody irb) {
        try {
            if (prevFrag != null && prevFrag.isVisible()) {
                searchItemFromPage = "main";
                getSupportFragmentManager().beginTransaction().hide(prevFrag).commitAllowingStateLoss();
            } else if (sortFrag != null && sortFrag.isVisible()) {
                searchItemFromPage = "sort";
                getSupportFragmentManager().beginTransaction().hide(sortFrag).commitAllowingStateLoss();
            } else if (profileFrag != null && profileFrag.isVisible()) {
                searchItemFromPage = "profile";
                getSupportFragmentManager().beginTransaction().hide(profileFrag).commitAllowingStateLoss();
            } else if (itemsDetailFrag != null && itemsDetailFrag.isVisible()) {
                searchItemFromPage = "detail";
                // The detail is removed rather than hidden.
                getSupportFragmentManager().beginTransaction().remove(itemsDetailFrag).commitAllowingStateLoss();
            }
            is_spinner_refresh = false;
            page = 1;
            is_firstSearchAction = true;
            is_itemFromMain = true;
            if (mainBinding.filterBarFrame.getVisibility() != View.VISIBLE) {
                mainBinding.filterBarFrame.setVisibility(View.VISIBLE);
                mainBinding.chipsRecycler.setVisibility(View.VISIBLE);
            }
            if (chipsFilterAdapter != null)
                chipsFilterAdapter.clearItems();
            is_firstFilter = true;
            itemsRequestBody = new ItemsRequestBody();
            itemsRequestBody = irb;
            if (itemsRequestBody.filters != null) {
                List<ResponseFiltersModel> mfl = new ArrayList<>();
                mfl.addAll(itemsRequestBody.filters);
                for (int i = 0; i < mfl.size(); i++) {
                    if (mfl.get(i).values == null) {
                        mfl.remove(i);
                        i = -1;
                    } else {
                        if (mfl.get(i).values.size() == 0) {
                            mfl.remove(i);
                            i = -1;
                        }
                    }
                }
                irbReserve.setFilters(mfl);
            }
            if (itemsRequestBody.sorters!=null){
                List<ResponseTagsModel> srl = new ArrayList<>();
                srl.addAll(itemsRequestBody.sorters);
                irbReserve.setSorters(srl);
            }
            irbReserve.page = 1;

            itemsRequestBody.setPage(page);
            if (mainBinding.itemRecycler != null)
                mainBinding.itemRecycler.removeAllViews();
            mainBinding.bottomNavigation.getMenu().setGroupCheckable(0, false, false);
            gridLayoutManager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.item_count), GridLayoutManager.VERTICAL);
            gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mainBinding.itemRecycler.setLayoutManager(gridLayoutManager);
            itemsAdapter = new ItemsAdapter(itemsCallback, favCallback);
            mainBinding.itemRecycler.setAdapter(itemsAdapter);
            params.setBehavior(new HideBottomViewOnScrollBehavior());
            mainBinding.bottomNavigation.setLayoutParams(params);
            callItemsApiFromCategory(itemsRequestBody);
            paginationItems();
            closeDrawer();
            mainBinding.appBar.setEnabled(true);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mainBinding.linearFlag.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            mainBinding.linearFlag.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Finds the first section in filtersBaseList that has nothing checked and is a checkbox or
     * radio. It looks up the response section with the same key and offers its values as
     * suggestion chips, keeping that section as rfmSuggestion. The labeled break stops at the
     * first match. Returns whether a suggestion was added, and needs chipsFilterAdapter to be
     * non-null.
     */
    private boolean initialFilterSuggestion(List<ResponseFiltersModel> list) {
        boolean foundSug = false;
        L:
        for (int i = 0; i < filtersBaseList.size(); i++) {
            if (!filtersBaseList.get(i).getHas_checked()) {
                if (filtersBaseList.get(i).getType().equals("checkbox") || filtersBaseList.get(i).getType().equals("radio")) {
                    for (int j = 0; j < list.size(); j++) {
                        if (filtersBaseList.get(i).getKey().equals(list.get(j).getKey())) {
                            List<ResponseTagsModel> rtml = new ArrayList<>();
                            // The values go to the adapter in a new list, while rfmSuggestion
                            // keeps a reference to the response section object itself.
                            rtml.addAll(list.get(j).values);
                            rfmSuggestion = new ResponseFiltersModel();
                            rfmSuggestion = list.get(j);
                            chipsFilterAdapter.addSugItems(rtml);
                            foundSug = true;
                            break L;
                        }
                    }
                }
            }
        }
        return foundSug;
    }

    /**
     * The single place that sends item requests. It shows the loader, hides any message and asks
     * the view model, and the result arrives through observer.
     */
    private void callItemsApiFromCategory(ItemsRequestBody irb) {
        startLoaderWithAnimation(true);
        if (mainBinding.messageLayout.getRoot().getVisibility() == View.VISIBLE)
            mainBinding.messageLayout.getRoot().setVisibility(View.GONE);
        mainViewModel.getItems(irb);
    }

    /**
     * Opens the detail for a tap in the grid. It styles the toolbar, records "detail" as where
     * search started if search is open, and replaces itemDetailFrame with a new ItemsDetailFrag on
     * the back stack, so back pops it.
     */
    private void startItemDetailFrag(ResponseItemsModel rim, ImageView imageView) {
        setChangeToolbarStyle("جزییات کالا", getResources().getColor(R.color.mainColor), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_80), false);
        if (mainBinding.materialSearchView.isOpen())
            searchItemFromPage = "detail";
        AnalyticsTracker.trackEvent("Universal", "startItemDetails", rim.getId(), 0L);
        itemsDetailFrag = ItemsDetailFrag.newInstance(rim, favHandler);
        ViewCompat.getTransitionName(imageView);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fast_fade_in, R.anim.fast_fade_out).replace(R.id.itemDetailFrame, itemsDetailFrag, "itemDetail").addToBackStack("").commitAllowingStateLoss();
    }

    /**
     * Used by redirects. A detail that is already visible is refilled in place through
     * initialIfExist, which avoids a second back-stack entry. Otherwise a new detail is added
     * without an animation.
     */
    public void startItemDetailFrag(ResponseItemsModel rim) {
        setChangeToolbarStyle("جزییات کالا", getResources().getColor(R.color.mainColor), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_80), false);
        AnalyticsTracker.trackEvent("Universal", "startItemDetails", rim.getId(), 0L);
        if (itemsDetailFrag != null && itemsDetailFrag.isAdded() && itemsDetailFrag.isVisible()) {
            itemsDetailFrag.initialIfExist(rim, favHandler);
        } else {
            itemsDetailFrag = ItemsDetailFrag.newInstance(rim, favHandler);
            getSupportFragmentManager().beginTransaction().replace(R.id.itemDetailFrame, itemsDetailFrag, "itemDetail").addToBackStack("").commitAllowingStateLoss();
        }
    }

    /**
     * Builds the checkbox rows of one drawer section into sideFilterLinear. If the matching
     * section in filtersBaseList has nothing checked, the rows come from the response section and
     * clicks go to checkboxClickProcessEmptyCheck. Otherwise the rows come from filtersBaseList
     * with their marks and clicks go to checkboxClickProcess. Each click asks for page 1 and
     * redraws the chips. The bullet is hidden when no section is checked.
     */
    private void checkboxCreateProcessTest(final ResponseFiltersModel rfmResponse) {
        boolean has_checked = false;
        for (int mainfilter = 0; mainfilter < filtersBaseList.size(); mainfilter++) {
            if (filtersBaseList.get(mainfilter).getKey().equals(rfmResponse.getKey())) {
                if (!filtersBaseList.get(mainfilter).getHas_checked()) {
                    for (int j = 0; j < rfmResponse.values.size(); j++) {
                        FrameLayout linearLayout = new FrameLayout(this);
                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        FrameLayout.LayoutParams textparams = new FrameLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        FrameLayout.LayoutParams cbparams = new FrameLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        cbparams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        textparams.setMargins(0, 0, (int) DimensionHelper.dpToPx(45), 0);
                        textparams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        final AppCompatCheckBox checkBox = new AppCompatCheckBox(this);
                        checkBox.setPadding((int) DimensionHelper.dpToPx(0), (int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(10), (int) DimensionHelper.dpToPx(5));
                        checkBox.setGravity(Gravity.CENTER);
                        // The checkbox id is also the value's index, which the click handlers use
                        // to find the value. Ids repeat across sections and only make sense within
                        // one build.
                        checkBox.setId(j);
                        TextView textCheck = new TextView(this);
                        textCheck.setText(DimensionHelper.formatText(rfmResponse.values.get(j).getValue()));
                        textCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        textCheck.setTextColor(getResources().getColor(R.color.gray_80));
                        textCheck.setPadding((int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(5));
                        textCheck.setMaxLines(1);
                        textCheck.setEllipsize(TextUtils.TruncateAt.END);
                        textCheck.setGravity(Gravity.RIGHT);
                        textCheck.setTypeface(FontManager.getInstance(this).getRegularTypeface());
                        lparams.gravity = Gravity.RIGHT;
                        // Each row is a FrameLayout. The label is padded 45dp from the right to
                        // leave room for the checkbox aligned to the right.
                        mainBinding.sideFilterLinear.addView(linearLayout, lparams);
                        linearLayout.addView(textCheck, textparams);
                        linearLayout.addView(checkBox, cbparams);
                        linearLayout.requestLayout();
                        // Keeps the section's index in filtersBaseList for the listener.
                        final int filterPos = mainfilter;
                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkboxClickProcessEmptyCheck(checkBox, rfmResponse, filterPos);
                                mainBinding.itemRecycler.scrollToPosition(0);
                                page = 1;
                                itemsRequestBody.setPage(page);
                                callItemsApiFromCategory(itemsRequestBody);
                                paginationItems();
                                updateChipsItems();
                            }
                        });
                        textCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkBox.performClick();
                            }
                        });
                    }
                } else {
                    for (int l = 0; l < filtersBaseList.get(mainfilter).values.size(); l++) {
                        FrameLayout linearLayout = new FrameLayout(this);
                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        FrameLayout.LayoutParams textparams = new FrameLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        FrameLayout.LayoutParams cbparams = new FrameLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        cbparams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        textparams.setMargins(0, 0, (int) DimensionHelper.dpToPx(45), 0);
                        textparams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        final AppCompatCheckBox checkBox = new AppCompatCheckBox(this);
                        checkBox.setPadding((int) DimensionHelper.dpToPx(0), (int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(10), (int) DimensionHelper.dpToPx(5));
                        checkBox.setGravity(Gravity.CENTER);
                        checkBox.setId(l);
                        if (filtersBaseList.get(mainfilter).values.get(l).getIs_Checked()) {
                            has_checked = true;
                            checkBox.setChecked(filtersBaseList.get(mainfilter).values.get(l).getIs_Checked());
                        }
                        TextView textCheck = new TextView(this);
                        textCheck.setText(DimensionHelper.formatText(filtersBaseList.get(mainfilter).values.get(l).getValue()));
                        textCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        textCheck.setTextColor(getResources().getColor(R.color.gray_80));
                        textCheck.setPadding((int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(5));
                        textCheck.setMaxLines(1);
                        textCheck.setEllipsize(TextUtils.TruncateAt.END);
                        textCheck.setGravity(Gravity.RIGHT);
                        textCheck.setTypeface(FontManager.getInstance(this).getRegularTypeface());
                        lparams.gravity = Gravity.RIGHT;
                        mainBinding.sideFilterLinear.addView(linearLayout, lparams);
                        linearLayout.addView(textCheck, textparams);
                        linearLayout.addView(checkBox, cbparams);
                        linearLayout.requestLayout();
                        final int filterPos = mainfilter;
                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkboxClickProcess(checkBox, rfmResponse, filterPos);
                                mainBinding.itemRecycler.scrollToPosition(0);
                                page = 1;
                                itemsRequestBody.setPage(page);
                                callItemsApiFromCategory(itemsRequestBody);
                                paginationItems();
                                updateChipsItems();
                            }
                        });
                        textCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkBox.performClick();
                            }
                        });
                    }
                }
            }
            // Checks are counted across every section, not only the one being built, so the bullet
            // stays while any section has a check.
            if (filtersBaseList.get(mainfilter).getHas_checked())
                has_checked = true;
        }
        if (!has_checked)
            mainBinding.filterBullet.setVisibility(View.GONE);
    }

    /**
     * Builds radio rows like the checkbox builder, starting a new radioList. In a section with
     * nothing checked, the radios come from the response, and a click clears all request filters
     * and adds only this value. In a section with a check, the radios come from filtersBaseList
     * with their marks. A click there unchecks the previous radio, then either deselects the
     * clicked one if it is the same or swaps to it.
     */
    private void radioButtonCreateProcess(final ResponseFiltersModel rfmResponse) {
        radioList = new ArrayList<>();
        for (int mainfilter = 0; mainfilter < filtersBaseList.size(); mainfilter++) {
            if (filtersBaseList.get(mainfilter).getKey().equals(rfmResponse.getKey())) {
                if (!filtersBaseList.get(mainfilter).getHas_checked()) {
                    for (int j = 0; j < rfmResponse.values.size(); j++) {
                        FrameLayout linearLayout = new FrameLayout(this);
                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        FrameLayout.LayoutParams textparams = new FrameLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        FrameLayout.LayoutParams cbparams = new FrameLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        cbparams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        textparams.setMargins(0, 0, (int) DimensionHelper.dpToPx(45), 0);
                        textparams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        final AppCompatRadioButton radioSort = new AppCompatRadioButton(this);
                        radioSort.setPadding((int) DimensionHelper.dpToPx(0), (int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(10), (int) DimensionHelper.dpToPx(5));
                        // The radios are separate views, not in a RadioGroup, so only one stays
                        // selected because of the checkedRadio handling in the click handlers.
                        radioSort.setGravity(Gravity.RIGHT);
                        radioSort.setId(j);
                        radioList.add(radioSort);
                        TextView textSusMayBe = new TextView(this);
                        textSusMayBe.setText(DimensionHelper.formatText(rfmResponse.values.get(j).getValue()));
                        textSusMayBe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        textSusMayBe.setTextColor(getResources().getColor(R.color.gray_80));
                        textSusMayBe.setPadding((int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(5));
                        textSusMayBe.setMaxLines(1);
                        textSusMayBe.setEllipsize(TextUtils.TruncateAt.END);
                        textSusMayBe.setGravity(Gravity.RIGHT);
                        textSusMayBe.setTypeface(FontManager.getInstance(this).getRegularTypeface());
                        lparams.gravity = Gravity.RIGHT;
                        mainBinding.sideFilterLinear.addView(linearLayout, lparams);
                        linearLayout.addView(textSusMayBe, textparams);
                        linearLayout.addView(radioSort, cbparams);
                        linearLayout.requestLayout();
                        final int filterPos = mainfilter;
                        radioSort.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    checkedRadioPos = filterPos;
                                    checkedRadio = radioSort;
                                    // Clearing every filter, index 0 included, makes the radio
                                    // value the only filter that is sent.
                                    if (itemsRequestBody.filters != null)
                                        itemsRequestBody.filters.clear();
                                    radioClickProcessEmptyCheck(radioSort, rfmResponse, filterPos);
                                    mainBinding.itemRecycler.scrollToPosition(0);
                                    page = 1;
                                    itemsRequestBody.setPage(page);
                                    callItemsApiFromCategory(itemsRequestBody);
                                    paginationItems();
                                    updateChipsItems();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Crashlytics.logException(e);
                                }
                            }
                        });
                        textSusMayBe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                radioSort.performClick();
                            }
                        });
                    }
                } else {
                    for (int j = 0; j < filtersBaseList.get(mainfilter).values.size(); j++) {
                        FrameLayout linearLayout = new FrameLayout(this);
                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        FrameLayout.LayoutParams textparams = new FrameLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        FrameLayout.LayoutParams cbparams = new FrameLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        cbparams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        textparams.setMargins(0, 0, (int) DimensionHelper.dpToPx(45), 0);
                        textparams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        final AppCompatRadioButton radioSort = new AppCompatRadioButton(this);
                        radioSort.setPadding((int) DimensionHelper.dpToPx(0), (int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(10), (int) DimensionHelper.dpToPx(5));
                        radioSort.setGravity(Gravity.RIGHT);
                        radioSort.setId(j);
                        radioList.add(radioSort);
                        if (filtersBaseList.get(mainfilter).values.get(j).getIs_Checked())
                            radioSort.setChecked(filtersBaseList.get(mainfilter).values.get(j).getIs_Checked());
                        TextView textSusMayBe = new TextView(this);
                        textSusMayBe.setText(DimensionHelper.formatText(filtersBaseList.get(mainfilter).values.get(j).getValue()));
                        textSusMayBe.setMaxLines(1);
                        textSusMayBe.setEllipsize(TextUtils.TruncateAt.END);
                        textSusMayBe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        textSusMayBe.setTextColor(getResources().getColor(R.color.gray_80));
                        textSusMayBe.setPadding((int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(5), (int) DimensionHelper.dpToPx(5));
                        textSusMayBe.setGravity(Gravity.RIGHT);
                        textSusMayBe.setTypeface(FontManager.getInstance(this).getRegularTypeface());
                        lparams.gravity = Gravity.RIGHT;
                        mainBinding.sideFilterLinear.addView(linearLayout, lparams);
                        linearLayout.addView(textSusMayBe, textparams);
                        linearLayout.addView(radioSort, cbparams);
                        linearLayout.requestLayout();
                        final int filterPos = mainfilter;
                        radioSort.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Nothing happens when no radio has been recorded as checked
                                    // yet.
                                    if (checkedRadio != null) {
                                        checkedRadio.setChecked(false);
                                        // Disabling both radios blocks further taps until the next
                                        // non-empty page-1 response rebuilds the section with new
                                        // views.
                                        checkedRadio.setEnabled(false);
                                        radioSort.setEnabled(false);
                                        if (checkedRadio.getId() == radioSort.getId())
                                            radioClickProcess(radioSort, rfmResponse, filterPos);
                                        else {
                                            radioClickProcess(checkedRadio, rfmResponse, checkedRadioPos);
                                            if (itemsRequestBody.filters != null)
                                                itemsRequestBody.filters.clear();
                                            checkedRadioPos = filterPos;
                                            checkedRadio = radioSort;
                                            // The new value is looked up in radioValues, the radio
                                            // section saved from the search's first response,
                                            // using the clicked radio's id as the index.
                                            radioClickProcessEmptyCheck(radioSort, radioValues, filterPos);
                                        }
                                        mainBinding.itemRecycler.scrollToPosition(0);
                                        page = 1;
                                        itemsRequestBody.setPage(page);
                                        callItemsApiFromCategory(itemsRequestBody);
                                        paginationItems();
                                        updateChipsItems();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Crashlytics.logException(e);
                                }
                            }
                        });
                        textSusMayBe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                radioSort.performClick();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the chosen-value chips from itemsRequestBody.filters, which must not be null. For a
     * search, each value becomes a chip marked is_Radio, so closing it removes the value from any
     * filter. Otherwise index 0 is skipped and values whose key is in irbReserve.filters are left
     * out. Example: no query, filters [type, color{red, blue}], empty reserve gives chips red and
     * blue.
     */
    private void updateChipsItems() {
        if (itemsRequestBody.getQuery() != null && !itemsRequestBody.getQuery().isEmpty()) {
            if (itemsRequestBody.filters.size() > 0) {
                List<ResponseTagsModel> rtml = new ArrayList<>();
                boolean chips_choosed = false;
                for (int i = 0; i < itemsRequestBody.filters.size(); i++) {
                    for (int j = 0; j < itemsRequestBody.filters.get(i).values.size(); j++) {
                        chips_choosed = true;
                        ResponseTagsModel rtm = itemsRequestBody.filters.get(i).values.get(j);
                        rtm.is_Radio = true;
                        rtml.add(rtm);
                    }
                }
                if (chips_choosed)
                    chipsFilterAdapter.addChooseItems(rtml);
                else {
                    if (chipsFilterAdapter != null)
                        chipsFilterAdapter.clearChooseItems();
                }
            } else {
                if (chipsFilterAdapter != null)
                    chipsFilterAdapter.clearChooseItems();
            }
        } else {
            if (itemsRequestBody.filters.size() > 1) {
                List<ResponseTagsModel> rtml = new ArrayList<>();
                boolean chips_choosed = false;
                for (int i = 1; i < itemsRequestBody.filters.size(); i++) {
                    for (int j = 0; j < itemsRequestBody.filters.get(i).values.size(); j++) {
                        chips_choosed = true;
                        rtml.add(itemsRequestBody.filters.get(i).values.get(j));
                        if (irbReserve.filters != null) {
                            for (int k = 0; k < irbReserve.filters.size(); k++) {
                                if (irbReserve.filters.get(k).getKey().equals(itemsRequestBody.filters.get(i).getKey())) {
                                    // Each value is added and then removed again once for each
                                    // reserve filter with the same key, so preset keys give no
                                    // chips.
                                    rtml.remove(rtml.size() - 1);
                                }
                            }
                        }
                    }
                }
                if (chips_choosed)
                    chipsFilterAdapter.addChooseItems(rtml);
                else {
                    if (chipsFilterAdapter != null)
                        chipsFilterAdapter.clearChooseItems();
                }
            } else {
                if (chipsFilterAdapter != null)
                    chipsFilterAdapter.clearChooseItems();
            }
        }
    }

    /**
     * Marks the chosen suggestion value as checked in filtersBaseList under rfmSuggestion's key.
     * It sets the section's has_checked with a count of exactly 1, not counting up.
     */
    private void addToFilterDrawer(ResponseTagsModel rtm) {
        for (int i = 0; i < filtersBaseList.size(); i++) {
            if (filtersBaseList.get(i).getKey().equals(rfmSuggestion.getKey())) {
                filtersBaseList.get(i).setHas_checked(true);
                filtersBaseList.get(i).setChecked_count(1);
                for (int j = 0; j < filtersBaseList.get(i).values.size(); j++) {
                    if (filtersBaseList.get(i).values.get(j).getKey().equals(rtm.getKey())) {
                        filtersBaseList.get(i).values.get(j).setIs_Checked(true);
                    }
                }
            }
        }
    }

    /**
     * Adds the value to the request filter with rfmSuggestion's key, searching from index 1, so a
     * matching filter at index 0 is not reused. If none is found, or filters is null, a new
     * one-value filter with that key is added.
     */
    private void addToRequestBody(ResponseTagsModel rtm) {
        if (itemsRequestBody.filters != null) {
            boolean is_really_exist = false;
            for (int i = 1; i < itemsRequestBody.filters.size(); i++) {
                if (itemsRequestBody.filters.get(i).getKey().equals(rfmSuggestion.getKey())) {
                    itemsRequestBody.filters.get(i).values.add(rtm);
                    is_really_exist = true;
                }
            }
            if (!is_really_exist) {
                List<ResponseTagsModel> rtml = new ArrayList<>();
                rtml.add(rtm);
                ResponseFiltersModel rfm = new ResponseFiltersModel();
                rfm.setKey(rfmSuggestion.getKey());
                rfm.values = rtml;
                itemsRequestBody.filters.add(rfm);
            }
        } else {
            List<ResponseTagsModel> rtml = new ArrayList<>();
            rtml.add(rtm);
            ResponseFiltersModel rfm = new ResponseFiltersModel();
            rfm.setKey(rfmSuggestion.getKey());
            rfm.values = rtml;
            List<ResponseFiltersModel> rfml = new ArrayList<>();
            rfml.add(rfm);
            itemsRequestBody.setFilters(rfml);
        }
    }

    /**
     * Unchecks every value with the chip's key in sections that have a check, lowering their count
     * and clearing has_checked at zero. The bullet is hidden unless a section changed here still
     * has checks left. Sections that were not changed do not count.
     */
    private void deleteFromFilterDrawer(ResponseTagsModel rtm) {
        boolean haschecked = false;
        for (int i = 0; i < filtersBaseList.size(); i++) {
            if (filtersBaseList.get(i).getHas_checked()) {
                for (int j = 0; j < filtersBaseList.get(i).values.size(); j++) {
                    if (rtm.getKey().equals(filtersBaseList.get(i).values.get(j).getKey())) {
                        filtersBaseList.get(i).setChecked_count(filtersBaseList.get(i).getChecked_count() - 1);
                        if (filtersBaseList.get(i).getChecked_count() == 0) {
                            filtersBaseList.get(i).setHas_checked(false);
                        } else {
                            filtersBaseList.get(i).setHas_checked(true);
                            haschecked = true;
                        }
                        filtersBaseList.get(i).values.get(j).setIs_Checked(false);
                    }
                }
            }
        }
        if (!haschecked)
            mainBinding.filterBullet.setVisibility(View.GONE);
    }

    /**
     * Removes values whose key matches the chip. For chips marked is_Radio (search listings) it
     * searches all filters. Otherwise it starts at index 1, so the entry filter at 0 stays.
     * Filters left empty stay in the list.
     */
    private void deleteFromRequestBody(ResponseTagsModel rtm) {
        if (rtm.is_Radio != null && rtm.is_Radio) {
            if (itemsRequestBody.filters != null) {
                for (int i = 0; i < itemsRequestBody.filters.size(); i++) {
                    for (int j = 0; j < itemsRequestBody.filters.get(i).values.size(); j++) {
                        if (rtm.getKey().equals(itemsRequestBody.filters.get(i).values.get(j).getKey())) {
                            itemsRequestBody.filters.get(i).values.remove(j);
                        }
                    }
                }
            }
        } else {
            for (int i = 1; i < itemsRequestBody.filters.size(); i++) {
                for (int j = 0; j < itemsRequestBody.filters.get(i).values.size(); j++) {
                    if (rtm.getKey().equals(itemsRequestBody.filters.get(i).values.get(j).getKey())) {
                        itemsRequestBody.filters.get(i).values.remove(j);
                    }
                }
            }
        }
    }

    /**
     * Handles a checkbox in a section that had nothing checked, where the checkbox id indexes the
     * response section's values. Checking marks the value in filtersBaseList, found by key, and
     * adds it to the request, either to a filter with the same key found from index 1 or as a new
     * filter. Unchecking lowers the count, clears the mark by id and removes the value, dropping
     * its filter once that is empty.
     */
    private void checkboxClickProcessEmptyCheck(AppCompatCheckBox checkBox, ResponseFiltersModel rfmResponse, int pos) {
        boolean is_really_exist = false;
        // The bullet is shown on any click here, whether it checks or unchecks.
        mainBinding.filterBullet.setVisibility(View.VISIBLE);
        sideCatCheckKey = rfmResponse.getKey();
        if (checkBox.isChecked()) {
            ResponseFiltersModel rfm = new ResponseFiltersModel();
            List<ResponseTagsModel> rtml = new ArrayList<>();
            rtml.add(rfmResponse.values.get(checkBox.getId()));
            filtersBaseList.get(pos).setHas_checked(true);
            filtersBaseList.get(pos).setChecked_count(filtersBaseList.get(pos).getChecked_count() + 1);
            int thisVal = 0;
            for (int i = 0; i < filtersBaseList.get(pos).values.size(); i++) {
                // Example: when the clicked value's key sits at index 3 of the base section,
                // thisVal becomes 3, and that base object is what gets added to an existing
                // request filter.
                if (filtersBaseList.get(pos).values.get(i).getKey().equals(rfmResponse.values.get(checkBox.getId()).getKey())) {
                    filtersBaseList.get(pos).values.get(i).setIs_Checked(true);
                    thisVal = i;
                }
            }
            if (itemsRequestBody.filters == null) {
                rfm.values = rtml;
                rfm.setKey(rfmResponse.getKey());
                List<ResponseFiltersModel> rfml = new ArrayList<>();
                rfml.add(rfm);
                itemsRequestBody.setFilters(rfml);
            } else {
                if (itemsRequestBody.filters.size() > 1) {
                    for (int i = 1; i < itemsRequestBody.filters.size(); i++) {
                        if (itemsRequestBody.filters.get(i).getKey().equals(rfmResponse.getKey())) {
                            itemsRequestBody.filters.get(i).values.add(filtersBaseList.get(pos).values.get(thisVal));
                            is_really_exist = true;
                        }
                    }
                    if (!is_really_exist) {
                        rfm.values = rtml;
                        rfm.setKey(rfmResponse.getKey());
                        itemsRequestBody.filters.add(rfm);
                    }
                } else {
                    rfm.values = rtml;
                    rfm.setKey(rfmResponse.getKey());
                    itemsRequestBody.filters.add(rfm);
                }
            }
        } else {
            filtersBaseList.get(pos).setChecked_count(filtersBaseList.get(pos).getChecked_count() - 1);
            if (filtersBaseList.get(pos).getChecked_count() == 0) {
                filtersBaseList.get(pos).setHas_checked(false);
            } else {
                filtersBaseList.get(pos).setHas_checked(true);
            }
            filtersBaseList.get(pos).values.get(checkBox.getId()).setIs_Checked(false);
            // Removal starts at index 1 for listings that are not a search, which keeps the entry
            // filter. A search starts at 0, since every filter there was chosen by the user.
            int i = 1;
            if (itemsRequestBody.query != null && !itemsRequestBody.query.isEmpty())
                i = 0;
            for (; i < itemsRequestBody.filters.size(); i++) {
                if (itemsRequestBody.filters.get(i).getKey().equals(rfmResponse.getKey())) {
                    for (int j = 0; j < itemsRequestBody.filters.get(i).values.size(); j++) {
                        // Matches values with equals on the objects, while checkboxClickProcess
                        // matches them by key.
                        if (itemsRequestBody.filters.get(i).values.get(j).equals(rfmResponse.values.get(checkBox.getId()))) {
                            itemsRequestBody.filters.get(i).values.remove(j);
                        }
                    }
                    if (itemsRequestBody.filters.get(i).values.size() == 0)
                        itemsRequestBody.filters.remove(i);
                }
            }
        }
    }

    /**
     * The same steps for a section that already had checks, but here the checkbox id indexes
     * filtersBaseList's values directly and keys come from the base section. Example: checking id
     * 2 adds base value 2 and raises checked_count from 1 to 2. Unchecking it brings the count
     * back to 1, and has_checked stays true.
     */
    private void checkboxClickProcess(AppCompatCheckBox checkBox, ResponseFiltersModel rfmResponse, int pos) {
        boolean is_really_exist = false;
        sideCatCheckKey = rfmResponse.getKey();
        if (checkBox.isChecked()) {
            ResponseFiltersModel rfm = new ResponseFiltersModel();
            List<ResponseTagsModel> rtml = new ArrayList<>();
            rtml.add(filtersBaseList.get(pos).values.get(checkBox.getId()));
            filtersBaseList.get(pos).setHas_checked(true);
            filtersBaseList.get(pos).setChecked_count(filtersBaseList.get(pos).getChecked_count() + 1);
            filtersBaseList.get(pos).values.get(checkBox.getId()).setIs_Checked(true);
            if (itemsRequestBody.filters == null) {
                rfm.values = rtml;
                rfm.setKey(rfmResponse.getKey());
                List<ResponseFiltersModel> rfml = new ArrayList<>();
                rfml.add(rfm);
                itemsRequestBody.setFilters(rfml);
            } else {
                if (itemsRequestBody.filters.size() > 1) {
                    for (int i = 1; i < itemsRequestBody.filters.size(); i++) {
                        if (itemsRequestBody.filters.get(i).getKey().equals(filtersBaseList.get(pos).getKey())) {
                            itemsRequestBody.filters.get(i).values.add(filtersBaseList.get(pos).values.get(checkBox.getId()));
                            is_really_exist = true;
                        }
                    }
                    if (!is_really_exist) {
                        rfm.values = rtml;
                        rfm.setKey(filtersBaseList.get(pos).getKey());
                        itemsRequestBody.filters.add(rfm);
                    }
                } else {
                    rfm.values = rtml;
                    rfm.setKey(filtersBaseList.get(pos).getKey());
                    itemsRequestBody.filters.add(rfm);
                }
            }
        } else {
            filtersBaseList.get(pos).setChecked_count(filtersBaseList.get(pos).getChecked_count() - 1);
            if (filtersBaseList.get(pos).getChecked_count() == 0) {
                filtersBaseList.get(pos).setHas_checked(false);
            } else {
                filtersBaseList.get(pos).setHas_checked(true);
            }
            filtersBaseList.get(pos).values.get(checkBox.getId()).setIs_Checked(false);
            int i = 1;
            if (itemsRequestBody.query != null && !itemsRequestBody.query.isEmpty())
                i = 0;
            for (; i < itemsRequestBody.filters.size(); i++) {
                if (itemsRequestBody.filters.get(i).getKey().equals(filtersBaseList.get(pos).getKey())) {
                    for (int j = 0; j < itemsRequestBody.filters.get(i).values.size(); j++) {
                        if (itemsRequestBody.filters.get(i).values.get(j).getKey().equals(filtersBaseList.get(pos).values.get(checkBox.getId()).getKey())) {
                            itemsRequestBody.filters.get(i).values.remove(j);
                        }
                    }
                    if (itemsRequestBody.filters.get(i).values.size() == 0)
                        itemsRequestBody.filters.remove(i);
                }
            }
        }
    }

    /**
     * Selects a radio value. It sets the flags so the next response rebuilds the drawer and
     * restores radioValues as checked. It marks the value in filtersBaseList, found by key, raises
     * the count, and adds the value to the request the same way as the checkbox handler. The
     * callers clear the filters first, so the value becomes the only filter.
     */
    private void radioClickProcessEmptyCheck(AppCompatRadioButton radioSort, ResponseFiltersModel rfmResponse, int pos) {
        boolean is_really_exist = false;
        sideCatCheckKey = rfmResponse.getKey();
        is_firstFilter = true;
        is_firstSearchAction = false;
        ResponseFiltersModel rfm = new ResponseFiltersModel();
        List<ResponseTagsModel> rtml = new ArrayList<>();
        rtml.add(rfmResponse.values.get(radioSort.getId()));
        filtersBaseList.get(pos).setHas_checked(true);
        filtersBaseList.get(pos).setChecked_count(filtersBaseList.get(pos).getChecked_count() + 1);
        int thisId = 0;
        for (int i = 0; i < filtersBaseList.get(pos).values.size(); i++) {
            if (filtersBaseList.get(pos).values.get(i).getKey().equals(rfmResponse.values.get(radioSort.getId()).getKey())) {
                filtersBaseList.get(pos).values.get(i).setIs_Checked(true);
                thisId = i;
            }
        }
        if (itemsRequestBody.filters == null) {
            rfm.values = rtml;
            rfm.setKey(rfmResponse.getKey());
            List<ResponseFiltersModel> rfml = new ArrayList<>();
            rfml.add(rfm);
            itemsRequestBody.setFilters(rfml);
        } else {
            if (itemsRequestBody.filters.size() > 1) {
                for (int i = 1; i < itemsRequestBody.filters.size(); i++) {
                    if (itemsRequestBody.filters.get(i).getKey().equals(rfmResponse.getKey())) {
                        itemsRequestBody.filters.get(i).values.add(filtersBaseList.get(pos).values.get(thisId));
                        is_really_exist = true;
                    }
                }
                if (!is_really_exist) {
                    rfm.values = rtml;
                    rfm.setKey(rfmResponse.getKey());
                    itemsRequestBody.filters.add(rfm);
                }
            } else {
                rfm.values = rtml;
                rfm.setKey(rfmResponse.getKey());
                itemsRequestBody.filters.add(rfm);
            }
        }
    }

    /**
     * Deselects radio rv. It unchecks the radio, sets the flags so the next response rebuilds and
     * captures radioValues again, and lowers the section count. It clears the mark by rv's id and
     * removes the value with the same key from every request filter, dropping filters that become
     * empty. itemsRequestBody.filters must not be null. Returns rfmResponse as it was passed.
     */
    private ResponseFiltersModel radioClickProcess(AppCompatRadioButton rv, ResponseFiltersModel rfmResponse, int pos) {
        sideCatCheckKey = rfmResponse.getKey();
        rv.setChecked(false);
        is_firstSearchAction = true;
        is_firstFilter = true;
        filtersBaseList.get(pos).setChecked_count(filtersBaseList.get(pos).getChecked_count() - 1);
        if (filtersBaseList.get(pos).getChecked_count() == 0) {
            filtersBaseList.get(pos).setHas_checked(false);
        } else {
            filtersBaseList.get(pos).setHas_checked(true);
        }
        filtersBaseList.get(pos).values.get(rv.getId()).setIs_Checked(false);

        for (int i = 0; i < itemsRequestBody.filters.size(); i++) {
            if (itemsRequestBody.filters.get(i).getKey().equals(filtersBaseList.get(pos).getKey())) {
                for (int j = 0; j < itemsRequestBody.filters.get(i).values.size(); j++) {
                    if (itemsRequestBody.filters.get(i).values.get(j).getKey().equals(filtersBaseList.get(pos).values.get(rv.getId()).getKey())) {
                        itemsRequestBody.filters.get(i).values.remove(j);
                    }
                }
                if (itemsRequestBody.filters.get(i).values.size() == 0)
                    itemsRequestBody.filters.remove(i);
            }
        }
        return rfmResponse;
    }

    /**
     * Selecting the tab runs the navigation listener, the same as a tap by the user.
     */
    public void switchToTab(int id) {
        mainBinding.bottomNavigation.setSelectedItemId(id);
    }

    /**
     * Selects the category tab, then passes the category ids on to SortFrag.
     */
    public void switchToSort(String catRoot, String catFather, boolean firstSort) {
        switchToTab(R.id.navigation_sort);
        sortFrag.switchToSort(catRoot, catFather, firstSort);
    }

    /**
     * Does nothing when initializeGoogleSignIn has not run, as when onCreate stopped for the
     * intro. The result comes back to onActivityResult under request code 73.
     */
    public void sendGoogleSignInRequest() {
        if (mGoogleSignInClient != null) {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 73);
        }
    }

    /**
     * Registers the push token with the server through mainViewModel.setChannel, and
     * handlePushNotifObserver handles the answer. A stored token is sent at once. Otherwise the
     * instance id is fetched in the background, and the token is stored and then sent.
     */
    private void handlePushNotifSendChannel() {
        if (!SessionManager.getPushNotificationToken().isEmpty()) {
            SubscribeRequestBody srb = new SubscribeRequestBody(SessionManager.getPushNotificationToken());
            mainViewModel.setChannel(srb);
        } else {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(MainActivity.this, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    String newToken = instanceIdResult.getToken();
                    SessionManager.savePushNotificationToken(newToken);
                    SubscribeRequestBody srb = new SubscribeRequestBody(newToken);
                    mainViewModel.setChannel(srb);
                    Log.e("newToken", "token received");
                }
            });
        }
    }
}
