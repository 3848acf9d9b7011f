/*
 * Shows pages of ResponseItemsModel rows in a RecyclerView, each inflated from
 * RowEditorsFragBinding. The three callbacks given to the constructor are wired into every binding
 * when its holder is created. addItems appends models and notifies only the inserted range.
 * Binding a row writes its index into the model, hands the model to the layout and sets the share
 * button's favourite look through FavHandler. The parent's Context is captured during holder
 * creation and later used for the favourite button's listener, so onCreateViewHolder must run
 * before any onBind.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.databinding.RowEditorsFragBinding;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.FavHandler;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage;

import java.util.ArrayList;
import java.util.List;

/**
 * this adapter is for showing items
 */

public class EditorItemsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Backing list; starts empty from the constructor and grows through addItems.
     */
    List<ResponseItemsModel> responseItemsModels;
    ItemsCallbackWithImage favCallback;
    ItemsCallbackWithImage itemsCallback;
    ItemsCallback alarmCallback;
    private int lastPosition = -1;
    Context context;

    public EditorItemsAdapter(ItemsCallbackWithImage itemsCallback, ItemsCallbackWithImage favCallback,ItemsCallback alarmCallback) {
        this.itemsCallback = itemsCallback;
        this.favCallback = favCallback;
        this.alarmCallback = alarmCallback;
        responseItemsModels = new ArrayList<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowEditorsFragBinding binding = RowEditorsFragBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The names cross over here: favCallback is bound as the layout's share callback and
        // alarmCallback as its favorite callback.
        binding.setImageCallback(itemsCallback);
        binding.setShareCallback(favCallback);
        binding.setFavoriteCallback(alarmCallback);
        // Kept in a field because ItemsViewHolder.onBind needs a Context for the favourite button
        // listener; a holder always exists before it is bound, so the field is set by then.
        context = parent.getContext();
        return new ItemsViewHolder(binding,viewType);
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
        // The null branch adopts the caller's list reference itself; the else branch appends, e.g.
        // 10 existing rows plus 5 new ones notifies an insert of positions 10 to 14.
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

        // Even positions get type 3 and odd positions type 4; both build the same holder class, so
        // the type only splits RecyclerView's recycling pools.
        return position % 2 == 0 ? 3 : 4;
        
    }

    @Override
    public int getItemCount() {
        // A null or empty list both count as zero rows.
        if (responseItemsModels != null && !responseItemsModels.isEmpty())
            return responseItemsModels.size();
        else
            return 0;
    }

    /**
     * this class is view holder of each items
     */
    public class ItemsViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final RowEditorsFragBinding mBinding;

        public ItemsViewHolder(RowEditorsFragBinding binding,int viewType) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        @Override
        public void onBind(int position) {
            ResponseItemsModel responseItemsModel = responseItemsModels.get(position);
            // Records the current adapter index on the model; it is overwritten whenever the row
            // is bound again at another position.
            responseItemsModel.itemPosition = position;
            mBinding.setItem(responseItemsModel);
            // Applies the binding now rather than on the next frame, so the views hold this
            // model's values before the buttons are set up below.
            mBinding.executePendingBindings();
            mBinding.shareButton.setTag(position);
           mBinding.favoriteButton.setOnClickListener(responseItemsModel.getShareOnClickListener(context));
            // Runs after executePendingBindings, so this is the last change made to the share
            // button in this pass.
            FavHandler.updateFavUi(responseItemsModel, mBinding.shareButton);
        }

        @Override
        public void onClick(View v) {
        }
    }

}
