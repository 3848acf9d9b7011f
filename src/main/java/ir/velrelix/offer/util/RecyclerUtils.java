/*
 * Both grid methods end in setupRecycler, so a change there also reaches setupGridLayout and
 * applyLayoutManager. Both list methods end in setup in the same way.
 */
package ir.velrelix.offer.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import ir.velrelix.offer.customView.RtlGridLayoutManager;

/**
 * Gives a list its layout manager: a right-to-left grid of the given columns, or a plain vertical
 * list.
 */
public class RecyclerUtils {

    /**
     * spanCount becomes the grid's column count unchanged, so 2 gives two columns per row.
     */
    public static void setupRecycler(Context context, RecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new RtlGridLayoutManager(context, spanCount));
    }

    public static void setupGridLayout(Context context, RecyclerView recyclerView, int spanCount) {
        setupRecycler(context, recyclerView, spanCount);
    }

    public static void applyLayoutManager(Context context, RecyclerView recyclerView, int spanCount) {
        setupRecycler(context, recyclerView, spanCount);
    }

    /**
     * setLayoutManager replaces whatever manager the list had before, such as a grid set by
     * setupRecycler.
     */
    public static void setup(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public static void applyDefaultLayoutManager(Context context, RecyclerView recyclerView) {
        setup(context, recyclerView);
    }
}
