/*
 * Part of the Skeleton stand-in (com.ethanhua.skeleton, not served by Maven Central): makes one
 * placeholder from the layout resource the app passes, wrapped in a ShimmerLayout (served, from
 * io.supercharge:shimmerlayout) when shimmer is on.
 */
package com.ethanhua.skeleton;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

final class Placeholders {
    static final int DEFAULT_COLOR = 0x80FFFFFF;
    static final int DEFAULT_DURATION = 1000;
    static final int DEFAULT_ANGLE = 20;

    private Placeholders() {
    }

    /**
     * The shimmer colour of a colour resource, or the default one for 0.
     */
    static int color(Context context, int colorRes) {
        return colorRes == 0 ? DEFAULT_COLOR : ContextCompat.getColor(context, colorRes);
    }

    /**
     * Inflates layoutRes with parent's layout params; with shimmer the result is a ShimmerLayout
     * holding it and carrying those params.
     */
    static View make(ViewGroup parent, int layoutRes, boolean shimmer, int color, int duration, int angle) {
        View content = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        if (!shimmer) {
            return content;
        }
        ViewGroup.LayoutParams params = content.getLayoutParams();
        ShimmerLayout shimmerLayout = new ShimmerLayout(parent.getContext());
        shimmerLayout.setShimmerColor(color);
        shimmerLayout.setShimmerAnimationDuration(duration);
        shimmerLayout.setShimmerAngle(angle);
        shimmerLayout.addView(content, new FrameLayout.LayoutParams(params.width, params.height));
        shimmerLayout.setLayoutParams(params);
        return shimmerLayout;
    }

    static void start(View placeholder) {
        if (placeholder instanceof ShimmerLayout) {
            ((ShimmerLayout) placeholder).startShimmerAnimation();
        }
    }

    static void stop(View placeholder) {
        if (placeholder instanceof ShimmerLayout) {
            ((ShimmerLayout) placeholder).stopShimmerAnimation();
        }
    }
}
