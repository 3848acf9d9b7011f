/*
 * A GridLayoutManager that always lays its spans out right to left, whatever layout direction the
 * RecyclerView or device reports; the constructors only pass their arguments on to the superclass.
 */
package ir.velrelix.offer.classes;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class RtlGridLayoutManager extends GridLayoutManager {
    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning true in every case replaces the direction GridLayoutManager would otherwise take
     * from its RecyclerView.
     */
    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
