/*
 * Loads the picked-items list through a FirstPage request and shows it with an ItemListAdapter.
 * The list reloads each time the page is shown and on pull-to-refresh. Both ResponseStatus
 * callbacks built in setupViews stop the refresh spinner and clear isLoading, so a later pull can
 * start another request. A failure that allows a retry shows a dialog whose retry repeats the same
 * request.
 */
package ir.velrelix.offer.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.adapter.ItemListAdapter;
import ir.velrelix.offer.dialog.ErrorDialog;
import ir.velrelix.offer.utils.RecyclerUtils;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.api.profile.FirstPage;

public class EditorsPickFragment extends BaseFragment {
    private RecyclerView itemsRecycler;
    private FirstPage firstPage;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Set only by the refresh listener and cleared by either callback, so a second pull cannot
     * send a duplicate request while one is running.
     */
    private boolean isLoading = false;

    @Override
    protected void bindViews() {
        itemsRecycler = (RecyclerView) $(R.id.itemsRcl);
        swipeRefresh = (SwipeRefreshLayout) $(R.id.swipeRefreshLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_editors_pick;
    }

    @Override
    protected void setupViews() {
        RecyclerUtils.setupRecycler(getActivity(), itemsRecycler, 1);

        firstPage = new FirstPage(new ResponseStatus() {
            @Override
            public void onFail(String error, boolean retry) {
                try {
                    swipeRefresh.setRefreshing(false);
                    isLoading = false;
                    if (retry) {
                        getHostActivity().showRetry(error, new ErrorDialog.RetryCallback() {
                            @Override
                            public void onRetry() {
                                firstPage.onCallApi();
                            }
                        });
                    } else {
                        getHostActivity().showMessage(error);
                    }
                } catch (Exception ex) {
                    // Any exception thrown while updating the views is printed and otherwise
                    // ignored.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String messag) {
                try {
                    swipeRefresh.setRefreshing(false);
                    isLoading = false;
                    // Each success replaces the adapter with a new one built from the latest
                    // response. A refresh therefore shows only the fresh list and does not append
                    // to the old one.
                    itemsRecycler.setAdapter(new ItemListAdapter(getHostActivity(), firstPage.getFirstPageResponse().getOutput().getItems()));
                    // Only a non-empty server message is shown to the user.
                    if (!messag.isEmpty())
                        getHostActivity().showMessage(messag);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, this, this);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    firstPage.onCallApi();
                    swipeRefresh.setRefreshing(true);
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public String getTitle() {
        return "پیشنهادهای ما";
    }

    @Override
    protected void onShown() {
        super.onShown();
        // The list is requested again every time the fragment is shown.
        firstPage.onCallApi();
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_loyalty_black_24dp;
    }
}
