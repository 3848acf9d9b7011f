/*
 * A paged list of items from the Finder API, with a category drawer on the left, swipe-to-refresh
 * and endless scrolling. loadItems creates the Finder and its callback, and fetchPage and
 * onLoadMore both rely on that finder. fetchPage merges four parameter maps into each request.
 * Each successful response either creates the items adapter or appends to it, then advances
 * currentPage. A refresh or a category change clears the adapter and resets the page to 1, so the
 * next response starts a new list.
 */
package ir.velrelix.offer.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.adapter.ItemsAdapter;
import ir.velrelix.offer.util.RecyclerUtils;
import ir.velrelix.offer.classes.EndlessScrollListener;
import ir.velrelix.offer.listener.CategoryListener;
import ir.velrelix.offer.model.Item;
import ir.velrelix.offer.model.Tag;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.api.arzoonYab.Finder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OldMainFragment extends BaseFragment implements EndlessScrollListener.ScrollListener, EndlessScrollListener.LoadMoreListener, CategoryListener {
    /**
     * Fixed finder settings, set in initParams and sent with every request.
     */
    private Map<String, String> baseParams;
    private Map<String, String> filterParams;
    /**
     * Holds the category filter under the key rtag_AZ$B$OBJECTTYPE; whether that key is present
     * decides the drawer and fab behaviour after each response.
     */
    private Map<String, String> tagFilters;
    private Map<String, String> extraParams;

    /**
     * The page the next request asks for; it starts at 1 and is incremented after every successful
     * response.
     */
    private int currentPage;
    /**
     * Forces setupCategoriesLayout on the first successful response even when the categories list
     * already has an adapter.
     */
    private boolean firstLoad = true;

    private SimpleDateFormat dateFormat;

    private RecyclerView itemsRecycler;
    private DrawerLayout drawer;
    private SwipeRefreshLayout refreshLayout;
    private FloatingActionButton fab;
    private RecyclerView categoriesRecycler;
    private TextView categoryTitle;

    private LinearLayout filterContainer;

    private RecyclerView filtersRecycler;

    private Finder finder;

    /**
     * Keeps a tag only when its value does not split into exactly one part on "|". "a|b" gives 2
     * and is kept, and "a" gives 1 and is dropped; "" and "a|" also give 1, since String.split
     * drops trailing empty strings.
     */
    private List<Tag> removeSingleTags(List<Tag> tags) {
        List<Tag> multiValuedTags = new ArrayList<>();
        for (Tag tag : tags) {
            if (countTagValues(tag) != 1)
                multiValuedTags.add(tag);
        }
        return multiValuedTags;
    }

    /**
     * Reads the tags of the first output item, so it needs a non-empty result; its only call comes
     * after onSuccess returns early on an empty one. Three tag names are skipped, and the rest
     * lose their "AZ$B$" prefix, so "AZ$B$COLOR" becomes "COLOR".
     */
    private List<Tag> buildTagList() {
        List<Tag> tags = new ArrayList<>();
        for (Tag tag : ((Item) finder.getOutputItems().get(0)).getSearchFilter().getTags()) {
            if (tag.getName().contentEquals("AZ$B$I18N") ||
                    tag.getName().contentEquals("AZ$B$OBJECTTYPE") ||
                    tag.getName().contentEquals("AZ$B$OBJECTTYPE_fa"))
                continue;
            tags.add(new Tag(tag.getName().replace("AZ$B$", ""), tag.getValue()));
        }
        return tags;
    }

    public int countTagValues(Tag tag) {
        // The pipe is escaped because split takes a regular expression.
        return tag.getValue().split("\\|").length;
    }

    private void initParams() {
        baseParams = new HashMap<>();
        extraParams = new HashMap<>();
        tagFilters = new HashMap<>();

        // Sent with every request through fetchPage; filterParams, extraParams or tagFilters can
        // override these keys.
        baseParams.put("finder", "specialOfferFinder");
        baseParams.put("filter_minprice", "1");
        baseParams.put("showalltags", "true");
        filterParams = new HashMap<>();
    }

    private void resetCategoryTitle() {
        categoryTitle.setText("انتخاب دسته");
        // Drops only the category key; any other tag filters remain.
        if (hasCategoryFilter())
            tagFilters.remove("rtag_AZ$B$OBJECTTYPE");
    }

    private boolean hasCategoryFilter() {
        return tagFilters.containsKey("rtag_AZ$B$OBJECTTYPE");
    }

    private void clearFilters() {
        filterParams.clear();
        // Removes the filter views only when a container is set; filterParams is cleared either
        // way.
        if (filterContainer != null)
            filterContainer.removeAllViewsInLayout();
    }

    private void setCategoryTag(String value) {
        // Nulling the adapter makes the next successful response build a new list instead of
        // appending to the old category's items.
        itemsRecycler.setAdapter(null);
        if (hasCategoryFilter())
            resetCategoryTitle();
        tagFilters.put("rtag_AZ$B$OBJECTTYPE", value);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_main;
    }

    @Override
    public String getTitle() {
        return "آفر";
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    protected void bindViews() {
        itemsRecycler = (RecyclerView) findView(R.id.itemsRcl);
        categoriesRecycler = (RecyclerView) findView(R.id.categoriesRcl);
        drawer = (DrawerLayout) findView(R.id.drawer_layout);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefresh);
        fab = (FloatingActionButton) findView(R.id.fab);
        filtersRecycler = (RecyclerView) findView(R.id.filtersRcl);
        categoryTitle = (TextView) findView(R.id.categoryTitle);
        categoryTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setupViews() {
        currentPage = 1;
        initParams();

        // The same helper sets up filtersRecycler later in this method.
        RecyclerUtils.applyLayoutManager(getActivity(), itemsRecycler, 1);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        itemsRecycler.setNestedScrollingEnabled(true);
        // This fragment acts both as the scroll listener, for the fab, and as the load-more
        // listener.
        itemsRecycler.addOnScrollListener(new EndlessScrollListener(this, this));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, and the later pages load again as the user scrolls.
                currentPage = 1;
                itemsRecycler.setAdapter(null);
                fetchPage(currentPage);
                refreshLayout.setRefreshing(true);
            }
        });
        // Creates the finder before any code path calls fetchPage or onLoadMore on it.
        loadItems();

        RecyclerUtils.applyLayoutManager(getActivity(), filtersRecycler, 1);

        fab.hide();
        categoryTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.LEFT);
            }
        });
    }

    @Override
    public void onScrolled(int dy) {
        // Scroll steps below 5 pixels are ignored, so dy of 3 changes nothing; scrolling down
        // hides the fab and scrolling up shows it.
        if (Math.abs(dy) >= 5) {
            if (dy > 0)
                fab.hide();
            else
                fab.show();
        }
    }

    @Override
    protected void onResumeFragment() {
        super.onResumeFragment();
        // Requests currentPage, which after a success is already the next page: after pages 1 and
        // 2 have loaded, a resume fetches page 3 and appends it.
        fetchPage(currentPage);
    }

    public void setupCategoriesLayout() {
        // A single-column vertical grid, so the categories are shown as a list.
        categoriesRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
    }

    public void loadItems() {
        itemsRecycler.setAdapter(null);
        currentPage = 1;
        finder = new Finder(new ResponseStatus() {
            @Override
            public void onFail(String message, boolean showRetry) {
                refreshLayout.setRefreshing(false);
                getMainActivity().showMessage(message);
            }

            @Override
            public void onSuccess(String message) {
                refreshLayout.setRefreshing(false);
                // An empty result is skipped, because get(0) throws on an empty list.
                if (finder.getOutputItems().isEmpty())
                    return;
                OfferApplication.setTags(((Item) finder.getOutputItems().get(0)).getSearchFilter().getTags());
                // A null adapter means a refresh, category change or first load, so a new adapter
                // is made; otherwise the page is appended.
                if (itemsRecycler.getAdapter() == null)
                    itemsRecycler.setAdapter(new ItemsAdapter(getMainActivity(), finder.getOutputItems()));
                else
                    ((ItemsAdapter) itemsRecycler.getAdapter()).addItems(finder.getOutputItems());

                if (categoriesRecycler.getAdapter() == null || firstLoad)
                   setupCategoriesLayout();

                currentPage++;

                // With a category selected, the right drawer is unlocked and the fab opens it;
                // without one, the right drawer stays locked closed and the fab opens the left
                // category drawer.
                if (hasCategoryFilter()) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);

                    fab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            drawer.openDrawer(Gravity.RIGHT);
                        }
                    });
                } else {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
                    fab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            drawer.openDrawer(Gravity.LEFT);
                        }
                    });
                }
                removeSingleTags(buildTagList());
                // Cleared only here, so only the first successful response forces the categories
                // layout.
                firstLoad = false;
                fab.show();
            }
        }, this);
    }

    @Override
    public void onCategorySelected(String value) {
        // The order matters: setCategoryTag resets the title, and the title is then set from the
        // new value; clearFilters drops the old filters before page 1 is fetched.
        drawer.closeDrawer(Gravity.LEFT);
        currentPage = 1;
        setCategoryTag(value);
        clearFilters();
        categoryTitle.setText(OfferApplication.getTagTitle(value));
        fetchPage(currentPage);
    }

    public void fetchPage(int page) {
        // Later maps override earlier keys, so a key in tagFilters wins over the same key in
        // baseParams, filterParams or extraParams.
        Map<String, String> continueParams = new HashMap<>();
        continueParams.putAll(baseParams);
        continueParams.putAll(filterParams);
        continueParams.putAll(extraParams);
        continueParams.putAll(tagFilters);
        finder.onCallApi(continueParams, page);
    }

    @Override
    public void onLoadMore() {
        // The next page is fetched only while the adapter's item count differs from the totalhits of the
        // first output item and no Finder request is running.
        if (!finder.getOutputItems().isEmpty() && itemsRecycler.getAdapter().getItemCount() != ((Item) finder.getOutputItems().get(0)).getTotalhits().longValue() && !finder.isRunning())
            fetchPage(currentPage);
    }
}
