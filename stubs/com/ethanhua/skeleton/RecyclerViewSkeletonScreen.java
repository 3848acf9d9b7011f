/*
 * Stand-in for the Skeleton library's RecyclerView screen (com.ethanhua.skeleton, not served by
 * Maven Central). show() gives the RecyclerView an adapter of `count` placeholder rows made from the
 * layout resource the app passes (shimmering on ShimmerLayout); hide() gives it back the app's
 * adapter. Written from the app's builder chains: adapter, load, count, color, duration, shimmer,
 * show.
 */
package com.ethanhua.skeleton;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final PlaceholderAdapter placeholderAdapter;
    private boolean showing;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.adapter;
        int color = Placeholders.color(recyclerView.getContext(), builder.colorRes);
        placeholderAdapter = new PlaceholderAdapter(builder.layoutRes, builder.count, builder.shimmer,
                color, builder.duration);
    }

    @Override
    public void show() {
        if (!showing) {
            showing = true;
            recyclerView.setAdapter(placeholderAdapter);
        }
    }

    @Override
    public void hide() {
        if (showing) {
            showing = false;
            recyclerView.setAdapter(actualAdapter);
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter adapter;
        private int layoutRes;
        private int count = 10;
        private int colorRes;
        private int duration = Placeholders.DEFAULT_DURATION;
        private boolean shimmer = true;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * The app's adapter, put back on hide().
         */
        public Builder adapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        /**
         * The layout resource of one placeholder row.
         */
        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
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

        /**
         * The library's builder also has angle(...) and frozen(...), and this one has neither.
         * Every row here shimmers at the fixed angle of 20, and the RecyclerView's layout is never
         * frozen while the placeholders show, whereas the library freezes it by default.
         */
        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;
        private final int count;
        private final boolean shimmer;
        private final int color;
        private final int duration;

        PlaceholderAdapter(int layoutRes, int count, boolean shimmer, int color, int duration) {
            this.layoutRes = layoutRes;
            this.count = count;
            this.shimmer = shimmer;
            this.color = color;
            this.duration = duration;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = Placeholders.make(parent, layoutRes, shimmer, color, duration, Placeholders.DEFAULT_ANGLE);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            Placeholders.start(holder.itemView);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            Placeholders.stop(holder.itemView);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
