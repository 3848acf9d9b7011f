/*
 * Stand-in for the Skeleton library's entry point (com.ethanhua.skeleton.Skeleton), which Maven
 * Central does not serve. Written from the app's calls Skeleton.bind(recyclerView) and
 * Skeleton.bind(view), each followed by its builder chain.
 */
package com.ethanhua.skeleton;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
