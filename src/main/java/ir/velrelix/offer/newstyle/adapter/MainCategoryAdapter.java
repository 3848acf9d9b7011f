/*
 * Shows a vertical list of categories in which each row holds its own horizontal RecyclerView
 * backed by a DetailCategoryAdapter. Each CategoryViewHolder creates one nested adapter for its
 * whole lifetime, and onBind passes that adapter the bound category's object_types. Both sort
 * callbacks go to every row binding, and the detail callback is also handed to the nested adapter.
 * addItems appends categories and notifies the inserted range, and every row uses view type 1.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.databinding.RowMainCategoryItemBinding;
import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;
import ir.velrelix.offer.newstyle.viewModel.callback.SortDetailCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.SortMoreCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * this adapter is for showing detail category items
 */

public class MainCategoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Starts empty from the constructor and grows through addItems.
     */
    List<ResponseCategoriesModel> categoriesModelList;
    SortDetailCallback sortDetailCallback;
    SortMoreCallback sortMoreCallback;

    public MainCategoryAdapter(SortDetailCallback sortDetailCallback, SortMoreCallback sortMoreCallback) {
        this.sortDetailCallback = sortDetailCallback;
        this.sortMoreCallback = sortMoreCallback;
        categoriesModelList = new ArrayList<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RowMainCategoryItemBinding binding = RowMainCategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.setMoreCallback(sortMoreCallback);
        binding.setDetailCallback(sortDetailCallback);
        // Horizontal with reverseLayout true, so items are laid out from the end side, right to
        // left in a left-to-right layout.
        binding.mainRecycler.setLayoutManager(new LinearLayoutManager(parent.getContext(),
                LinearLayoutManager.HORIZONTAL, true));
        // Passes the adapter's own detail callback; the holder keeps it in a field of the same
        // name.
        return new CategoryViewHolder(binding,sortDetailCallback);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        holder.onBind(position);
    }

    /**
     * this method add items to recycler
     *
     * @param categoriesModelList list of categories Object Response
     */
    public void addItems(List<ResponseCategoriesModel> categoriesModelList) {
        // The null branch adopts the caller's list reference; otherwise e.g. 3 categories plus 2
        // new ones notify an insert at positions 3 and 4.
        if (this.categoriesModelList == null) {
            this.categoriesModelList = categoriesModelList;
            notifyItemRangeInserted(0, categoriesModelList.size());
        } else {
            int start = getItemCount();
            this.categoriesModelList.addAll(categoriesModelList);
            notifyItemRangeInserted(start, categoriesModelList.size());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // One view type, so any holder can be reused for any category.
        return 1;
    }

    @Override
    public int getItemCount() {
        if (categoriesModelList != null && !categoriesModelList.isEmpty())
            return categoriesModelList.size();
        else
            return 0;
    }

    /**
     * this class is view holder of each categories
     */
    public class CategoryViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final RowMainCategoryItemBinding mBinding;
        SortDetailCallback sortDetailCallback;
        /**
         * Created once in the constructor; every later bind, for whatever category, passes its
         * types to this same instance through addItems.
         */
        DetailCategoryAdapter detailCategoryAdapter;

        public CategoryViewHolder(RowMainCategoryItemBinding binding,SortDetailCallback sortDetailCallback) {
            super(binding.getRoot());
            mBinding = binding;
            this.sortDetailCallback = sortDetailCallback;
            mBinding.mainRecycler.removeAllViews();
            // Each holder gets its own nested adapter, so rows never share nested item lists.
            detailCategoryAdapter = new DetailCategoryAdapter(sortDetailCallback,false);
            mBinding.mainRecycler.setAdapter(detailCategoryAdapter);
            mBinding.mainRecycler.requestLayout();
        }

        @Override
        public void onBind(int position) {

            try {
                ResponseCategoriesModel categoriesModel = categoriesModelList.get(position);
                categoriesModel.itemPosition = position;
                // When object_types is null the nested adapter is left as it was, which on a
                // recycled holder is whatever an earlier bind gave it.
                if (categoriesModel.object_types != null) {
                    detailCategoryAdapter.addItems(categoriesModel.object_types);
                }
                // The category is set through setVariable with a numeric binding id, and then
                // applied immediately.
                mBinding.setVariable(41, categoriesModel);
                mBinding.executePendingBindings();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onClick(final View view) {
        }

    }


}
