/*
 * Shows the details of one item. The item passed in is bound to the header at once, and a detail
 * request goes out through the fragment's view model. When the response arrives, the first
 * returned item rebinds the header and builds a tab pager of group, price-analysis and property
 * pages. Setup runs in onViewCreated in this order: binding, header and request, observer, click
 * listeners, refresh listener. initialIfExist reruns the header and listener steps for a new item
 * on an existing view. A shimmer skeleton covers the tab strip from each request until a
 * successful response, and the two callback fields chain the login, alarm and confirmation steps.
 */
package ir.velrelix.offer.newstyle.frag;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.databinding.ItemDetailFragBinding;
import ir.velrelix.offer.newstyle.activity.DefaultFragment;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.frag.itemdetail.GroupItemsFrag;
import ir.velrelix.offer.newstyle.frag.itemdetail.PriceAnalysisFrag;
import ir.velrelix.offer.newstyle.frag.itemdetail.PropsFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.AlarmDialogFrag;
import ir.velrelix.offer.newstyle.frag.profileFrag.LoginDialogFrag;
import ir.velrelix.offer.newstyle.models.body.ItemDetailRequestBody;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsDetailModel;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.utils.ErrorHandler;
import ir.velrelix.offer.newstyle.utils.Toaster;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.FavHandler;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the ItemsCallback handed to GroupItemsFrag, so picking another item in a group
 * opens its own detail page through onClick.
 */
public class ItemsDetailFrag extends DefaultFragment<ItemDetailFragBinding, ResponseItemsDetailModel>
        implements ItemsCallback {

    ItemDetailFragBinding itemDetailFragBinding;
    ResponseItemsDetailModel itemDetailViewModel;
    /**
     * The item this page was opened with; its id drives every detail request and its listeners
     * drive the header buttons, even after a response has arrived.
     */
    ResponseItemsModel rim;
    /**
     * The first item of the latest successful detail response; it replaces rim in the binding and
     * feeds the tab pages.
     */
    ResponseItemsModel responseItemsModel;
    FavHandler.OnItemAddToFavs favHandler;
    SkeletonScreen skeletonScreen;
    /**
     * Holds the alarm dialog currently shown so addAlarmCallback can dismiss that same instance.
     */
    AlarmDialogFrag alarmDialogFrag;
    LoginDialogFrag loginDialogFrag;

    /**
     * Passed to the login dialog; when run it opens the alarm dialog for rim, the same step the
     * alarm button takes when a session already exists.
     */
    public SimpleCallback loginCallback = new SimpleCallback() {
        @Override
        public void onClick() {
            FragmentManager fragmentManager = getChildFragmentManager();
            alarmDialogFrag = AlarmDialogFrag.newInstance(rim.getName(), rim.getId(),
                    addAlarmCallback);
            alarmDialogFrag.show(fragmentManager, "alarmDialog");
        }
    };

    /**
     * Passed to each alarm dialog; when run it shows a toast and dismisses the dialog held in
     * alarmDialogFrag.
     */
    public SimpleCallback addAlarmCallback = new SimpleCallback() {
        @Override
        public void onClick() {
            Toaster.toast("آلارم با موفقیت اضافه شد");
            alarmDialogFrag.dismiss();
        }
    };

    @Override
    protected int getBindingVariables() {
        return 44;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_detail_frag;
    }

    @Override
    public ResponseItemsDetailModel getViewModel() {
        // Scoped to this fragment, so the same view model instance comes back after a
        // configuration change. The field is set only here and is read by initialObserver and
        // callItemDetailApi, so this must have run before them.
        itemDetailViewModel = ViewModelProviders.of(this).get(ResponseItemsDetailModel.class);

        return itemDetailViewModel;
    }

    @Override
    public String getPageTitle() {
        return "itemDetailFrag";
    }

    /**
     * rim is kept in the arguments, so it survives recreation; favHandler is a plain field, and a
     * recreated fragment has none.
     */
    public static ItemsDetailFrag newInstance(ResponseItemsModel rim, FavHandler.OnItemAddToFavs favHandler) {
        ItemsDetailFrag itemsDetailFrag = new ItemsDetailFrag();
        Bundle args = new Bundle();
        args.putSerializable("rim", rim);
        itemsDetailFrag.setArguments(args);
        itemsDetailFrag.favHandler = favHandler;
        return itemsDetailFrag;
    }

    /**
     * Reuses a fragment whose view already exists for another item, so the binding and arguments
     * must be non-null. The arguments are updated so a later recreation restores the new item. The
     * observer from the first onViewCreated is still registered, so the new request's response
     * arrives through it and rebuilds the pager; initialObserver is not called again.
     */
    public void initialIfExist(ResponseItemsModel rim, FavHandler.OnItemAddToFavs favHandler) {
        this.rim = rim;
        getArguments().putSerializable("rim", rim);
        this.favHandler = favHandler;
        // Clears the pages of the previous item while the new request is in flight.
        itemDetailFragBinding.viewPager.removeAllViews();
        initialParams();
        itemsListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before any view exists, so initialParams and itemsListener can use it in
        // onViewCreated.
        rim = (ResponseItemsModel) getArguments().getSerializable("rim");

        // Holds back the entry animation; on Lollipop and later the item image moves into place
        // using the per-item transition name set in initialParams.
        postponeEnterTransition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(getContext())
                    .inflateTransition(android.R.transition.move));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If any step throws, the exception is printed and logged to Crashlytics and the later
        // steps are skipped, so the order also decides what still works after a failure.
        try {

            itemDetailFragBinding = getViewDataBinding();
            initialParams();
            // Registered after the request is sent; LiveData hands the latest value to a newly
            // active observer, so a response that arrives first is not lost.
            initialObserver();
            itemsListener();
            refreshListener();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void refreshListener() {
        itemDetailFragBinding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // A new skeleton replaces the field, so the observer hides the one shown for
                    // this refresh.
                    skeletonScreen = Skeleton.bind(itemDetailFragBinding.tabLayout)
                            .load(R.layout.shimmer_tablayout_skeleton)
                            .angle(20)
                            .color(R.color.G2_color)
                            .duration(1500)
                            .shimmer(true)
                            .show();
                    callItemDetailApi();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
        });
        // pull-to-refresh only works while the app bar is fully expanded
        itemDetailFragBinding.appBar.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                    // The offset is 0 only when the app bar is fully expanded; any scroll makes it
                    // negative and turns swipe refresh off.
                    itemDetailFragBinding.swipeRefresh.setEnabled(verticalOffset == 0);
                });
    }

    private void initialParams() {
        // Does nothing when no item was passed, which leaves the header empty and sends no
        // request.
        if (rim != null) {
            itemDetailFragBinding.setItem(rim);
            // The best-choice icon shows when the current price equals the lowest price. For
            // example, current 120 and lowest 120 shows it, while current 130 and lowest 120 hides
            // it.
            if (rim.getCurrent_price() == rim.getLowest_price()) {
                itemDetailFragBinding.bestChoiceIcon.setVisibility(View.VISIBLE);
            } else {
                itemDetailFragBinding.bestChoiceIcon.setVisibility(View.GONE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Gives the image a per-item transition name for the shared-element move set up in
                // onCreate.
                itemDetailFragBinding.itemImage.setTransitionName(rim.getId());
            }
            // Applies the binding now so the header shows the passed item before the skeleton and
            // request start.
            itemDetailFragBinding.executePendingBindings();
            skeletonScreen = Skeleton.bind(itemDetailFragBinding.tabLayout)
                    .load(R.layout.shimmer_tablayout_skeleton)
                    .angle(20)
                    .color(R.color.G2_color)
                    .duration(1500)
                    .shimmer(true)
                    .show();
            callItemDetailApi();

            FavHandler.configFav(mActivity, rim, itemDetailFragBinding.favIv, favHandler, true, -1);
        }
    }

    private void initialObserver() {
        // Tied to the fragment's lifecycle, so one registration serves every later request from
        // refresh and initialIfExist.
        itemDetailViewModel.getItemLiveData().observe(this,
                generalResponseObject -> {
                    try {
                        // The refresh spinner stops on every emission, error or not, but the
                        // skeleton is hidden only on success.
                        itemDetailFragBinding.swipeRefresh.setRefreshing(false);
                        if (generalResponseObject != null
                                && ErrorHandler.checkResponseError(generalResponseObject.status, null)) {
                            skeletonScreen.hide();
                            // Only the first returned item is used. It takes over the header
                            // binding and the pager, while rim keeps serving the request id and
                            // the header listeners.
                            responseItemsModel = generalResponseObject.object.items.get(0);
                            itemDetailFragBinding.setItem(responseItemsModel);
                            itemDetailFragBinding.executePendingBindings();
                            setupViewPager(responseItemsModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                });
    }

    private void itemsListener() {
        itemDetailFragBinding.providerLinear.setOnClickListener(rim.getGoToRedirectUrlOnClickListener(mActivity));
        itemDetailFragBinding.itemImage.setOnClickListener(rim.getGoToRedirectUrlOnClickListener(mActivity));
        itemDetailFragBinding.storeText.setOnClickListener(rim.getGoToRedirectUrlOnClickListener(mActivity));
        itemDetailFragBinding.linkIv.setOnClickListener(rim.getGoToRedirectUrlOnClickListener(mActivity));
        itemDetailFragBinding.shareIv.setOnClickListener(rim.getShareOnClickListener(mActivity));

        itemDetailFragBinding.alarmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsTracker.trackEvent("ItemDetail", "alarmBtnClicked", "alarmBtnClicked", 0L);
                // An empty session id means no login, so the login dialog comes first and
                // loginCallback opens the alarm dialog afterwards.
                if (SessionManager.getSessionId().isEmpty()) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    loginDialogFrag = LoginDialogFrag.newInstance(loginCallback);
                    loginDialogFrag.show(fragmentManager, "dialog");

                } else {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    alarmDialogFrag = AlarmDialogFrag.newInstance(rim.getName(), rim.getId(),
                            addAlarmCallback);
                    alarmDialogFrag.show(fragmentManager, "alarmDialog");
                }



            }
        });
    }

    private void callItemDetailApi() {
        // Always requests by rim's id, also on refresh, never by the id in the last response.
        ItemDetailRequestBody request = new ItemDetailRequestBody(rim.getId());
        itemDetailViewModel.getItemDetail(request);
    }

    private void setupViewPager(ResponseItemsModel rim) {
        // A fresh adapter is built on each successful response, so refreshes and initialIfExist
        // rebuild every tab.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // With more than one grouped item the group page is added. Price analysis then needs
        // either more than one log entry or a current price below the last price; without a group
        // only more than one log entry counts. Example: a single log with current 90 and last 100
        // adds the chart only in the grouped case.
        if (rim.group.size() > 1) {
            // => has group
            adapter.addFragment(GroupItemsFrag.newInstance(rim.group, rim.getId(), rim.getLowest_price(), this),
                    R.drawable.ic_equalizer_black_24dp);
            if (rim.price_logs != null && (rim.price_logs.size() > 1 || rim.getCurrent_price() < rim.getLast_price())) { // => has price logs
                adapter.addFragment(PriceAnalysisFrag.newInstance(rim), R.drawable.ic_show_chart_black_24dp);
            }
        } else {
            // => dont has group
            if (rim.price_logs != null && rim.price_logs.size() > 1) { // => has price logs
                adapter.addFragment(PriceAnalysisFrag.newInstance(rim), R.drawable.ic_show_chart_black_24dp);
            }
        }
        // The properties page is added only for a non-null, non-empty props list.
        if (rim.props != null && !rim.props.isEmpty()) {
            // => has props
            adapter.addFragment(PropsFrag.newInstance(rim.props), R.drawable.ic_tune_black_24dp);
        }

        itemDetailFragBinding.viewPager.setAdapter(adapter);
        // Drops listeners left by earlier builds, including the coloring listener below, so each
        // rebuild keeps one set; setupWithViewPager then adds its own again.
        itemDetailFragBinding.tabLayout.clearOnTabSelectedListeners();
        itemDetailFragBinding.tabLayout.setupWithViewPager(itemDetailFragBinding.viewPager);
        // Must follow setupWithViewPager, which creates one tab per page; custom views are then
        // set on those tabs.
        changeTabsFont(adapter);
        itemDetailFragBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(R.id.textView)).setTextColor(
                            ContextCompat.getColor(mActivity, R.color.colorAccent));
                    // Index 2 is the end (right) compound drawable, the slot where getTabView puts
                    // the icon.
                    DrawableCompat.setTint(((TextView) tab.getCustomView().findViewById(R.id.textView)).getCompoundDrawables()[2],
                            ContextCompat.getColor(getContext(), R.color.colorAccent)
                    );
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(R.id.textView)).setTextColor(
                            ContextCompat.getColor(mActivity, R.color.G4_color));
                    DrawableCompat.setTint(((TextView) tab.getCustomView().findViewById(R.id.textView)).getCompoundDrawables()[2],
                            ContextCompat.getColor(getContext(), R.color.G4_color)
                    );
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(R.id.textView)).setTextColor(
                            ContextCompat.getColor(mActivity, R.color.colorAccent));
                    DrawableCompat.setTint(((TextView) tab.getCustomView().findViewById(R.id.textView)).getCompoundDrawables()[2],
                            ContextCompat.getColor(getContext(), R.color.colorAccent)
                    );
                }
            }
        });
        // addFragment inserts at the front, so the first page added sits last, and this line
        // selects it. Example: group, chart and props added in that order give tabs props, chart,
        // group, and index 2 shows the group page. The coloring listener is already attached, so a
        // change of selection here paints the tabs.
        itemDetailFragBinding.viewPager.setCurrentItem(itemDetailFragBinding.viewPager.getAdapter().getCount() - 1);
    }

    @Override
    public void onClick(ResponseItemsModel model) {
        // Opens the picked group item through the host activity, which must be a MainActivity;
        // skipped when mActivity is null.
        if (mActivity != null) {
            ((MainActivity) mActivity).startItemDetailFrag(model);
        }
    }

    private void changeTabsFont(ViewPagerAdapter adapter) {
        for (int i = 0; i < itemDetailFragBinding.tabLayout.getTabCount(); i++) {
            // Each tab gets a custom view with the page title and icon, which replaces the default
            // tab content.
            itemDetailFragBinding.tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }


    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Kept in step with drawableList: both grow at index 0, so one position gives a page and
         * its icon.
         */
        private final List<DefaultFragment> fragmentList = new ArrayList<>();
        private final List<Integer> drawableList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public void addFragment(DefaultFragment fragment, int drawableUsed) {
            // Inserting at the front reverses the order of addition, and setupViewPager counts on
            // this when it selects the last position.
            fragmentList.add(0, fragment);
            drawableList.add(0, drawableUsed);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes it possible to reload the PagerAdapter
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab title is the one its page returns from getPageTitle.
            return fragmentList.get(position).getPageTitle();
        }

        public View getTabView(int position) {
            // Inflated without a parent; the tab adopts it through setCustomView.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_layout, null);
            TextView title = (TextView) view.findViewById(R.id.textView);
            title.setText(fragmentList.get(position).getPageTitle());
            DrawableCompat.setTint(getContext().getResources().getDrawable(drawableList.get(position)),
                    ContextCompat.getColor(getContext(), R.color.G4_color)
            );
            // The icon goes in the end (right) slot, where the tab listener reads it at index 2 to
            // recolor it.
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableList.get(position), 0);
            return view;
        }
    }

}
