/*
 * Stand-in for PageIndicatorView (com.rd.PageIndicatorView), which Maven Central does not serve.
 * It draws one dot per page with the selected one marked in the selected colour; a change of
 * selection slides the mark over as a thin bar (AnimationType.THIN_WORM). It follows a ViewPager or
 * is driven by setCount/setSelected/setSelection. Written from the app's calls in PrevFrag.
 */
package com.rd;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rd.animation.type.AnimationType;

/**
 * Keeps a page count, a selected dot and an animation fraction, and onDraw turns them into dots
 * plus, mid-animation, a sliding bar; setSelection runs fraction from 0 to 1, while setSelected
 * and setCount change the mark at once. Unlike the library, which can also be built from layout
 * attributes and draws a different animation for each type, this stub has only a Context
 * constructor and draws the thin worm for any non-null type, so only a null type or a duration of
 * zero or less turns the animation off.
 */
public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    private int count;
    private int selection;
    private int previousSelection;
    private float radius;
    private float spacing;
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x66FFFFFF;
    private AnimationType animationType = AnimationType.THIN_WORM;
    private long animationDuration = 350;
    private float fraction = 1f;
    private ValueAnimator animator;

    public PageIndicatorView(Context context) {
        super(context);
        setRadius(6);
    }

    /**
     * Follows the pager: one dot per page, the current page marked.
     */
    public void setViewPager(final ViewPager pager) {
        final PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            setCount(adapter.getCount());
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    setCount(adapter.getCount());
                }
            });
        }
        setSelected(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }
        });
    }

    public void setCount(int count) {
        if (this.count != count) {
            this.count = count;
            if (selection >= count) {
                selection = Math.max(0, count - 1);
            }
            requestLayout();
            invalidate();
        }
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    /**
     * The dot radius in dp; dots are one diameter apart.
     */
    public void setRadius(int radiusDp) {
        radius = radiusDp * getResources().getDisplayMetrics().density;
        spacing = radius * 2;
        requestLayout();
        invalidate();
    }

    public void setAnimationType(AnimationType type) {
        animationType = type;
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    /**
     * Marks the dot at once, without animation.
     */
    public void setSelected(int position) {
        if (animator != null) {
            animator.cancel();
        }
        selection = clamp(position);
        previousSelection = selection;
        fraction = 1f;
        invalidate();
    }

    /**
     * Moves the mark to the dot with the animation.
     */
    public void setSelection(int position) {
        position = clamp(position);
        if (position == selection) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        previousSelection = selection;
        selection = position;
        if (animationType == null || animationDuration <= 0) {
            fraction = 1f;
            invalidate();
            return;
        }
        fraction = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * radius * 2 + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerX(int position) {
        return getPaddingLeft() + radius + position * (radius * 2 + spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float cy = getPaddingTop() + radius;
        paint.setColor(unselectedColor);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(centerX(i), cy, radius, paint);
        }
        paint.setColor(selectedColor);
        if (fraction >= 1f) {
            canvas.drawCircle(centerX(selection), cy, radius, paint);
            return;
        }
        // The thin bar first stretches from the old dot to the new one, then its tail catches up.
        float from = centerX(previousSelection);
        float to = centerX(selection);
        float head = fraction < 0.5f ? from + (to - from) * fraction * 2 : to;
        float tail = fraction < 0.5f ? from : from + (to - from) * (fraction - 0.5f) * 2;
        float half = radius / 2;
        bar.set(Math.min(head, tail) - radius, cy - half, Math.max(head, tail) + radius, cy + half);
        canvas.drawRoundRect(bar, half, half, paint);
    }
}
