/*
 * Builds a fixed menu of profile navigation rows from two resource arrays: labels from a string
 * array and icons from a typed array. Both arrays are read once in the constructor through the
 * application instance. The row count is the label array's length, and each position takes the
 * icon at the same index. A click on a row's root reports its position to the ProfileNavCallback.
 * A label containing a given substring gets its text replaced during binding.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.databinding.RowProfileNavBinding;
import ir.velrelix.offer.newstyle.viewModel.callback.ProfileNavCallback;

/**
 * this class is an adapter of navigations of profile
 */

public class ProfileNavigationsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    ProfileNavCallback profileNavCallback;
    /**
     * Labels and icons are matched by index, so both resource arrays must list their entries in
     * the same order, and the icon array needs at least as many entries as the label array.
     */
    private String[] items;
    /**
     * Held for the adapter's lifetime and read again on every bind.
     */
    private TypedArray icons;
    public ProfileNavigationsAdapter(ProfileNavCallback profileNavCallback) {
       this.profileNavCallback = profileNavCallback;
        items = OfferApplication.getInstance().getResources().getStringArray(R.array.navigation_drawer_items);
        icons = OfferApplication.getInstance().getResources().obtainTypedArray(R.array.navigation_drawer_items_icon);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowProfileNavBinding binding = RowProfileNavBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        // The callback is also set as a binding variable; the click listener set in onBind calls
        // it directly.
        binding.setCallback(profileNavCallback);
        return new GroupViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // The count comes only from the label array.
        return items.length;
    }

    /**
     * this class is view holder of each items
     */
    public class GroupViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final RowProfileNavBinding mBinding;

        public GroupViewHolder(RowProfileNavBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        @Override
        public void onBind(final int position) {
            // getResourceId returns the fallback -1 when the entry at this index is not a
            // resource.
            mBinding.icon.setImageResource(icons.getResourceId(position,-1));
            mBinding.itemText.setText(items[position]);
            // Only labels containing this substring are rewritten; all others keep the text set
            // just above.
            if (items[position].contains("\u0646\u0638\u0631")) {
                // the store name is fixed at build time
                switch ("CafeBazaar") {
                    case "CafeBazaar":
                        mBinding.itemText.setText("\u0646\u0638\u0631 \u062f\u0627\u062f\u0646 \u062f\u0631 \u06a9\u0627\u0641\u0647 \u0628\u0627\u0632\u0627\u0631");
                        break;
                    case "Myket":
                        mBinding.itemText.setText("\u0646\u0638\u0631 \u062f\u0627\u062f\u0646 \u062f\u0631 \u0645\u0627\u06cc\u06a9\u062a");
                        break;
                    case "GooglePlay":
                        mBinding.itemText.setText("\u0646\u0638\u0631 \u062f\u0627\u062f\u0646 \u062f\u0631 Google Play");
                        break;
                    case "IranApps":
                        mBinding.itemText.setText("\u0646\u0638\u0631 \u062f\u0627\u062f\u0646 \u062f\u0631 \u0627\u06cc\u0631\u0627\u0646 \u0627\u067e\u0633");
                        break;

                }
            }
            // A new listener is made on each bind and captures the final position, so a click
            // reports the index this row was bound at.
            mBinding.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                profileNavCallback.onClick(position);
                }
            });
            // Applies the pending binding, including the callback set at creation.
            mBinding.executePendingBindings();

        }

        @Override
        public void onClick(final View view) {
        }
    }


}
