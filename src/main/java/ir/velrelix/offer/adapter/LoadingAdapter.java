package ir.velrelix.offer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.R;

/**
 * Grey placeholder cells shown while the first page of a list loads. The fragments tell it from
 * a real list with instanceof, and replace it when the page arrives.
 */
public class LoadingAdapter extends RecyclerView.Adapter<LoadingAdapter.ViewHolder> {

    /**
     * Enough cells to fill a screen of the two-column grid.
     */
    private static final int CELL_COUNT = 6;

    private final Context context;

    public LoadingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_old_loading, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return CELL_COUNT;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
