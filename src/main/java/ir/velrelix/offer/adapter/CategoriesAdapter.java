package ir.velrelix.offer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.listener.CategoryListener;
import ir.velrelix.offer.model.Category;
import ir.velrelix.offer.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's object types of the last search, highest score first as the Finder sorted them. A
 * tap hands the chosen type to the listener.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    private final Context context;
    private final List<Category> categories;
    private final CategoryListener listener;

    /**
     * categoryTag (AZ$C$CAT) is taken for the callers' sake; the rows show only the object types.
     */
    public CategoriesAdapter(Context context, List<Category> categories, Tag categoryTag, CategoryListener listener) {
        this.context = context;
        // The Finder leaves the list null when the search's scores could not be read.
        this.categories = categories == null ? new ArrayList<Category>() : categories;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_old_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Category category = categories.get(position);
        holder.titleTv.setText(OfferApplication.getTagTitle(category.getName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onObjectTypeSelected(category.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;

        ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.categoryTitleTv);
        }
    }
}
