/*
 * Lists categories as circular icons that all share one sort callback. addItems appends to the
 * list. Each row loads the category's icon from its URL, shows its name, and also gets the model
 * set on its binding.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.velrelix.offer.databinding.RowCircleCategoryBinding;
import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;
import ir.velrelix.offer.newstyle.viewModel.callback.SortCallback;

import java.util.ArrayList;
import java.util.List;

public class CategoryActionAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    SortCallback catCallback;
    /**
     * Starts empty rather than null, so getItemCount returns 0 until addItems runs.
     */
    List<ResponseCategoriesModel> categoriesModelList = new ArrayList<>();

    public CategoryActionAdapter(SortCallback catCallback2) {
        catCallback = catCallback2 ;

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowCircleCategoryBinding catBind;
        catBind = RowCircleCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        catBind.setCallback(catCallback);
        return new ActionViewHolder(catBind);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    public void addItems(List<ResponseCategoriesModel> list) {
        if (categoriesModelList == null) {
            categoriesModelList = list;
            notifyItemRangeInserted(0, list.size());
        } else {
            // New rows are announced after the existing ones: with 4 categories, adding 3 inserts
            // positions 4 to 6.
            int start = getItemCount();
            categoriesModelList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }

    }


    @Override
    public int getItemCount() {
        int size = 0;
        if (categoriesModelList != null && !categoriesModelList.isEmpty())
            size = categoriesModelList.size();
        return size;
    }

    public class ActionViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final RowCircleCategoryBinding mBinding;

        public ActionViewHolder(RowCircleCategoryBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.mBinding = viewDataBinding;
        }

        @Override
        public void onBind(int position) {

            mBinding.setCategory(categoriesModelList.get(position));
            // Every category must carry an icon, since its URL is read on each bind.
            ImageLoader.getInstance().displayImage(categoriesModelList.get(position).icon.getUrl(), mBinding.catImage);
            // The name is set on the text view directly, as well as through the bound model.
            mBinding.catText.setText(categoriesModelList.get(position).getName());
            mBinding.executePendingBindings();
        }

        @Override
        public void onClick(View v) {

        }
    }
}
