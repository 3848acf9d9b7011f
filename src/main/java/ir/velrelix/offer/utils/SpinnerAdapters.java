package ir.velrelix.offer.utils;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * A spinner's adapter of plain labels, each shown in the given row layout (a TextView).
 */
public class SpinnerAdapters {

    public static ArrayAdapter<String> createAdapter(Context context, int rowLayout, ArrayList<String> labels) {
        return new ArrayAdapter<>(context, rowLayout, labels);
    }
}
