/*
 * Stand-in for the Skeleton library (com.ethanhua.skeleton), which Maven Central does not serve.
 * A skeleton screen covers a view or a RecyclerView's rows with shimmering placeholders while data
 * loads. Written from the app's calls show() and hide().
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
