/*
 * A bottom navigation bar that, after each layout pass, sets the app's regular typeface in bold on
 * both text views of every menu item. The typeface is fetched once and cached in fontFace.
 */
package ir.velrelix.offer.newstyle.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.internal.BaselineLayout;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.velrelix.offer.helper.FontManager;

public final class ExtendedBottomNavigationView extends BottomNavigationView {
    private final Context context;

    public ExtendedBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private Typeface fontFace = null;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Child 0 is taken as the menu view, and child 1 of each item as a BaselineLayout holding
        // two TextViews. Any other view hierarchy throws ClassCastException here or in the loop.
        ViewGroup bottomNavigationMenuView = (ViewGroup) this.getChildAt(0);
        int childCount = bottomNavigationMenuView.getChildCount();

        if (fontFace == null) {
            fontFace = FontManager.getInstance(context).getRegularTypeface();
        }

        // This runs on every layout, so items that appear after the first pass are styled as well.
        for (int i = 0; i < childCount; i++) {
            BaselineLayout itemView = (BaselineLayout) ((BottomNavigationItemView) bottomNavigationMenuView.getChildAt(i)).getChildAt(1);
            TextView iconTextView = (TextView) itemView.getChildAt(0);
            TextView smallLabel = (TextView) itemView.getChildAt(1);
            iconTextView.setTypeface(fontFace, Typeface.BOLD);
            smallLabel.setTypeface(fontFace, Typeface.BOLD);
        }

    }
}
