/*
 * Shows a list of ResponseCategoriesModel rows in a RecyclerView through data binding, with each
 * row bound to the SortCallback given to the constructor. addItems appends models to the shared
 * list and notifies only the inserted range. getItemViewType returns 1, so onCreateViewHolder
 * takes the category-row branch. onBindViewHolder hands the position to the holder's onBind, which
 * reads the same list and records the position on the model. setChangeBack resets one model's
 * itemClick flag and redraws that row.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.databinding.EmptyItemPageBinding;
import ir.velrelix.offer.databinding.RowSideCategoryItemBinding;
import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;
import ir.velrelix.offer.newstyle.viewModel.EmptyItemPageViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.SortCallback;

import java.util.ArrayList;
import java.util.List;

public class SideCategoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {
  /**
   * Created empty in the constructor and returned as-is by getItems, so a caller holding that list
   * sees later appends.
   */
  List<ResponseCategoriesModel> categoriesModelList;
  /**
   * Handed to every category row binding when its holder is created; CustomBindingAdapter builds
   * this adapter with null here.
   */
  SortCallback sortCallback;

  public SideCategoryAdapter(SortCallback sortCallback) {
    this.sortCallback = sortCallback;
    categoriesModelList = new ArrayList<>();
  }

  @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    BaseViewHolder baseViewHolder;

    switch (viewType) {
      case 1:
        RowSideCategoryItemBinding categoryItemBinding =
            RowSideCategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent,
                false);
        // Set once per created holder rather than on each bind, so a recycled row keeps the same
        // callback.
        categoryItemBinding.setCallback(sortCallback);
        baseViewHolder = new CategoryViewHolder(categoryItemBinding);
        break;

      default:
        EmptyItemPageBinding emptyBinding =
            EmptyItemPageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        baseViewHolder = new EmptyViewHolder(emptyBinding);
        break;
    }

    return baseViewHolder;
  }

  @Override public void onBindViewHolder(BaseViewHolder holder, final int position) {

    holder.onBind(position);
  }

  /**
   * Clears the clicked state of the item at the given position.
   *
   * @param position position item selected
   */
  public void setChangeBack(int position) {
    if (categoriesModelList != null) {

      // The position must lie within the list; List.get throws for an out-of-range index.
      categoriesModelList.get(position).itemClick = false;

      // Rebinds only this row, so its binding picks up the cleared itemClick flag.
      notifyItemChanged(position);
    }
  }

  public List<ResponseCategoriesModel> getItems() {
    return categoriesModelList;
  }

  public void addItems(List<ResponseCategoriesModel> categoriesModelList) {

    if (this.categoriesModelList == null) {

      // The caller's list itself becomes the backing list here, so later appends also change that
      // list.
      this.categoriesModelList = categoriesModelList;

      notifyItemRangeInserted(0, categoriesModelList.size());
    } else {

      // Taken before addAll; with 5 rows present and 3 added this gives notifyItemRangeInserted(5,
      // 3), covering rows 5 to 7.
      int insertStart = getItemCount();

      this.categoriesModelList.addAll(categoriesModelList);

      notifyItemRangeInserted(insertStart, categoriesModelList.size());
    }
  }

  @Override public int getItemViewType(int position) {

    // Every position reports type 1, so every row is created as a CategoryViewHolder.
    return 1;
  }

  @Override public int getItemCount() {
    // A null list counts as 0 rows rather than throwing.
    return categoriesModelList != null && !categoriesModelList.isEmpty() ? categoriesModelList.size() : 0;
  }

  public class EmptyViewHolder extends BaseViewHolder {

    private final EmptyItemPageBinding mBinding;

    public EmptyViewHolder(EmptyItemPageBinding binding) {
      super(binding.getRoot());
      this.mBinding = binding;
    }

    @Override public void onBind(int position) {

      EmptyItemPageViewModel viewModel = new EmptyItemPageViewModel(null);
      // 41 is the generated binding variable id of the row model
      mBinding.setVariable(41, viewModel);
    }
  }

  public class CategoryViewHolder extends BaseViewHolder implements View.OnClickListener {

    private final RowSideCategoryItemBinding mBinding;

    public CategoryViewHolder(RowSideCategoryItemBinding binding) {
      super(binding.getRoot());
      mBinding = binding;
    }

    @Override public void onBind(int position) {
      ResponseCategoriesModel categoriesModel = categoriesModelList.get(position);
      // The model keeps the position it was last bound at; the value changes only when the row is
      // rebound.
      categoriesModel.itemPosition = position;
      // 41 is the generated binding variable id of the row model
      mBinding.setVariable(41, categoriesModel);
      // Applies the new variable at once instead of on the next frame, so the row shows the right
      // model before RecyclerView measures it.
      mBinding.executePendingBindings();
    }

    @Override public void onClick(View v) {
    }
  }
}
