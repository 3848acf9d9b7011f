/*
 * Shows ResponseItemsModel cards built from RowItemNewBinding rows in a RecyclerView, with three
 * ways to change the data. addItems appends and notifies the inserted range, while addNewItems
 * swaps in a caller's list and clearItems empties it, both refreshing every row. Even and odd
 * positions get different view types, and each holder sets its thumbnail height from that type
 * once, in its constructor. Binding fills the card, ties the detail button's favourite look to
 * FavHandler and gives the launch button the model's redirect listener. Binding errors are printed
 * and reported to Crashlytics.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.databinding.RowItemNewBinding;
import ir.velrelix.offer.helper.DimensionHelper;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.FavHandler;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage;

import java.util.ArrayList;
import java.util.List;

/**
 * this adapter is for showing items
 */

public class ItemsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    List<ResponseItemsModel> responseItemsModels;
    ItemsCallbackWithImage favCallback;
    ItemsCallbackWithImage itemsCallback;
    private int lastPosition = -1;
    Context context;

    public ItemsAdapter(ItemsCallbackWithImage itemsCallback, ItemsCallbackWithImage favCallback) {
        this.itemsCallback = itemsCallback;
        this.favCallback = favCallback;
        responseItemsModels = new ArrayList<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowItemNewBinding binding = RowItemNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.setItemCallback(itemsCallback);
        binding.setStoreCallback(favCallback);

        context = parent.getContext();
        return new ItemsViewHolder(binding, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    /**
     * this method add items to recycler
     *
     * @param responseItemsModels list of detail Object Response
     */
    public void addItems(List<ResponseItemsModel> responseItemsModels) {
        // The null branch adopts the caller's list reference; otherwise e.g. 20 rows plus 10 new
        // ones notify an insert at positions 20 to 29.
        if (this.responseItemsModels == null) {
            this.responseItemsModels = responseItemsModels;
            notifyItemRangeInserted(0, responseItemsModels.size());
        } else {
            int start = getItemCount();
            this.responseItemsModels.addAll(responseItemsModels);
            notifyItemRangeInserted(start, responseItemsModels.size());
        }
    }

    /**
     * The caller's list becomes the backing list itself, so later addItems calls append into that
     * same list; notifyDataSetChanged redraws all rows because no changed range is given.
     */
    public void addNewItems(List<ResponseItemsModel> responseItemsModels) {
        this.responseItemsModels = new ArrayList<>();
        this.responseItemsModels = responseItemsModels;
        notifyDataSetChanged();
    }

    /**
     * clear() empties the current list in place before it is replaced, so a list handed in through
     * addNewItems is emptied for any other code holding it too.
     */
    public void clearItems() {
        if (responseItemsModels != null)
            responseItemsModels.clear();
        responseItemsModels = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Type 3 for even positions, 4 for odd; e.g. position 0 gets a 130 dp thumbnail and
        // position 1 a 140 dp one.
        return position % 2 == 0 ? 3 : 4;

    }

    @Override
    public int getItemCount() {
        if (responseItemsModels != null && !responseItemsModels.isEmpty())
            return responseItemsModels.size();
        else
            return 0;
    }

    /**
     * this class is view holder of each items
     */
    public class ItemsViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final RowItemNewBinding mBinding;

        public ItemsViewHolder(RowItemNewBinding binding, int viewType) {
            super(binding.getRoot());
            this.mBinding = binding;
            // The cast requires the thumbnail's parent in the layout to be a LinearLayout; any
            // other parent type throws ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBinding.thumbnail.getLayoutParams();
            // The height is set once per holder; this holds on reuse because a holder is only
            // reused for rows of the same view type.
            if (viewType == 3) {
                params.height = (int) DimensionHelper.dpToPx(130.00f);
            } else {
                params.height = (int) DimensionHelper.dpToPx(140.00f);
            }
            mBinding.thumbnail.setLayoutParams(params);
        }

        @Override
        public void onBind(int position) {
            // Catches any exception from binding, including an index out of range, so a failing
            // row is logged and skipped instead of crashing the list.
            try {
                ResponseItemsModel responseItemsModel = responseItemsModels.get(position);
                responseItemsModel.itemPosition = position;
                mBinding.setModel(responseItemsModel);
                mBinding.executePendingBindings();
                // The detail button's tag carries the row index.
                mBinding.detailButton.setTag(position);
                FavHandler.updateFavUi(responseItemsModel, mBinding.detailButton);
                // The listener is built with the root view's Context on each bind, so it does not
                // depend on the context field.
                mBinding.launchButton.setOnClickListener(responseItemsModel.getGoToRedirectUrlOnClickListener(mBinding.getRoot().getContext()));
            } catch (Exception ex) {
                ex.printStackTrace();
                Crashlytics.logException(ex);
            }
        }

        @Override
        public void onClick(View v) {
        }
    }

}
