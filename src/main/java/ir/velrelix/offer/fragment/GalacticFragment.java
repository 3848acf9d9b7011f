/*
 * Lists special offers filtered by a discount range picked in a spinner, loading further Finder
 * pages as the user scrolls. Picking a range or pulling to refresh puts a LoadingAdapter in place,
 * resets page to 1 and requests that page. Each non-empty success either replaces the
 * LoadingAdapter with an ItemsAdapter or appends to it, then advances page. onEndReached asks for
 * the next page only while no request runs and fewer items are shown than the reported total hits.
 * A pending fragment given to newInstance is opened by the first successful response in place of
 * its results.
 */
package ir.velrelix.offer.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.adapter.ItemsAdapter;
import ir.velrelix.offer.adapter.LoadingAdapter;
import ir.velrelix.offer.dialog.ErrorDialog;
import ir.velrelix.offer.utils.DateUtils;
import ir.velrelix.offer.utils.RecyclerUtils;
import ir.velrelix.offer.utils.SpinnerAdapters;
import ir.velrelix.offer.classes.EndlessScrollListener;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.api.arzoonYab.Finder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GalacticFragment extends BaseFragment
        implements EndlessScrollListener.ScrollListener, EndlessScrollListener.LoadMoreListener {
    /**
     * The next page to request. Every new search resets it to 1, and only a non-empty success
     * raises it, so a retry after a failure asks for the same page again.
     */
    private int page;
    private AppCompatSpinner priceSpinner;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView itemsRecycler;
    private Finder finder;
    /**
     * One map is shared by every request; the spinner listener rewrites only the two discount keys
     * and leaves the rest from initFilters.
     */
    private Map<String, String> filters;
    private ArrayList<String> priceLabels;
    private TextView noItemText;
    private SimpleDateFormat dateFormat;
    private TextView guideText;

    @Override
    protected void bindViews() {
        priceSpinner = (AppCompatSpinner) $(R.id.priceSpn);
        noItemText = (TextView) $(R.id.noItemTv);
        swipeRefresh = (SwipeRefreshLayout) $(R.id.swipeRefreshLayout);
        itemsRecycler = (RecyclerView) $(R.id.itemsRcl);
        guideText = (TextView) $(R.id.guideTv);
    }

    /**
     * Set only by newInstance and cleared once it is opened, so it opens at most once per
     * fragment.
     */
    private BaseFragment pendingFragment;

    private void initFilters() {
        filters = new HashMap<>();
        filters.put("finder", "specialOfferFinder");
        filters.put("filter_minprice", "1");
        filters.put("showalltags", "true");
        filters.put("sorter", "dateSorter");

        // Both dates are computed once, when initFilters runs, and stay fixed after that.
        // dateFormat must already exist, which is why setupViews creates it before calling
        // initFilters.
        filters.put("start_date", DateUtils.formatDateBefore(dateFormat, 7));
        filters.put("end_date", DateUtils.formatNow(dateFormat));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_galactic;
    }

    @Override
    protected void setupViews() {
        // The guide is hidden if the flag is already set, and the flag is set right after, so the
        // guide appears only on the first visit. Tapping the guide also hides it.
        if(OfferApplication.getBoolean("galactic_seen"))
            guideText.setVisibility(View.GONE);
        OfferApplication.putBoolean("galactic_seen", true);
        guideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideText.setVisibility(View.GONE);
            }
        });

        // The labels are built before the adapter that uses them, and their order matches the
        // spinner positions handled below.
        initPriceLabels();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        priceSpinner.setAdapter(SpinnerAdapters.createAdapter(getActivity(), R.layout.spinner_row, priceLabels));
        priceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                page = 1;
                // Putting a LoadingAdapter in place tells the success callback to replace the list
                // instead of adding to the previous range's items.
                itemsRecycler.setAdapter(new LoadingAdapter(getHostActivity()));
                // Positions map to discount bounds in label order; for example, position 2 sets
                // filter_mindiscount 500000 and filter_maxdiscount 1000000. Any other position
                // keeps the previous bounds.
                switch (position) {
                    case 0:
                        setDiscountFilter("100000", "200000");
                        break;
                    case 1:
                        setDiscountFilter("200000", "500000");
                        break;
                    case 2:
                        setDiscountFilter("500000", "1000000");
                        break;
                    case 3:
                        setDiscountFilter("1000000", "10000000");
                        break;
                    default:
                        break;
                }
                fetchPage(page);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // This creates the filters and finder, which fetchPage reads when it is called from the
        // spinner and refresh listeners.
        initFilters();
        setupFinder();

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 with the current filters and clears the shown list
                // by swapping in the LoadingAdapter.
                itemsRecycler.setAdapter(new LoadingAdapter(getHostActivity()));
                page = 1;
                fetchPage(page);
                swipeRefresh.setRefreshing(true);
            }
        });

        // The column count comes from the item_count integer resource. This fragment is passed as
        // both listener interfaces it implements.
        RecyclerUtils.setupRecycler(getActivity(), itemsRecycler, getResources().getInteger(R.integer.item_count));
        itemsRecycler.setNestedScrollingEnabled(true);
        itemsRecycler.addOnScrollListener(new EndlessScrollListener(this, this));
    }

    @Override
    public int getPageType() {
        return 4;
    }

    @Override
    public String getTitle() {
        return "آفرهای کهکشانی";
    }

    @Override
    public void onScrolled(int dy) {
    }

    public void setupFinder() {
        itemsRecycler.setAdapter(new LoadingAdapter(getHostActivity()));
        page = 1;
        finder = new Finder(new ResponseStatus() {
            @Override
            public void onFail(String error, boolean retry) {
                try {
                    swipeRefresh.setRefreshing(false);
                    if (retry) {
                        getHostActivity().showRetry(error, new ErrorDialog.RetryCallback() {
                            @Override
                            public void onRetry() {
                                fetchPage(page);
                            }
                        });
                    } else {
                        getHostActivity().showMessage((error));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String messag) {
                try {
                    // a fragment waiting for this response is opened instead of showing the results
                    if (pendingFragment != null) {
                        getHostActivity().openFragment(pendingFragment);
                        pendingFragment = null;
                    } else {
                        swipeRefresh.setRefreshing(false);
                        if (finder.getOutputItems().isEmpty()) { // no more item
                            // An empty first page clears the list; an empty later page keeps the
                            // items already shown.
                            if (itemsRecycler.getAdapter() instanceof LoadingAdapter || itemsRecycler.getAdapter() == null) {
                                noItemText.setVisibility(View.VISIBLE);
                                itemsRecycler.setAdapter(null);
                            }
                        } else {
                            if (itemsRecycler.getAdapter() instanceof LoadingAdapter || itemsRecycler.getAdapter() == null)
                                itemsRecycler.setAdapter(new ItemsAdapter(getHostActivity(), finder.getOutputItems()));
                            else
                                ((ItemsAdapter) itemsRecycler.getAdapter()).addItems(finder.getOutputItems());
                            // Only a non-empty page moves the counter on; for example, after pages
                            // 1 and 2 have loaded, page is 3.
                            page++;
                            if (!messag.isEmpty())
                                getHostActivity().showMessage(messag);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, this);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_galactic;
    }

    @Override
    public void onEndReached() {
        // No adapter or a LoadingAdapter means the first page is still pending. An empty last
        // result would make get(0) throw, equal counts mean every hit is already shown, and a
        // running finder means a request is in flight. For example, with 20 items shown out of 45
        // total hits and nothing running, the current page is fetched.
        if (itemsRecycler.getAdapter() != null
                && !(itemsRecycler.getAdapter() instanceof LoadingAdapter)
                && !finder.getOutputItems().isEmpty()
                && itemsRecycler.getAdapter().getItemCount() != finder.getOutputItems().get(0).getTotalhits()
                && !finder.isRunning()) {
            fetchPage(page);
        }
    }

    public void fetchPage(int pageNumber) {
        // The empty-state label is hidden before each request and shown again only if an empty
        // first page comes back.
        noItemText.setVisibility(View.GONE);
        finder.onCallApi(filters, pageNumber);
    }

    /**
     * Builds a fragment that opens pendingFragment once its first request succeeds.
     */
    public static GalacticFragment newInstance(BaseFragment pendingFragment) {
        GalacticFragment fragment = new GalacticFragment();
        fragment.pendingFragment = pendingFragment;
        return fragment;
    }

    private void setDiscountFilter(String mindiscount, String maxdiscount) {
        filters.put("filter_mindiscount", mindiscount);
        filters.put("filter_maxdiscount", maxdiscount);
    }

    private void initPriceLabels() {
        priceLabels = new ArrayList<>();
        priceLabels.add("100 تا 200 هزار تومان");
        priceLabels.add("200 تا 500 هزار تومان");
        priceLabels.add("0.5 تا 1 میلیون تومان");
        priceLabels.add("بیشتر از 1 میلیون تومان");
    }
}
