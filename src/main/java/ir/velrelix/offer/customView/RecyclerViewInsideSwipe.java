/*
 * A RecyclerView placed inside a SwipeRefreshLayout that keeps pull-to-refresh off while the user
 * drags the list and turns it back on when the finger lifts. setUpWithSwipe stores the layout,
 * adds an EndlessScrollListener subclass that disables swiping during a drag, and sets a touch
 * listener that enables it again on ACTION_UP. Both listeners read the stored layout field at
 * event time, so setUpWithSwipe has to be called before the list is scrolled or touched.
 */
package ir.velrelix.offer.customView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ir.velrelix.offer.classes.EndlessScrollListener;

public class RecyclerViewInsideSwipe extends RecyclerView {

    /**
     * Shared by the scroll and touch listeners; setSwipeRefreshLayout swaps it for both, because
     * each one reads this field on every event.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerViewInsideSwipe(Context context) {
        super(context);
    }

    public RecyclerViewInsideSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewInsideSwipe(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Calling this again adds another scroll listener next to the earlier ones, but replaces the
     * touch listener.
     */
    public void setUpWithSwipe(SwipeRefreshLayout swipeRefreshLayout, EndlessScrollListener.ScrollListener scrollListener, EndlessScrollListener.LoadMoreListener loadMoreListener) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        addOnScrollListener(new SwipeScrollListener(scrollListener, loadMoreListener));
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Only ACTION_UP turns swiping back on; other actions leave the enabled state
                    // as the scroll listener last set it.
                    case MotionEvent.ACTION_UP:
                        RecyclerViewInsideSwipe.this.swipeRefreshLayout.setEnabled(true);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and flings normally.
                return false;
            }
        });
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    private class SwipeScrollListener extends EndlessScrollListener {
        SwipeScrollListener(ScrollListener scrollListener, LoadMoreListener loadMoreListener) {
            super(scrollListener, loadMoreListener);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Calling super first keeps EndlessScrollListener's own scroll and load-more callbacks
            // working.
            super.onScrolled(recyclerView, dx, dy);
            // Runs on every scroll step. While the finger drags, swipe stays off until the next ACTION_UP.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                swipeRefreshLayout.setEnabled(false);
            }
        }
    }
}
