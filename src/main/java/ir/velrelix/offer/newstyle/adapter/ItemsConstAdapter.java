/*
 * Shows ResponseItemsModel entries in the same row layout as a list item, but as fixed-size cards.
 * Each card is forced to 150 by 265 dp with a 120 dp thumbnail, and the discount row, launch
 * button and detail button are hidden when the holder is created. Data arrives only through
 * addItems, which appends and notifies the inserted range. Binding fills the model, tags the
 * detail button and updates it through FavHandler, and sets the launch button's redirect listener
 * on the hidden button.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public class ItemsConstAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Starts empty from the constructor and only grows through addItems.
     */
    List<ResponseItemsModel> responseItemsModels;
    ItemsCallbackWithImage favCallback;
    ItemsCallbackWithImage itemsCallback;
    private int lastPosition = -1;
    Context context;

    public ItemsConstAdapter(ItemsCallbackWithImage itemsCallback, ItemsCallbackWithImage favCallback) {
        this.itemsCallback = itemsCallback;
        this.favCallback = favCallback;
        responseItemsModels = new ArrayList<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowItemNewBinding binding = RowItemNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.setItemCallback(itemsCallback);
        binding.setStoreCallback(favCallback);
        // The card's existing LayoutParams are edited in place; the view is newly inflated and not
        // yet attached, so its first layout uses these sizes.
        binding.card.getLayoutParams().width = (int) DimensionHelper.dpToPx(150.0f);
        binding.card.getLayoutParams().height = (int) DimensionHelper.dpToPx(265.0f);
        // Hidden once at creation; nothing in this adapter makes these views visible again, so
        // recycled holders keep them hidden.
        binding.discountRow.setVisibility(View.GONE);
        binding.launchButton.setVisibility(View.GONE);
        binding.detailButton.setVisibility(View.GONE);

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
        // The null branch adopts the caller's list reference; otherwise e.g. 6 rows plus 4 new
        // ones notify an insert at positions 6 to 9.
        if (this.responseItemsModels == null) {
            this.responseItemsModels = responseItemsModels;
            notifyItemRangeInserted(0, responseItemsModels.size());
        } else {
            int start = getItemCount();
            this.responseItemsModels.addAll(responseItemsModels);
            notifyItemRangeInserted(start, responseItemsModels.size());
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The two types give identical cards, since neither onCreateViewHolder nor the holder
        // constructor reads viewType; they only split the recycling pools.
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
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBinding.thumbnail.getLayoutParams();
            // The same 120 dp thumbnail height applies to every view type.
            params.height = (int) DimensionHelper.dpToPx(120.00f);
            if (mBinding.discountRow.getVisibility() == View.VISIBLE) {
                mBinding.discountRow.setVisibility(View.GONE);
            }
            mBinding.thumbnail.setLayoutParams(params);
        }

        @Override
        public void onBind(int position) {

            // There is no try/catch here, so an exception during binding propagates to
            // RecyclerView.
            ResponseItemsModel responseItemsModel = responseItemsModels.get(position);
            responseItemsModel.itemPosition = position;
            mBinding.setModel(responseItemsModel);
            mBinding.executePendingBindings();
            // The detail button's tag carries the row index, although the button is hidden.
            mBinding.detailButton.setTag(position);
            FavHandler.updateFavUi(responseItemsModel, mBinding.detailButton);
            // The listener is built with the root view's Context on each bind.
            mBinding.launchButton.setOnClickListener(responseItemsModel.getGoToRedirectUrlOnClickListener(mBinding.getRoot().getContext()));
        }

        @Override
        public void onClick(View v) {
        }
    }

}
