/*
 * Shows a list of question strings in a RecyclerView, one row each. Each row's view holder finds
 * its title and hides the arrow once, when the row is created, and binding only sets the question
 * text for the position.
 */
package ir.velrelix.offer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.velrelix.offer.R;

import java.util.ArrayList;

/**
 * The questions of the FAQ page, one to a row.
 */
public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept as passed in, not copied, so the caller's later changes to the list show up here; a
     * null list would fail in getItemCount.
     */
    private final ArrayList<String> questions;

    public FaqAdapter(Context context, ArrayList<String> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached to the parent here, because the RecyclerView attaches rows
        // itself; passing the parent still gives the row its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_faq_frag, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleTv.setText(questions.get(position));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;

        ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title);
            // The page has no answers to open, so the row's expand arrow is hidden.
            itemView.findViewById(R.id.rowArrow).setVisibility(View.GONE);
        }
    }
}
