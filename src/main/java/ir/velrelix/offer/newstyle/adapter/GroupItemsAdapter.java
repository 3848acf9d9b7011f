/*
 * Lists the store entries of one item as RowGroupBinding rows in a RecyclerView. The view type
 * picks each row's background: the row whose id equals the constructor's itemId gets type 3 and
 * its own colour, and the others alternate between two types by position. While binding, a row
 * shows its bestChoice view only when its current price equals the lowest price passed in. Both
 * callbacks are set on every binding at creation, and addItems appends entries with a range
 * notification.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.R;
import ir.velrelix.offer.databinding.RowGroupBinding;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallback;

import java.util.List;

/**
 * this adapter is for showing stores items in detail item
 */

public class GroupItemsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Stays null until addItems first runs; getItemCount treats null as zero rows.
     */
    List<ResponseItemsModel> itemsModelList;
    ItemsCallback itemsCallback;
    ItemsCallback outItemsCallback;
    /**
     * Id of the row to highlight; compared with equals in getItemViewType.
     */
    private String itemId = "";
    /**
     * Price that marks the best choice; compared with == against each row's current price in
     * onBind.
     */
    private float lowest = 0;

    public GroupItemsAdapter(ItemsCallback itemsCallback, ItemsCallback outItemsCallback, String itemId, float lowest) {
        this.itemsCallback = itemsCallback;
        this.outItemsCallback = outItemsCallback;
        this.itemId = itemId;
        this.lowest = lowest;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowGroupBinding binding = RowGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // outItemsCallback is bound as the item callback and itemsCallback as the store callback.
        binding.setItemCallback(outItemsCallback);
        binding.setStoreCallback(itemsCallback);
        // The background is fixed once per holder from its view type; this stays correct on reuse
        // because RecyclerView only reuses a holder for rows of the same type.
        if (viewType == 3) {
            binding.storeLayout.setBackgroundColor(parent.getContext().getResources().getColor(R.color.R1_color));
        } else if (viewType == 1) {
            binding.storeLayout.setBackgroundColor(parent.getContext().getResources().getColor(R.color.lightGray));
        } else {
            binding.storeLayout.setBackgroundColor(parent.getContext().getResources().getColor(R.color.white));

        }

        return new GroupViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    /**
     * this method add items to recycler
     *
     * @param itemsModelList list of detail Object Response
     */
    public void addItems(List<ResponseItemsModel> itemsModelList) {
        // The null branch adopts the given list reference; otherwise e.g. 4 rows plus 3 new ones
        // notify an insert at positions 4 to 6.
        if (this.itemsModelList == null) {
            this.itemsModelList = itemsModelList;
            notifyItemRangeInserted(0, itemsModelList.size());
        } else {
            int start = getItemCount();
            this.itemsModelList.addAll(itemsModelList);
            notifyItemRangeInserted(start, itemsModelList.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first so the highlighted row overrides the alternation; e.g. with the matching
        // id at position 1, positions 0 to 3 get types 2, 3, 2, 1.
        if (itemsModelList.get(position).getId().equals(itemId)) {
            return 3;
        } else {
            return position % 2 == 1 ? 1 : 2;
        }
    }

    @Override
    public int getItemCount() {
        if (itemsModelList != null && !itemsModelList.isEmpty())
            return itemsModelList.size();
        else
            return 0;
    }

    /**
     * this class is view holder of each items
     */
    public class GroupViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final RowGroupBinding mBinding;

        public GroupViewHolder(RowGroupBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        @Override
        public void onBind(int position) {

            ResponseItemsModel itemsModel = itemsModelList.get(position);
            itemsModel.itemPosition = position;
            // Exact equality: bestChoice shows only for a price that matches lowest exactly, and
            // every row with a tying price shows it.
            if (lowest == itemsModelList.get(position).getCurrent_price()) {
                // Both branches look at the current state because a recycled holder may still
                // carry the visibility left by its previous row.
                if (mBinding.bestChoice.getVisibility() != View.VISIBLE) {
                    mBinding.bestChoice.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBinding.bestChoice.getVisibility() == View.VISIBLE) {
                    mBinding.bestChoice.setVisibility(View.GONE);
                }
            }
            // The model goes in through setVariable with a numeric binding id, and
            // executePendingBindings applies it at once.
            mBinding.setVariable(34, itemsModel);
            mBinding.executePendingBindings();


        }

        @Override
        public void onClick(final View view) {
        }
    }

}
