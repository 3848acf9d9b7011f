/*
 * Lists ResponseTagsModel entries as RowPropsFragBinding rows whose background alternates between
 * light gray and white by position. addItems appends entries and notifies the inserted range. Each
 * bind writes the row index into its model and hands the model to the layout.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.R;
import ir.velrelix.offer.databinding.RowPropsFragBinding;
import ir.velrelix.offer.newstyle.models.response.ResponseTagsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is an adapter of props
 */

public class PropsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Created at declaration, so addItems takes its append branch unless the field is later set to
     * null.
     */
    List<ResponseTagsModel> tagsModelList = new ArrayList<>();

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowPropsFragBinding binding = RowPropsFragBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The background is fixed per holder by its view type: odd positions light gray, even ones
        // white, so positions 0, 1 and 2 become white, gray and white.
        if (viewType == 1) {
            binding.mainLinear.setBackgroundColor(parent.getContext().getResources().getColor(R.color.lightGray));
        } else {
            binding.mainLinear.setBackgroundColor(parent.getContext().getResources().getColor(R.color.white));
        }
        return new PropViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    /**
     * this method add items to recycler
     *
     * @param tagsModelList list of detail Object Response
     */
    public void addItems(List<ResponseTagsModel> tagsModelList) {
        // The null branch adopts the caller's list reference; otherwise e.g. 5 tags plus 2 new
        // ones notify an insert at positions 5 and 6.
        if (this.tagsModelList == null) {
            this.tagsModelList = tagsModelList;
            notifyItemRangeInserted(0, tagsModelList.size());
        } else {
            int start = getItemCount();
            this.tagsModelList.addAll(tagsModelList);
            notifyItemRangeInserted(start, tagsModelList.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The two types differ only in background, and reuse within a type keeps the colour right.
        return position % 2 == 1 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        if (tagsModelList != null && !tagsModelList.isEmpty())
            return tagsModelList.size();
        else
            return 0;
    }

    /**
     * this class is view holder of each items
     */
    public class PropViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final RowPropsFragBinding mBinding;

        public PropViewHolder(RowPropsFragBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        @Override
        public void onBind(int position) {
            ResponseTagsModel responseTagsModel = tagsModelList.get(position);
            // Records the current adapter index on the model; it is overwritten on each rebind.
            responseTagsModel.itemPosition = position;
            // The model is set through setVariable with a numeric binding id and then applied at
            // once.
            mBinding.setVariable(35, responseTagsModel);
            mBinding.executePendingBindings();

        }

        @Override
        public void onClick(final View view) {
        }
    }


}
