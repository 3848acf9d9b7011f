/*
 * Measures a match_parent scrolling view under an AppBarLayout in a CoordinatorLayout so that its
 * height equals the parent height minus the part of the app bar that stays visible when fully
 * collapsed. onMeasureChild looks for the first AppBarLayout among the child's dependencies
 * through findAppBarLayout. Once that header has been laid out, it builds an EXACTLY height spec
 * from the header's scroll range and measured height and hands it to the parent. In every other
 * case it returns false, so CoordinatorLayout measures the child its own way.
 */
package ir.velrelix.offer.classes;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FixedScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public FixedScrollingViewBehavior() {
    }

    public FixedScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Walks the list in order and returns the first AppBarLayout it finds; an empty list, or one
     * with no AppBarLayout, gives null.
     */
    private static AppBarLayout findAppBarLayout(List<View> views) {
        int i = 0;
        for (int size = views.size(); i < size; i++) {
            View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }
        return null;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        boolean result = false;

        final int childLpHeight = child.getLayoutParams().height;
        // Children with wrap_content or a fixed height skip this branch and keep the default
        // measurement.
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            // A match_parent child is measured with the maximum visible height
            final List<View> dependencies = parent.getDependencies(child);
            if (!dependencies.isEmpty()) {
                final AppBarLayout header = findAppBarLayout(dependencies);
                // Before the header's first layout its measured height and scroll range are not
                // usable, so the default measurement is kept until then.
                if (header != null && ViewCompat.isLaidOut(header)) {
                    // The flag is only copied when the header sets it; a child that already has
                    // fitsSystemWindows is never switched off here.
                    if (ViewCompat.getFitsSystemWindows(header)) {
                        ViewCompat.setFitsSystemWindows(child, true);
                    }

                    final int totalScrollRange = header.getTotalScrollRange();
                    // Example: parent 1000, header measured 200 with scroll range 150, heightUsed
                    // 0 gives min(150, 1000) + 800 = 950, which is the parent minus the 50 pixels
                    // the collapsed header keeps.
                    final int extraHeight = parent.getHeight() - header.getMeasuredHeight();
                    final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                            Math.min(totalScrollRange, parent.getHeight() - heightUsed) + extraHeight, View.MeasureSpec.EXACTLY
                    );

                    // Now measure the child with a fixed height
                    parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
                    // Returning true tells CoordinatorLayout the child is already measured and
                    // must not be measured again.
                    result = true;
                }
            }
        }
        return result;
    }
}
