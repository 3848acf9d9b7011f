/*
 * Draws a logo as a vertical stack of four rows, each five equal square cells wide, where each
 * cell is either an empty spacer or a padded oval whose size and color come from its row and
 * column. Cell sizes and padding are computed from the scale field when the views are created.
 * Attributes must therefore be read before buildLayout, and setScale rebuilds every row. With the
 * animated flag set, each oval gets its own bubble animation with a random start delay.
 */
package ir.velrelix.offer.smartSolutionLogo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ir.velrelix.offer.R;
import ir.velrelix.offer.StyleableResources;

import java.util.Random;

public class SmartSolutionLogo extends LinearLayout {

    /**
     * Multiplier for the oval sizes: the biggest is scale * 20 dp and the minimum is scale * 10
     * dp, each truncated to int. It stays 1 when no XML attribute is given.
     */
    private float scale = 1;
    private boolean animated;

    /**
     * Built from code with no attributes, so the logo uses scale 1 and no animation.
     */
    public SmartSolutionLogo(Context context) {
        super(context);
        buildLayout();
    }

    public SmartSolutionLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
        buildLayout();
    }

    public SmartSolutionLogo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributes(attrs);
        buildLayout();
    }

    private void setAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableResources.Styleable.SmartSolutionLogo);
        // The styleable is read by position: index 1 is the scale and index 0 the animation flag,
        // each falling back to its default when absent.
        scale = typedArray.getFloat(1, 1);
        animated = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    private void buildLayout() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setClipChildren(false);
        addView(createTopRow());
        addView(createSecondRow());
        addView(createThirdRow());
        addView(createBottomRow());
    }

    /**
     * Gives each radius from 3 to 7 its own fixed fill color; any other radius leaves the oval
     * with no color set.
     */
    private GradientDrawable createBubbleDrawable(int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        switch (radius) {
            case 3:
                gradientDrawable.setColor(Color.parseColor("#fd2f2f"));
                break;
            case 4:
                gradientDrawable.setColor(Color.parseColor("#fd0f0f"));
                break;
            case 5:
                gradientDrawable.setColor(Color.parseColor("#ed0505"));
                break;
            case 6:
                gradientDrawable.setColor(Color.parseColor("#ce0000"));
                break;
            case 7:
                gradientDrawable.setColor(Color.parseColor("#b5031c"));
                break;
        }
        return gradientDrawable;
    }

    private LinearLayout createRow() {
        LinearLayout linearlayout = new LinearLayout(getContext());
        linearlayout.setOrientation(HORIZONTAL);
        linearlayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        linearlayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return linearlayout;

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; e.g. 30 dp at density 2.75
     * gives 82.5 + 0.5 = 83. The local scale is the screen density, not the logo scale.
     */
    private int dpToPx(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Every cell, spacer or bubble, has the same side of biggest plus minimum oval, so the columns
     * line up; at scale 1 that is dpToPx(30).
     */
    private FrameLayout createPlaceholder() {
        FrameLayout f = new FrameLayout(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                dpToPx(getBiggestOval() + getMinimumOval()),
                dpToPx(getBiggestOval() + getMinimumOval()));

        f.setLayoutParams(params);
        f.setClipChildren(false);

        return f;
    }

    private FrameLayout createBubble(int row, int column) {
        FrameLayout placeholder = createPlaceholder();

        // Radius grows to the right and shrinks downward: row 1 column 2 gives 5, row 2 column 5
        // gives 7, and row 3 column 2 gives 3. Across all four rows it stays within 3 to 7, the
        // range that createBubbleDrawable colors.
        int radius = 4 - row + column;

        applyPadding(placeholder, radius);

        View oval_child = new View(getContext());
        oval_child.setBackground(createBubbleDrawable(radius));
        if (animated)
        oval_child.startAnimation(getBubbleAnimation());
        placeholder.addView(oval_child);

        placeholder.setClipChildren(false);

        return placeholder;
    }

    /**
     * The oval gets radius/9 of the biggest size, and the padding on each side is half the
     * leftover, truncated to whole dp. At scale 1, radius 3 gives 20 * 3/9 = 6.67, truncated to 6,
     * then (20 - 6) / 2 = 7 dp. Radius 7 gives 15, then 2.5, truncated to 2 dp.
     */
    private void applyPadding(FrameLayout placeholder, int radius) {
        float r = (radius / 9f);
        int biggestCircleScaled = (int) (r * getBiggestOval());
        float c = ((getBiggestOval() - biggestCircleScaled) / 2f);
        int paddingPX = dpToPx((int) (0 + c));
        placeholder.setPadding(paddingPX, paddingPX, paddingPX, paddingPX);
    }

    private LinearLayout createTopRow() {
        LinearLayout r1 = createRow();
        r1.addView(createPlaceholder());
        r1.addView(createBubble(1, 2));
        r1.addView(createBubble(1, 3));
        r1.addView(createBubble(1, 4));
        r1.addView(createPlaceholder());
        return r1;
    }

    private LinearLayout createSecondRow() {
        LinearLayout r2 = createRow();
        r2.addView(createBubble(2, 1));
        r2.addView(createBubble(2, 2));
        r2.addView(createBubble(2, 3));
        r2.addView(createBubble(2, 4));
        r2.addView(createBubble(2, 5));
        return r2;
    }

    private LinearLayout createThirdRow() {
        LinearLayout r3 = createRow();
        r3.addView(createPlaceholder());
        r3.addView(createBubble(3, 2));
        r3.addView(createBubble(3, 3));
        r3.addView(createBubble(3, 4));
        r3.addView(createBubble(3, 5));
        return r3;
    }

    private LinearLayout createBottomRow() {
        LinearLayout r4 = createRow();
        r4.addView(createPlaceholder());
        r4.addView(createPlaceholder());
        r4.addView(createPlaceholder());
        r4.addView(createBubble(4, 4));
        r4.addView(createPlaceholder());
        return r4;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Sizes are fixed into the child views at creation, so a new scale removes and rebuilds every
     * row.
     */
    public void setScale(float scale) {
        this.scale = scale;
        removeAllViews();
        buildLayout();
    }

    private int getBiggestOval() {
        return (int) (scale * 20);
    }

    private int getMinimumOval() {
        return (int) (scale * 10);
    }

    private Animation getBubbleAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bubble);
        // Delays each bubble by 0 to 299 ms so they do not all start at once.
        animation.setStartOffset(new Random().nextInt(300));
        return animation;
    }
}
