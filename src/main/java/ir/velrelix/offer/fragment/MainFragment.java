/*
 * Shows a paged grid of discounted items fetched through a Finder, and keeps the toolbar, drawer
 * and day tabs in step with the active filter. Each request merges four parameter maps in
 * fetchPage: fixed, date, object type and search. The Finder success callback either swaps the
 * loading placeholder for an ItemsAdapter or appends to the current one, then advances page and
 * builds the category drawer from the first output item. Day tabs, search and object-type choice
 * each reset page to 1 and refetch. The first Finder response may start a version check; an in-app
 * update is installed only if its APK signature matches the installed package.
 */
package ir.velrelix.offer.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.adapter.CategoriesAdapter;
import ir.velrelix.offer.adapter.ItemsAdapter;
import ir.velrelix.offer.adapter.LoadingAdapter;
import ir.velrelix.offer.dialog.DownloadDialog;
import ir.velrelix.offer.dialog.ErrorDialog;
import ir.velrelix.offer.dialog.ForceUpdateDialog;
import ir.velrelix.offer.dialog.MessageDialog;
import ir.velrelix.offer.util.DateUtils;
import ir.velrelix.offer.util.LinkOpener;
import ir.velrelix.offer.util.RecyclerUtils;
import ir.velrelix.offer.classes.EndlessScrollListener;
import ir.velrelix.offer.customView.RecyclerViewInsideSwipe;
import ir.velrelix.offer.customView.SearchView;
import ir.velrelix.offer.listener.CategoryListener;
import ir.velrelix.offer.listener.ProgressDialogInterface;
import ir.velrelix.offer.guideHand.ClickGuide;
import ir.velrelix.offer.model.Item;
import ir.velrelix.offer.model.Tag;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.api.arzoonYab.Finder;
import ir.velrelix.offer.networking.api.versionControl.CheckVersion;
import ir.velrelix.offer.networking.api.versionControl.GetLastVersion;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainFragment extends BaseFragment implements EndlessScrollListener.ScrollListener,
        EndlessScrollListener.LoadMoreListener, CategoryListener {
    /**
     * Shared by the download dialog's cancel button, the copy loop in downloadFile and
     * onDownloadComplete. Cancelling clears it, which stops the loop. After the task ends, its
     * value decides whether the installer is launched.
     */
    public static boolean downloading = false;
    /**
     * Set by onObjectTypeSelected. It feeds the object-type filter value and the toolbar title.
     */
    private String objectType;
    private Finder finder;
    private RecyclerViewInsideSwipe itemsList;
    private RecyclerView categoriesList;
    private DrawerLayout drawerLayout;
    private SwipeRefreshLayout swipeRefresh;
    private FloatingActionButton fab;
    private RelativeLayout fabLayout;
    private TextView todayView;
    private TextView oldView;
    private TextView noItemText;
    private View todayIndicator;
    private View oldIndicator;
    private ClickGuide clickGuide;
    private LinearLayout daySelectionLayout;
    private LinearLayout indicatorLayout;
    private SearchView searchView;
    private View objectTypeGuideBack;
    private RelativeLayout objectTypeHintLayout;
    /**
     * Next page number to request. It goes up only after a successful, non-empty, non-resetting
     * response, and every filter change puts it back to 1. For example, the page 1 response makes
     * it 2, so the next load-more asks for page 2.
     */
    private int page;
    /**
     * Merged in the order fixed, date, object type, search by fetchPage, so a key in a later map
     * overrides the same key in an earlier one.
     */
    private Map<String, String> fixedParams;
    private Map<String, String> dateParams;
    private Map<String, String> objectTypeParams;
    private Map<String, String> searchParams;
    private SimpleDateFormat dateFormat;
    /**
     * Stays true until the drawer categories have been built, so the next non-empty response calls
     * setupCategories even if an adapter is already attached.
     */
    private boolean categoriesPending = true;
    /**
     * Set by resetAndSearch. While it is true, a successful response refreshes categories but
     * neither installs an ItemsAdapter nor advances page; the call-ended hook then requests the
     * real page.
     */
    private boolean resetting = false;
    /**
     * Static, so it outlives this fragment instance. Together with checkVersion it lets a Finder
     * success start the version check only once.
     */
    private static boolean versionCheckDone = false;
    private CheckVersion checkVersion;
    private GetLastVersion lastVersion;
    /**
     * Taken from the GetLastVersion response. It is either downloaded by DownloadTask or opened as
     * a link, depending on isDirectLink.
     */
    private String downloadLink;
    private DownloadDialog downloadDialog;

    /**
     * Linear scan that returns the first tag whose name has exactly the same characters as tagKey,
     * or null when no tag matches.
     */
    private Tag findTag(List<Tag> tags, String tagKey) {
        for (Tag t : tags) {
            if (t.getName().contentEquals(tagKey))
                return t;
        }
        return null;
    }

    /**
     * Shows the loading placeholder, so the next response installs a fresh ItemsAdapter. Any
     * earlier object type is cleared first through resetObjectType, which also resets page and the
     * toolbar.
     */
    private void applyObjectType() {
        itemsList.setAdapter(new LoadingAdapter(getMainActivity()));
        if (hasObjectType()) {
            resetObjectType();
        }
        // Stored after the reset so that the removal inside resetObjectType cannot drop the new
        // value.
        objectTypeParams.put("rtag_AZ$B$OBJECTTYPE", objectType);
    }

    private void showObjectTypeToolbar() {
        getMainActivity().setToolbarTitle("آفرهای " + OfferApplication.getObjectTypeTitle(objectType));
        getMainActivity().setToolbarIcon(R.drawable.ic_close_black_24dp);
        getMainActivity().setToolbarIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().onBackPressed();
            }
        });
    }

    /**
     * Runs a two-step chain. CheckVersion is sent the installed versionCode; if that is not the
     * last version, GetLastVersion fetches the download link, and the required flag then picks the
     * force dialog or the optional one. Failures and progress callbacks of both calls are ignored.
     */
    private void checkAppVersion() {
        downloadDialog = new DownloadDialog(getActivity());
        downloadDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloading = false;
                downloadDialog.dismiss();
            }
        });
        try {
            // If the package lookup throws, checkVersion stays null and nothing is requested.
            checkVersion = new CheckVersion("2", String.valueOf(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode), new ResponseStatus() {
                @Override
                public void onSuccess(String data) {
                    // Reads the checkVersion field, which is assigned before onCallApi runs below,
                    // so it is set by the time this callback executes.
                    if (!checkVersion.getCheckVersionResponse().getOutput().isLastVersion()) {
                        lastVersion = new GetLastVersion("2", new ResponseStatus() {
                            @Override
                            public void onSuccess(String data) {
                                downloadLink = lastVersion.getGetLastVersionResponseModel().getOutput().getLink();
                                if (checkVersion.getCheckVersionResponse().getOutput().isUpdateRequired())
                                    showForceUpdateDialog();
                                else
                                    showUpdateDialog();
                            }

                            @Override
                            public void onFail(String data, boolean showErrorPage) {

                            }
                        }, new ProgressDialogInterface() {
                            @Override
                            public void showProgress() {
                            }

                            @Override
                            public void hideProgress(boolean result) {

                            }
                        });
                        lastVersion.onCallApi();
                    }
                }

                @Override
                public void onFail(String data, boolean showErrorPage) {

                }
            }, new ProgressDialogInterface() {
                @Override
                public void showProgress() {

                }

                @Override
                public void hideProgress(boolean result) {

                }
            });
            checkVersion.onCallApi();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Grows the guide background to full scale and fades the hint in over 500 ms, then shows the
     * click guide after 1000 ms. The fab click handler reads scaleX == 1 as the sign that this
     * hint is on screen.
     */
    private void showObjectTypeHint() {
        objectTypeGuideBack.animate().scaleY(1).scaleX(1).setDuration(500);
        objectTypeHintLayout.animate().alpha(1).setDuration(500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickGuide.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    /**
     * The toolbar icon enters search mode: it closes the drawer, hides the day tabs and shows the
     * search field. It then replaces its own click listener with one that closes search. The first
     * use also stops the icon's attention animation, stores the search_seen preference and sends
     * an analytics event.
     */
    private void setupSearch() {
        getMainActivity().setToolbarIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().hideKeyboard();
                if (!OfferApplication.getBooleanPref("search_seen")) {
                    getMainActivity().setToolbarIcon(R.drawable.search);
                    getMainActivity().clearToolbarIconAnimation();
                    OfferApplication.putBooleanPref("search_seen", true);
                    OfferApplication.sendEvent("Search", "Search", "Search", 1L);
                }
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                getMainActivity().setToolbarTitle("جستجو در آفرها");
                getMainActivity().setToolbarIcon(R.drawable.ic_close_black_24dp);
                hideDaySelection();
                showSearch();
                getMainActivity().setToolbarIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMainActivity().hideKeyboard();
                        closeSearch(true);
                    }
                });

            }
        });
        searchView.setOnSearchButtonClicked(new SearchView.OnSearchButtonClickListener() {
            @Override
            public void onSearch() {
                // An empty query only shows a message. Otherwise the list is cleared and the date
                // window is set to run from 14 days ago to today. That window stays in dateParams
                // until a day tab clears it.
                if (searchView.getText().isEmpty()) {
                    getMainActivity().showMessage("لطفا نام محصول را وارد کنید.");
                } else {
                    itemsList.setAdapter(null);
                    dateParams.put("start_date", DateUtils.getDateBefore(dateFormat, 14));
                    dateParams.put("end_date", DateUtils.getToday(dateFormat));
                    search(searchView.getText());
                }
            }
        });
        if (OfferApplication.getBooleanPref("search_seen")) {
            getMainActivity().setToolbarIcon(R.drawable.search);
        } else {
            getMainActivity().setToolbarIcon(R.drawable.ic_search_black_24dp);
            getMainActivity().startToolbarIconAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.search_iv));
        }
    }

    private void showSearch() {
        searchView.setVisibility(View.VISIBLE);
        searchView.focusSearchField();
    }

    private void hideSearch() {
        searchView.clearText();
        searchView.setVisibility(View.GONE);
    }

    /**
     * Besides showing the tabs, this requests page 1 with the current filters, so closeSearch
     * always triggers a fetch.
     */
    private void showDaySelection() {
        daySelectionLayout.setVisibility(View.VISIBLE);
        indicatorLayout.setVisibility(View.VISIBLE);
        page = 1;
        fetchPage(page);
    }

    /**
     * Clearing the adapter leaves the grid empty while the search field is in use.
     */
    private void hideDaySelection() {
        daySelectionLayout.setVisibility(View.GONE);
        indicatorLayout.setVisibility(View.GONE);
        itemsList.setAdapter(null);
    }

    /**
     * fixedParams holds constant values sent with every request and never changed afterwards. The
     * other three maps start empty.
     */
    private void initFilters() {
        fixedParams = new HashMap<>();
        dateParams = new HashMap<>();
        objectTypeParams = new HashMap<>();
        searchParams = new HashMap<>();
        fixedParams.put("finder", "specialOfferFinder");
        fixedParams.put("filter_minprice", "1");
        fixedParams.put("showalltags", "true");
        fixedParams.put("filter_mindiscount", "1000");
        fixedParams.put("sorter", "freqSorter");
        fixedParams.put("dir", "DESC");
    }

    @Override
    protected void bindViews() {
        itemsList = (RecyclerViewInsideSwipe) findView(R.id.itemsRcl);
        categoriesList = (RecyclerView) findView(R.id.categoriesRcl);
        drawerLayout = (DrawerLayout) findView(R.id.drawer_layout);
        swipeRefresh = (SwipeRefreshLayout) findView(R.id.swipeRefresh);
        fab = (FloatingActionButton) findView(R.id.fab);
        fabLayout = (RelativeLayout) findView(R.id.fabLayout);
        todayView = (TextView) findView(R.id.todayTv);
        oldView = (TextView) findView(R.id.oldTv);
        noItemText = (TextView) findView(R.id.noItemTv);
        todayIndicator = findView(R.id.todayIndicator);
        oldIndicator = findView(R.id.oldIndicator);
        clickGuide = (ClickGuide) findView(R.id.clickGuide);
        daySelectionLayout = (LinearLayout) findView(R.id.daySelectionLayout);
        indicatorLayout = (LinearLayout) findView(R.id.indicatorLayout);
        searchView = (SearchView) findView(R.id.searchLayout);
        objectTypeGuideBack = findView(R.id.objectTypeGuideBack);
        objectTypeHintLayout = (RelativeLayout) findView(R.id.objectTypeHintLayout);
    }

    /**
     * initFilters must run before createFinder and before any listener can call fetchPage, since
     * fetchPage reads the maps. setUpWithSwipe registers this fragment as both scroll and
     * load-more listener.
     */
    @Override
    protected void setupViews() {
        page = 1;
        initFilters();
        RecyclerUtils.setupGridLayout(getActivity(), itemsList, getResources().getInteger(R.integer.item_count));
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        itemsList.setNestedScrollingEnabled(true);
        itemsList.setAdapter(new LoadingAdapter(getMainActivity()));
        itemsList.setUpWithSwipe(swipeRefresh, this, this);
        // A pull-to-refresh shows the loading placeholder again, so the page 1 response replaces
        // the list instead of being appended to it.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                itemsList.setAdapter(new LoadingAdapter(getMainActivity()));
                page = 1;
                fetchPage(page);
                swipeRefresh.setRefreshing(true);
            }
        });
        categoriesList.setAdapter(null);
        // The fab stays hidden until the first non-empty response shows it.
        createFinder();
        fab.hide();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().hideKeyboard();
                // A full-scale guide means the hint is showing. It is hidden and object_type_seen
                // is stored, so later responses hide the guide instead of showing it again.
                if (objectTypeGuideBack.getScaleX() == 1) {
                    objectTypeGuideBack.animate().scaleY(0).scaleX(0).setDuration(500);
                    objectTypeHintLayout.animate().alpha(0).setDuration(500);
                    OfferApplication.putBooleanPref("object_type_seen", true);
                }
                if (clickGuide.getVisibility() == View.VISIBLE)
                    clickGuide.setVisibility(View.GONE);
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        // The today tab sends no dates at all: dateParams is cleared before resetAndSearch.
        todayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().hideKeyboard();
                itemsList.setAdapter(new LoadingAdapter(getMainActivity()));
                dateParams.clear();
                resetAndSearch();
                todayIndicator.setVisibility(View.VISIBLE);
                oldIndicator.setVisibility(View.INVISIBLE);
            }
        });
        oldView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().hideKeyboard();
                itemsList.setAdapter(new LoadingAdapter(getMainActivity()));
                dateParams.clear();
                // The older tab covers a window from 14 days ago up to yesterday.
                dateParams.put("start_date", DateUtils.getDateBefore(dateFormat, 14));
                dateParams.put("end_date", DateUtils.getDateBefore(dateFormat, 1));
                resetAndSearch();
                todayIndicator.setVisibility(View.INVISIBLE);
                oldIndicator.setVisibility(View.VISIBLE);
            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                OfferApplication.sendEvent("Counting", "NavigationCounting", "Counting", 1L);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Handles back in priority order: close the drawer, else drop the object type, else close
     * search. It returns false only when none of these applies, leaving the press to the caller.
     * Dropping the object type builds a new Finder and refetches page 1, because createFinder and
     * resetObjectType both reset page.
     */
    @Override
    public boolean onBackPressed2() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (hasObjectType()) {
            createFinder();
            resetObjectType();
            fetchPage(page);
        } else if (searchView.getVisibility() == View.VISIBLE) {
            closeSearch(true);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public int getFragmentType() {
        return 2;
    }

    @Override
    public String getTitle() {
        return "آفرها";
    }

    /**
     * Movements under 5 pixels are ignored. A positive dy hides the fab and a negative dy shows
     * it.
     */
    @Override
    public void onScrolled(int dy) {
        if (Math.abs(dy) >= 5) {
            if (dy > 0) {
                fab.hide();
            } else {
                fab.show();
            }
        }
    }

    /**
     * Restores the day tabs, the default toolbar and an empty search map. With reset true, the
     * today tab's click handler also runs, which clears dates and starts resetAndSearch.
     */
    public void closeSearch(boolean reset) {
        hideSearch();
        showDaySelection();
        getMainActivity().resetToolbar();
        getMainActivity().setToolbarIconClickListener((View.OnClickListener) null);
        getMainActivity().setToolbarIcon(getNavigationIcon());
        getMainActivity().setToolbarTitle(getTitle());
        searchParams.clear();
        if (reset) {
            todayView.performClick();
        }
    }

    /**
     * A null output list means the Finder has no response yet, so the current page is requested.
     */
    @Override
    protected void refreshIfEmpty() {
        super.refreshIfEmpty();
        if (finder.getOutputItems() == null) {
            fetchPage(page);
        }
    }

    /**
     * First requests page 1 with only the fixed and date filters while resetting is true. That
     * response rebuilds the categories, since their adapter is cleared here, but leaves the list
     * and page alone. When the call ends, fetchPage requests page 1 again with all filters.
     */
    public void resetAndSearch() {
        page = 1;
        categoriesList.setAdapter(null);
        resetting = true;
        Map<String, String> params = new HashMap<>();
        params.putAll(fixedParams);
        params.putAll(dateParams);
        finder.onCallApi(params, 1);
        finder.setOnCallEnded(new Finder.OnCallEnded() {
            @Override
            public void onCallEnded() {
                fetchPage(page);
            }
        });
    }

    /**
     * Builds a one-column vertical list from the first output item's category scores and its
     * AZ$C$CAT tag, with this fragment as the selection listener. It needs a non-empty output
     * list, and it is only called from the non-empty branch of the success callback.
     */
    public void setupCategories() {
        categoriesList.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        categoriesList.setAdapter(new CategoriesAdapter(getActivity(),
                finder.getOutputItems().get(0).getCategoriesScores(),
                findTag(finder.getOutputItems().get(0).getSearchFilter().getTags(), "AZ$C$CAT"),
                this));
        categoriesPending = false;
    }

    public int getPage() {
        return page;
    }

    /**
     * Closes the drawer, shows the loading placeholder, sets page to 1, removes the object-type
     * filter and restores the default toolbar title, icon and click listener. It does not fetch;
     * callers do that.
     */
    public void resetObjectType() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
        itemsList.setAdapter(new LoadingAdapter(getMainActivity()));
        page = 1;
        getMainActivity().setToolbarTitle(getTitle());
        if (hasObjectType()) {
            objectTypeParams.remove("rtag_AZ$B$OBJECTTYPE");
        }
        getMainActivity().setToolbarIcon(getNavigationIcon());
        getMainActivity().setToolbarIconClickListener((View.OnClickListener) null);
    }

    public boolean hasObjectType() {
        return objectTypeParams.containsKey("rtag_AZ$B$OBJECTTYPE");
    }

    /**
     * Replaces the Finder and its callbacks. Results from the old Finder are no longer read, and
     * page restarts at 1.
     */
    public void createFinder() {
        itemsList.setAdapter(new LoadingAdapter(getMainActivity()));
        page = 1;
        finder = new Finder(new ResponseStatus() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The first success with no check yet sets the static flag and starts the
                    // version check.
                    if (checkVersion == null && !versionCheckDone) {
                        versionCheckDone = true;
                        checkAppVersion();
                    }
                    // Responses that arrive while another fragment is current are dropped without
                    // touching the views.
                    if (getMainActivity().getCurrentFragment() instanceof MainFragment) {
                        swipeRefresh.setRefreshing(false);
                        if (searchView.getVisibility() == View.VISIBLE)
                            searchView.clearText();
                        if (finder.getOutputItems().isEmpty()) {
                            // An empty later page keeps the items already shown.
                            if (!(itemsList.getAdapter() instanceof LoadingAdapter) && itemsList.getAdapter() != null)
                                return;
                            // The list is empty or still loading, so the placeholder is removed
                            // and a no-items message is shown. The search field's visibility picks
                            // between two texts.
                            itemsList.setAdapter(null);
                            if (searchView.getVisibility() == View.VISIBLE)
                                noItemText.setText("برای کالای مورد نظر شما از امروز تا هفته\u200cهای گذشته تخفیفی پیدا نشد.");
                            else
                                noItemText.setText("برای انتخاب شما، هیچ کالای تخفیف خورده\u200cای پیدا نشد.");
                            noItemText.setVisibility(View.VISIBLE);
                        } else {
                            // An attached ItemsAdapter gets the new items appended. A placeholder
                            // or empty list gets a new ItemsAdapter, except during a reset. For
                            // example, the page 1 response installs the adapter and page becomes
                            // 2; the page 2 response is appended and page becomes 3.
                            if (!(itemsList.getAdapter() instanceof LoadingAdapter) && itemsList.getAdapter() != null) {
                                ((ItemsAdapter) itemsList.getAdapter()).addItems(finder.getOutputItems());
                            } else if (!resetting){
                                itemsList.setAdapter(new ItemsAdapter(getMainActivity(), finder.getOutputItems()));
                            }

                            if (categoriesList.getAdapter() == null || categoriesPending) {
                                setupCategories();
                            }
                            if (!resetting)
                                page++;
                            // Turns the progress dialog back on after onLoadMore suppressed it for
                            // a background page.
                            finder.setDoNotShowProgressDialog(false);
                            categoriesPending = false;
                            resetting = false;
                            fab.show();
                            // A non-empty data string from the server is shown to the user.
                            if (!data.isEmpty())
                                getMainActivity().showMessage(data);
                            // The object-type hint keeps appearing after each non-empty response
                            // until the fab click stores object_type_seen.
                            if (!OfferApplication.getBooleanPref("object_type_seen")) {
                                showObjectTypeHint();
                            } else {
                                objectTypeGuideBack.setVisibility(View.GONE);
                            }
                            updateToolbar();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // When showErrorPage is true, a retryable error dialog is shown that refetches the
            // current page; otherwise a short message is shown. A null or empty message shows
            // nothing. A failure also starts the version check if none has run; this path does not
            // set the static flag.
            @Override
            public void onFail(String data, boolean showErrorPage) {
                try {
                    swipeRefresh.setRefreshing(false);
                    if (showErrorPage) {
                        if (data != null && !data.isEmpty()) {
                            getMainActivity().showError(data, new ErrorDialog.RetryCallback() {
                                @Override
                                public void onRetry() {
                                    fetchPage(page);
                                }
                            });
                        }
                    } else {
                        if (data != null && !data.isEmpty()) {
                            getMainActivity().showMessage(data);
                        }
                    }
                    if (checkVersion == null && !versionCheckDone) {
                        checkAppVersion();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    /**
     * Also cancels the Finder's call, so no response lands after the fragment gives up the
     * request.
     */
    @Override
    public void cancelPendingCall() {
        super.cancelPendingCall();
        finder.cancelCall();
    }

    /**
     * Adds each changelog line on its own line under a header, but only when the list is non-null
     * and non-empty. Confirming either downloads the APK in the app, after the permission check,
     * or opens the link outside the app, depending on isDirectLink.
     */
    public void showUpdateDialog() {
        String message = "نسخه جدید آفر آماده دریافت است. آیا مایل به به روز رسانی هستید؟";
        if (checkVersion.getCheckVersionResponse().getOutput().getChangeLogs() != null) {
            if (!checkVersion.getCheckVersionResponse().getOutput().getChangeLogs().isEmpty()) {
                message += "\n\nتغییرات نسخه جدید:";
                for (String s : checkVersion.getCheckVersionResponse().getOutput().getChangeLogs()) {
                    message += ("\n" + s);
                }
            }
        }
        MessageDialog dialog = new MessageDialog(getActivity(), "نسخه جدید", message);
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (lastVersion.getGetLastVersionResponseModel().getOutput().isDirectLink()) {
                    checkPermissionAndDownload();
                } else {
                    LinkOpener.openLink(getActivity(), downloadLink);
                }
            }
        });
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Cannot be dismissed by back or by touching outside. Declining finishes the activity, so the
     * app cannot be used without updating.
     */
    public void showForceUpdateDialog() {
        ForceUpdateDialog dialog = new ForceUpdateDialog(getActivity(), "نسخه جدید", "متاسفانه بدون به روزرسانی، امکان استفاده از اپلیکیشن وجود ندارد. آیا مایل به به روز رسانی هستید؟");
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (lastVersion.getGetLastVersionResponseModel().getOutput().isDirectLink()) {
                    checkPermissionAndDownload();
                } else {
                    LinkOpener.openLink(getActivity(), downloadLink);
                }
            }
        });
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void checkPermissionAndDownload() {
        // A nonzero result is anything other than PERMISSION_GRANTED. In that case only the
        // permission request, with code 1, is made, and no download starts here.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            downloadUpdate();
        }
    }

    public void downloadUpdate() {
        // Starts DownloadTask with downloadLink as its only parameter.
        new DownloadTask().execute(new String[]{downloadLink});
    }


    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_trending_down_black_24dp;
    }

    public void search(String query) {
        searchParams.put("q", query);
        page = 1;
        fetchPage(page);
    }

    // Downloads the update APK to external storage and opens it for installation
    private class DownloadTask extends AsyncTask {
        /**
         * The raw AsyncTask parameters are cast back to strings: the link in, an error message or
         * null out, and percentages as progress.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return downloadFile((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onDownloadComplete((String) o);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            onDownloadProgress((String[]) values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work starts, so the dialog is visible
            // while the download is running.
            downloadDialog.show();
        }

        /**
         * Returns null on success and an error message if anything throws. The loop ends at end of
         * stream or when a cancel clears downloading, leaving whatever bytes were already written.
         * Progress is published only when the content length is known (positive). For example,
         * 512000 of 1024000 bytes gives 50. total is a long, so total * 100 cannot overflow an
         * int.
         */
        protected String downloadFile(String... input) {
            downloading = true;
            InputStream input2 = null;
            OutputStream output = null;
            try {
                URL url = new URL(input[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // The first connection is used only for the length; the bytes are read through the
                // stream opened on the next line.
                int lengthOfFile = connection.getContentLength();
                input2 = new BufferedInputStream(url.openStream(), 8192);
                // This path must match the one rebuilt in onDownloadComplete, which installs or
                // deletes the file.
                output = new FileOutputStream(Environment.getExternalStorageDirectory().toString()
                        + "/download/newversion.apk");
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input2.read(data)) != -1 && downloading) {
                    total += count;
                    if (lengthOfFile > 0) {
                        int dl = (int) ((total * 100) / lengthOfFile);
                        publishProgress(new String[]{"" + dl});
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input2.close();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                // Cleared so that onDownloadComplete does not try to install a failed download.
                downloading = false;
                return "دانلود نسخه جدید با خطا مواجه شد.";
            } finally {
                try {
                    if (output != null)
                        output.close();
                } catch (IOException ignored) {
                }
                try {
                    if (input2 != null)
                        input2.close();
                } catch (IOException ignored) {
                }
            }
        }

        /**
         * Returns false if the archive can't be parsed, has no signatures, names another package,
         * the installed package reports no signatures, or anything throws. Both signature arrays
         * are compared as sets, so order does not matter and duplicates collapse.
         */
        private boolean hasSameSignature(File apk) {
            try {
                PackageManager pm = getActivity().getPackageManager();
                String packageName = getActivity().getPackageName();
                PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
                if (archive == null || archive.signatures == null || archive.signatures.length == 0
                        || !packageName.equals(archive.packageName)) {
                    return false;
                }
                PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (installed.signatures == null) {
                    return false;
                }
                return new HashSet<Signature>(Arrays.asList(archive.signatures))
                        .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Any error toast is shown first. A finished download whose signature does not match is
         * deleted, and the app closes if the update is required. A matching one opens the system
         * installer and finishes the activity. A cancelled or failed download only closes the app
         * when the update is required.
         */
        protected void onDownloadComplete(String string) {
            downloadDialog.dismiss();
            if (string != null) {
                Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
            }
            File apk = new File(Environment.getExternalStorageDirectory().toString() + "/download/newversion.apk");
            if (downloading && !hasSameSignature(apk)) {
                apk.delete();
                if (checkVersion.getCheckVersionResponse().getOutput().isUpdateRequired()) {
                    getActivity().finish();
                }
            } else if (downloading) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // A file scheme URI with the APK MIME type asks the system to open the package
                // installer on the downloaded file.
                i.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                getActivity().finish();
            } else if (checkVersion.getCheckVersionResponse().getOutput().isUpdateRequired()) {
                getActivity().finish();
            }
        }

        protected void onDownloadProgress(String... progress) {
            // Each progress value is a whole percentage sent as a string by downloadFile.
            downloadDialog.setProgress(Integer.parseInt(progress[0]));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * objectType is stored and applied before closeSearch, so the fetch inside closeSearch already
     * includes the new filter. With false, the selected day tab and its dates stay as they were.
     */
    @Override
    public void onObjectTypeSelected(String type) {
        OfferApplication.sendEvent("ObjectType", type, "Counting", 1L);
        drawerLayout.closeDrawer(Gravity.RIGHT);
        page = 1;
        objectType = type;
        applyObjectType();
        closeSearch(false);
        fetchPage(page);
    }

    /**
     * Hides the no-items text and sends the merged filters for page p. The map is rebuilt on each
     * call, so later changes to the filter maps do not affect a call already made.
     */
    public void fetchPage(int p) {
        noItemText.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.putAll(fixedParams);
        params.putAll(dateParams);
        params.putAll(objectTypeParams);
        if (searchParams.size() > 0)
            params.putAll(searchParams);
        finder.onCallApi(params, p);
    }

    @Override
    public void onLoadMore() {
        // Works only when real items are shown. It stops when the last response was empty or the
        // list already holds the total hits reported by the first output item; for example, 45
        // items shown with 45 total hits requests nothing. A page is also skipped while the Finder
        // is running, and the progress dialog is suppressed for background pages.
        if (!(itemsList.getAdapter() instanceof LoadingAdapter) && itemsList.getAdapter() != null) {
            if (finder.getOutputItems().isEmpty() || itemsList.getAdapter().getItemCount() == finder.getOutputItems().get(0).getTotalhits()) {
            } else if (!finder.isRunning()) {
                finder.setDoNotShowProgressDialog(true);
                fetchPage(page);
            }
        }
    }

    /**
     * Object-type mode shows a title and a close icon that acts like back. With no search query,
     * the search icon is set up. With a query, the search title is shown with a close icon that
     * ends the search.
     */
    @Override
    protected void updateToolbar() {
        super.updateToolbar();
        if (hasObjectType()) {
            showObjectTypeToolbar();
        } else if (searchParams.isEmpty()) {
            setupSearch();
        } else {
            if (!searchParams.isEmpty()) {
                getMainActivity().setToolbarTitle("جستجو در آفرها");
                getMainActivity().setToolbarIcon(R.drawable.ic_close_black_24dp);
                getMainActivity().setToolbarIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMainActivity().hideKeyboard();
                        closeSearch(true);
                    }
                });
            }
        }
    }
}
