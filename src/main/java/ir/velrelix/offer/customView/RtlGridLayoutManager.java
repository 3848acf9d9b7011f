/*
 * A RecyclerView grid layout manager that keeps all the usual grid behavior from GridLayoutManager
 * but always reports the layout as right-to-left. Spans then fill from the right edge whatever the
 * device's locale direction is.
 */
package ir.velrelix.offer.customView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class RtlGridLayoutManager extends GridLayoutManager {
    public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    // Always lay out items right-to-left
    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
