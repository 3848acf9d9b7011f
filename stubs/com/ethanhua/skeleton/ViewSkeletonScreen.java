/*
 * Stand-in for the Skeleton library's single-view screen (com.ethanhua.skeleton, not served by
 * Maven Central). show() puts a placeholder made from the layout resource the app passes
 * (shimmering on ShimmerLayout) in the view's place in its parent, with the view's layout params;
 * hide() puts the view back. Written from the app's builder chain: load, angle, color, duration,
 * shimmer, show.
 */
package com.ethanhua.skeleton;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewSkeletonScreen implements SkeletonScreen {
    /**
     * The screen now covering each view, so a new screen on a covered view first uncovers it.
     */
    private static final Map<View, ViewSkeletonScreen> COVERING = new WeakHashMap<>();

    private final View view;
    private final int layoutRes;
    private final boolean shimmer;
    private final int colorRes;
    private final int duration;
    private final int angle;
    private View placeholder;

    private ViewSkeletonScreen(Builder builder) {
        view = builder.view;
        layoutRes = builder.layoutRes;
        shimmer = builder.shimmer;
        colorRes = builder.colorRes;
        duration = builder.duration;
        angle = builder.angle;
    }

    @Override
    public void show() {
        if (placeholder != null) {
            return;
        }
        ViewSkeletonScreen covering = COVERING.get(view);
        if (covering != null) {
            covering.hide();
        }
        if (!(view.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        int color = Placeholders.color(view.getContext(), colorRes);
        placeholder = Placeholders.make(parent, layoutRes, shimmer, color, duration, angle);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(placeholder, index, params);
        Placeholders.start(placeholder);
        COVERING.put(view, this);
    }

    @Override
    public void hide() {
        if (placeholder == null) {
            return;
        }
        Placeholders.stop(placeholder);
        if (placeholder.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) placeholder.getParent();
            int index = parent.indexOfChild(placeholder);
            parent.removeViewAt(index);
            parent.addView(view, index, placeholder.getLayoutParams());
        }
        placeholder = null;
        COVERING.remove(view);
    }

    public static class Builder {
        private final View view;
        private int layoutRes;
        private boolean shimmer = true;
        private int colorRes;
        private int duration = Placeholders.DEFAULT_DURATION;
        private int angle = Placeholders.DEFAULT_ANGLE;

        public Builder(View view) {
            this.view = view;
        }

        /**
         * The layout resource shown in the view's place.
         */
        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * The slant of the shimmer, in degrees.
         */
        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        /**
         * The shimmer colour, as a colour resource.
         */
        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        /**
         * One shimmer sweep, in milliseconds.
         */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
