package ir.velrelix.offer.classes;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Passes a list's scrolling on to a ScrollListener, and tells a LoadMoreListener when a scroll
 * down shows the last item, so the next page can be fetched.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final ScrollListener scrollListener;
    private final LoadMoreListener loadMoreListener;

    public EndlessScrollListener(ScrollListener scrollListener, LoadMoreListener loadMoreListener) {
        this.scrollListener = scrollListener;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollListener.onScrollStateChanged(newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrollListener.onScrolled(dy);
        if (dy > 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (last >= recyclerView.getLayoutManager().getItemCount() - 1)
                loadMoreListener.onEndReached();
        }
    }

    public interface ScrollListener {
        default void onScrolled(int dy) {
        }

        default void onScrollStateChanged(int newState) {
        }
    }

    /**
     * The end of the list, heard under either name.
     */
    public interface LoadMoreListener {
        default void onLoadMore() {
        }

        default void onEndReached() {
            onLoadMore();
        }
    }
}
