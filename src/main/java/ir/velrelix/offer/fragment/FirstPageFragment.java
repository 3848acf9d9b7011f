/*
 * Requests the first page of special offers through a Finder and uses the response in two ways.
 * The search-filter tags of the first returned item are stored application-wide through
 * OfferApplication.setTags, and the items are shown in the recycler. setupViews calls setupFinder
 * before fetchItems because fetchItems uses the finder field that setupFinder creates. Calling
 * setupFinder and then fetchItems again starts over with an empty list.
 */
package ir.velrelix.offer.fragment;

import android.support.v7.widget.RecyclerView;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.adapter.ItemsAdapter;
import ir.velrelix.offer.dialog.ErrorDialog;
import ir.velrelix.offer.utils.RecyclerUtils;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.api.arzoonYab.Finder;

import java.util.HashMap;
import java.util.Map;

public class FirstPageFragment extends BaseFragment {
    private RecyclerView itemsRecycler;
    private Finder finder;

    @Override
    protected void bindViews() {
        itemsRecycler = (RecyclerView) $(R.id.itemsRcl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_first_page;
    }

    @Override
    protected void setupViews() {
        RecyclerUtils.setupDefaultRecycler(getActivity(), itemsRecycler);

        setupFinder();
        fetchItems();
    }

    public void setupFinder() {
        // Clearing the adapter makes the next success build a new ItemsAdapter instead of
        // appending to the old items.
        itemsRecycler.setAdapter(null);
        finder = new Finder(new ResponseStatus() {
            @Override
            public void onFail(String error, boolean retry) {
                if (retry) {
                    getHostActivity().showRetry(error, new ErrorDialog.RetryCallback() {
                        @Override
                        public void onRetry() {
                        }
                    });
                } else {
                    getHostActivity().showMessage(error);
                }
            }

            @Override
            public void onSuccess(String messag) {
                // An empty result is skipped, because get(0) throws on an empty list.
                if (finder.getOutputItems().isEmpty())
                    return;
                OfferApplication.setTags(finder.getOutputItems().get(0).getSearchFilter().getTags());
                // The first success creates the adapter, and each later success appends its items
                // to the adapter already set.
                if (itemsRecycler.getAdapter() == null)
                    itemsRecycler.setAdapter(new ItemsAdapter(getHostActivity(), finder.getOutputItems()));
                else
                    ((ItemsAdapter) itemsRecycler.getAdapter()).addItems(finder.getOutputItems());
            }
        }, this);
    }

    public void fetchItems() {
        Map<String, String> filters = new HashMap<>();
        filters.put("finder", "specialOfferFinder");
        filters.put("filter_minprice", "1");
        filters.put("showalltags", "true");
        // Always asks for page 1 with these three fixed filters; no later page is requested from
        // this class.
        finder.onCallApi(filters, 1);
    }
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getIconRes() {
        return 0;
    }
}
