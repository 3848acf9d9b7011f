/*
 * A product alarm screen: the user types a product name into SearchView and the results fill a
 * grid recycler one page at a time. Each search takes two requests. The first request, sent
 * without an object-type tag, is used only to read the first category of its first result. That
 * category name is stored as a tag, and the same query is sent again; the reply to this second
 * request fills the list. The shared filterParams, pageIndex and single Finder are used by the
 * search button, endless-scroll loading and the retry dialog, and setupContent relies on
 * onBindViews having run first.
 */
package ir.velrelix.offer.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.adapter.ItemAdapter;
import ir.velrelix.offer.adapter.ItemsAdapter;
import ir.velrelix.offer.adapter.LoadingAdapter;
import ir.velrelix.offer.dialog.ErrorDialog;
import ir.velrelix.offer.util.RecyclerUtils;
import ir.velrelix.offer.classes.EndlessScrollListener;
import ir.velrelix.offer.customView.SearchView;
import ir.velrelix.offer.model.Category;
import ir.velrelix.offer.model.Item;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.api.arzoonYab.Finder;

import java.util.HashMap;
import java.util.Map;

public class AlarmFragment extends BaseFragment implements EndlessScrollListener.ScrollListener, EndlessScrollListener.LoadMoreListener {
    private RecyclerView itemsRecycler;
    /**
     * Sent with every request: initFilters fills in the fixed keys, loadItems writes "q" on each
     * call, and the object-type tag key is present only from the category lookup until the next
     * new search.
     */
    private Map<String, String> filterParams;
    private SearchView searchView;
    /**
     * Page for the next request, starting at 1. It is reset on each new search and in initFinder,
     * and only goes up after a tagged reply with items has been shown.
     */
    private int pageIndex;
    private TextView noItemTextView;
    private Finder finder;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_alarm;
    }

    private void initFilters() {
        filterParams = new HashMap<>();
        filterParams.put("finder", "simpleFinder");
        filterParams.put("filter_minprice", "1");
        filterParams.put("showalltags", "true");
    }

    private void setObjectTypeTag(String tag) {
        filterParams.put("rtag_AZ$B$OBJECTTYPE", tag);
    }

    @Override
    protected void onBindViews() {
        itemsRecycler = (RecyclerView) findView(R.id.itemsRcl);
        noItemTextView = (TextView) findView(R.id.noItemTv);
        searchView = (SearchView) findView(R.id.searchView);
    }

    @Override
    protected void setupContent() {
        initFilters();
        initFinder();
        // The number of grid columns comes from the item_count integer resource.
        RecyclerUtils.setupRecycler(getActivity(), itemsRecycler, getResources().getInteger(R.integer.item_count));
        itemsRecycler.setNestedScrollingEnabled(true);

        searchView.setOnSearchButtonClicked(new SearchView.OnSearchButtonClickListener() {
            @Override
            public void onSearch() {
                if (searchView.getText().isEmpty()) {
                    getMainActivity().showMessage("ابتدا نام محصول را وارد کنید.");
                } else {
                    // With the tag removed, the first reply goes back through the category-lookup
                    // branch of onSuccess.
                    removeObjectTypeTag();
                    pageIndex = 1;
                    findView(R.id.guideTv).setVisibility(View.GONE);
                    // A null adapter makes the next tagged reply build a new adapter instead of
                    // appending, and it stops onLoadMore from firing until results arrive.
                    itemsRecycler.setAdapter(null);
                    getMainActivity().onSearchStarted();
                    loadItems();
                }
            }
        });

        searchView.setOnCancelButtonClicked(new SearchView.OnCancelButtonClickListener() {
            @Override
            public void onCancel() {
                if (finder.isRunning())
                    finder.cancelCall();
            }
        });

        // Records that this screen has been opened, then asks the activity to refresh its
        // navigation.
        OfferApplication.putBoolean("alarm_seen", true);

        getMainActivity().refreshNavigation();

        itemsRecycler.addOnScrollListener(new EndlessScrollListener(this, this));
    }

    @Override
    public boolean onBackPressed() {
        getMainActivity().navigateBack();
        return true;
    }

    @Override
    public String getTitle() {
        return "آلارم";
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_add_alert_black_24dp;
    }

    @Override
    public void onScrollStateChanged(int newState) {

    }

    @Override
    public void onLoadMore() {
        // Skips the case with no adapter and the LoadingAdapter placeholder. Example: with 20
        // items shown and totalhits 45 the next page is requested, and once 45 are shown loading
        // stops.
        if (itemsRecycler.getAdapter() != null && !(itemsRecycler.getAdapter() instanceof LoadingAdapter)) {
            // Loads only while the first output item's total hits differ from the adapter's item count
            // and no request is running. An empty output list loads nothing more.
            if (!finder.getOutputItems().isEmpty() && itemsRecycler.getAdapter().getItemCount() != ((Item) finder.getOutputItems().get(0)).getTotalhits() && !finder.isRunning()) {
                loadItems();
            }
        }
    }

    public void loadItems() {
        noItemTextView.setVisibility(View.GONE);
        // "q" is read from the field on each call, so load-more and retry send whatever text is in
        // the search field at that moment.
        filterParams.put("q", searchView.getText());
        finder.onCallApi(filterParams, pageIndex);
    }

    public boolean hasObjectTypeTag() {
        return filterParams.containsKey("rtag_AZ$B$OBJECTTYPE");
    }

    public void initFinder() {
        // Besides creating the finder, this clears the list and restarts paging, because a new
        // finder's replies must not be added to old results.
        itemsRecycler.setAdapter(null);
        pageIndex = 1;
        finder = new Finder(new ResponseStatus() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    if (hasObjectTypeTag()) {
                        if (finder.getOutputItems().isEmpty())
                            noItemTextView.setVisibility(View.VISIBLE);
                        else {

                            // The first page of a search creates the adapter; later pages append
                            // to the existing one and leave earlier items in place.
                            if (itemsRecycler.getAdapter() == null)
                                itemsRecycler.setAdapter(new ItemAdapter(getMainActivity(), finder.getOutputItems()));
                            else
                                ((ItemsAdapter) itemsRecycler.getAdapter()).addItems(finder.getOutputItems());

                            pageIndex++;

                            // A non-empty response body from a successful tagged search is also
                            // shown to the user as a message.
                            if (!responseBody.isEmpty())
                                getMainActivity().showMessage(responseBody);
                        }
                    } else if (finder.getOutputItems().isEmpty()) {
                        noItemTextView.setVisibility(View.VISIBLE);
                    } else {
                        // The first search only finds the category; the real search runs with its tag
                        setObjectTypeTag(((Category) ((Item) finder.getOutputItems().get(0)).getCategoriesScores().get(0)).getName());
                        // pageIndex is still 1 at this point, so the tagged search starts from the
                        // first page.
                        loadItems();
                    }
                } catch (Exception ex) {
                    // Any exception is only printed; the screen keeps its previous state.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFail(String responseBody, boolean isConnectionError) {
                try {
                    // Connection errors offer a retry that repeats loadItems with the current
                    // parameters and page; any other failure only shows the response body.
                    if (isConnectionError) {
                        getMainActivity().showRetryError(responseBody, new ErrorDialog.RetryCallback() {
                            @Override
                            public void onRetry() {
                                loadItems();
                            }
                        });
                    } else {
                        getMainActivity().showMessage(responseBody);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, this);
    }

    public void removeObjectTypeTag() {
        // The check makes this safe to call when no tag is set.
        if (hasObjectTypeTag())
            filterParams.remove("rtag_AZ$B$OBJECTTYPE");
    }
}
