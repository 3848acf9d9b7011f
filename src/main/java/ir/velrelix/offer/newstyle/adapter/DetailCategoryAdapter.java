/*
 * Lists categories in one of two row layouts, picked by the is_fromDetail flag given at
 * construction: the detail layout shows every category, the other at most ten. addItems swaps in
 * the caller's list. Each row binds its category, records its adapter position in it, and passes
 * icon clicks with that category to the row's sort callback.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.databinding.RowSortDetailItemBinding;
import ir.velrelix.offer.databinding.RowDetailCategoryItemBinding;
import ir.velrelix.offer.databinding.EmptyItemPageBinding;
import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;
import ir.velrelix.offer.newstyle.viewModel.EmptyItemPageViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.SortDetailCallback;

import java.util.ArrayList;
import java.util.List;

public class DetailCategoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    SortDetailCallback sortCallback;
    List<ResponseCategoriesModel> categoriesModelList;
    /**
     * Fixed at construction; it picks both the row layout and whether getItemCount caps the list.
     */
    boolean is_fromDetail = false;

    private int lastPosition = -1;


    /**
     * A null is_from_detail would throw on unboxing into the boolean field.
     */
    public DetailCategoryAdapter(SortDetailCallback sortDetailCallback2, Boolean is_from_detail) {
        sortCallback = sortDetailCallback2 ;
        is_fromDetail = is_from_detail;
        categoriesModelList = new ArrayList<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowSortDetailItemBinding catBind;
        EmptyItemPageBinding emptyBind;
        RowDetailCategoryItemBinding detailBind;

        switch (viewType) {
            case 1:
                // Detail rows use RowDetailCategoryItemBinding with DetailViewHolder, and other
                // rows use the sort row with CategoryViewHolder; both get the same callback.
                if (is_fromDetail){
                    detailBind = RowDetailCategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    detailBind.setCallback(sortCallback);
                    return new DetailViewHolder(detailBind);
                }else {
                    catBind = RowSortDetailItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                    catBind.setCallback(sortCallback);
                    return new CategoryViewHolder(catBind);
                }

            default:
                emptyBind = EmptyItemPageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new EmptyViewHolder(emptyBind);



        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding goes through the holder, which reads getAdapterPosition rather than the position
        // passed in.
        holder.onBind(position);

    }


    /**
     * Replaces the contents: the given list becomes the backing list. The first list's rows are
     * reported as inserted at 0, and a later list redraws every row.
     */
    public void addItems(List<ResponseCategoriesModel> list) {
        if (categoriesModelList == null) {
            categoriesModelList = list;
            notifyItemRangeInserted(0, list.size());
        } else {
            categoriesModelList = list;
            notifyDataSetChanged();
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Every position returns 1, so each row is built by the case 1 branch, and its layout
        // depends only on is_fromDetail.
        int viewType = 1;

        return viewType;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0. Otherwise detail mode shows every category, and other
        // modes cap at ten, so 14 categories show 10 and 6 show 6.
        int size = 10;
        if (categoriesModelList != null && !categoriesModelList.isEmpty()){
            if (is_fromDetail){
                size = categoriesModelList.size();
            }else {
                // outside the detail page at most 10 categories are shown
                if (categoriesModelList.size()<=10) {
                    size = categoriesModelList.size();
                }else {
                    size = 10;
                }
            }

        }

        else
            size = 0;
        return size;
    }

    public class DetailViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final RowDetailCategoryItemBinding mBinding;
        public DetailViewHolder(RowDetailCategoryItemBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.mBinding = viewDataBinding;
        }

        @Override
        public void onBind(int position) {

            // The holder's current adapter position picks the item and is also written into the
            // model as itemPosition.
            ResponseCategoriesModel categoriesModel = categoriesModelList.get(getAdapterPosition());
            categoriesModel.itemPosition = getAdapterPosition();
            // 41 is the binding variable id of the category model
            mBinding.setVariable(41 ,categoriesModel);
            // A new listener is set on every bind, so a recycled row reports its current category,
            // not the one it showed before.
            mBinding.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback comes from the binding, where it was set once in
                    // onCreateViewHolder; without one, the click does nothing.
                    if (mBinding.getCallback() != null)
                        mBinding.getCallback().onClick(categoriesModel);
                }
            });


            mBinding.executePendingBindings();
        }


        @Override
        public void onClick(View v) {
        }
    }

    public class CategoryViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final RowSortDetailItemBinding mBinding;

        public CategoryViewHolder(RowSortDetailItemBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.mBinding = viewDataBinding;
        }

        @Override
        public void onBind(int position) {

            // The row is filled only when the position lies inside the list; otherwise its earlier
            // values stay and only pending bindings run.
            if (categoriesModelList.size() > getAdapterPosition()) {
                ResponseCategoriesModel categoriesModel = categoriesModelList.get(getAdapterPosition());
                categoriesModel.itemPosition = getAdapterPosition();
                // 41 is the binding variable id of the category model
                mBinding.setVariable(41, categoriesModel);


                mBinding.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBinding.getCallback() != null)
                            mBinding.getCallback().onClick(categoriesModel);
                    }
                });

            }




               mBinding.executePendingBindings();
        }


        @Override
        public void onClick(View v) {
        }
    }

    public class EmptyViewHolder extends BaseViewHolder {

        private final EmptyItemPageBinding mBinding;

        public EmptyViewHolder(EmptyItemPageBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.mBinding = viewDataBinding;
        }

        @Override
        public void onBind(int position) {

            // Each bind builds a fresh EmptyItemPageViewModel with a null argument and sets it
            // under id 41.
            EmptyItemPageViewModel model = new EmptyItemPageViewModel(null);

            mBinding.setVariable(41, model);
        }

    }


}
