/*
 * A CoordinatorLayout behavior that slides an ExtendedBottomNavigationView below the bottom edge
 * while content scrolls forward and brings it back when content scrolls back. Each of the three
 * overrides passes its work to a public method. One makes any FrameLayout sibling a layout
 * dependency, one accepts only vertical nested scrolls, and one picks hide or show from each
 * scroll step. The consumed array is never written, so the scrolling view still moves the full
 * distance.
 */
package ir.velrelix.offer.helper;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ir.velrelix.offer.newstyle.utils.ExtendedBottomNavigationView;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<ExtendedBottomNavigationView> {
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ExtendedBottomNavigationView child, View dependency) {
        return this.isDependentView(parent, child, dependency);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, ExtendedBottomNavigationView child, View directTargetChild, View target, int nestedScrollAxes) {
        return this.shouldStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, ExtendedBottomNavigationView child, View target, int dx, int dy, int[] consumed) {
        this.handleNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    public BottomNavigationBehavior() {
    }

    /**
     * CoordinatorLayout uses this two-argument constructor when the behavior is named in a
     * layout_behavior XML attribute.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDependentView(CoordinatorLayout parent, ExtendedBottomNavigationView child, View dependency) {
        return dependency instanceof FrameLayout;
    }

    // React only to vertical nested scrolling (axis value 2)
    public boolean shouldStartNestedScroll(CoordinatorLayout coordinatorLayout, ExtendedBottomNavigationView child, View directTargetChild, View target, int nestedScrollAxes) {
        return nestedScrollAxes == 2;
    }

    /**
     * A positive dy (content moving toward its end) hides the bar, and a negative one shows it.
     * For example, dy of 12 hides and dy of -5 shows, while dy of 0 leaves the bar unchanged.
     */
    public void handleNestedPreScroll(CoordinatorLayout coordinatorLayout, ExtendedBottomNavigationView child, View target, int dx, int dy, int[] consumed) {
        if (dy < 0) {
            this.show(child);

        } else if (dy > 0) {
            this.hide(child);
        }
    }

    public void hide(ExtendedBottomNavigationView view) {
        // Translating by the bar's own current height pushes it exactly out of view below its
        // laid-out position.
        view.animate().translationY((float) view.getHeight());
    }

    public void show(ExtendedBottomNavigationView view) {
        // A translation of 0 returns the bar to its laid-out position, whatever distance it was
        // hidden by.
        view.animate().translationY(0.0F);
    }
}
