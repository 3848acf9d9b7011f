package ir.velrelix.offer.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * util.RecyclerUtils under the names some pages use.
 */
public class RecyclerUtils extends ir.velrelix.offer.util.RecyclerUtils {

    public static void setupDefaultRecycler(Context context, RecyclerView recyclerView) {
        setup(context, recyclerView);
    }
}
