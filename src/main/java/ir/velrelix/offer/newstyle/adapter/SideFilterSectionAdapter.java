/*
 * Shows filter sections (ResponseFiltersModel) as data-bound rows wired to a FilterCallback.
 * addItems first reconciles a list of filters with an update list: it copies each section's
 * has_checked and checked_count from the update entry with the same key and drops some
 * single-value sections. It then appends the result and refreshes every row. Each holder's onBind
 * reads the shared list by position and writes that position onto the model. setChangeBack clears
 * one model's itemClick flag and redraws that row.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.databinding.RowSideFilterSectionItemBinding;
import ir.velrelix.offer.newstyle.models.response.ResponseFiltersModel;
import ir.velrelix.offer.newstyle.viewModel.callback.FilterCallback;

import java.util.ArrayList;
import java.util.List;

public class SideFilterSectionAdapter extends RecyclerView.Adapter<BaseViewHolder> {
  /**
   * Created empty in the constructor, so addItems normally appends to this list rather than
   * replacing it.
   */
  List<ResponseFiltersModel> filtersModelList;
  FilterCallback filterCallback;

  public SideFilterSectionAdapter( FilterCallback filterCallback) {
    this.filterCallback = filterCallback;
    filtersModelList = new ArrayList<>();
  }

  @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // There is one row type, so viewType is ignored and every holder is a
      // FilterSectionViewHolder.
      RowSideFilterSectionItemBinding filterSectionItemBinding =
            RowSideFilterSectionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent,
                false);
      filterSectionItemBinding.setCallback(filterCallback);
      return new FilterSectionViewHolder(filterSectionItemBinding);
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
    // A bad position or a null element is caught and printed, so the caller does not see an
    // exception.
    try {
      if (filtersModelList != null) {

        filtersModelList.get(position).itemClick = false;

        notifyItemChanged(position);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public List<ResponseFiltersModel> getItems() {
    return filtersModelList;
  }

  /**
   * Copies the checked state from updateFiltermodel into mFilterItem, drops single-value filters
   * that are not checked there, then appends the rest. Returns true when the adapter ends up empty.
   */
  public boolean addItems(List<ResponseFiltersModel> mFilterItem, List<ResponseFiltersModel> updateFiltermodel) {
    // First pass: for each unchecked update entry, look for filters with the same key. A filter
    // with fewer than two values is removed; otherwise it takes the unchecked state and count.
    // mFilterItem is changed in place.
    for (int i = 0; i < updateFiltermodel.size(); i++) {
      if (!updateFiltermodel.get(i).getHas_checked()) {
        for (int j = 0; j < mFilterItem.size(); j++) {
          if (updateFiltermodel.get(i).getKey().equals(mFilterItem.get(j).getKey())) {
            if (mFilterItem.get(j).values.size() < 2) {
              mFilterItem.remove(j);
              // After a removal, later indexes have shifted, so scanning for this key stops.
              break;
            }else {
              mFilterItem.get(j).setHas_checked(updateFiltermodel.get(i).getHas_checked());
              mFilterItem.get(j).setChecked_count(updateFiltermodel.get(i).getChecked_count());
            }
          }
        }
      }
    }

    // Second pass: a filter with fewer than two values is kept only if some update entry shares
    // its key. For example, take filters A (1 value), B (3 values) and C (1 value), with updates A
    // unchecked, B unchecked with count 0, and C checked with count 2. The result is [B, C], with
    // C checked and its count set to 2.
    for (int i = 0; i < mFilterItem.size(); i++) {
      if (mFilterItem.get(i).values.size() < 2) {
        boolean isUpdated=false;
        for (int j = 0; j < updateFiltermodel.size(); j++) {
          if (updateFiltermodel.get(j).getKey().equals(mFilterItem.get(i).getKey())) {
            // If several update entries share a key, the last one's values are the ones kept.
            mFilterItem.get(i).setHas_checked(updateFiltermodel.get(j).getHas_checked());
            mFilterItem.get(i).setChecked_count(updateFiltermodel.get(j).getChecked_count());

            isUpdated = true;
          }
        }
        if (!isUpdated) {
          mFilterItem.remove(i);
          // Steps back so that the element shifted into slot i is examined next and not skipped.
          i--;
        }
      } else {
        // Filters with two or more values are never removed here; with no matching key they keep
        // their own state.
        for (int j = 0; j < updateFiltermodel.size(); j++) {
          if (updateFiltermodel.get(j).getKey().equals(mFilterItem.get(i).getKey())) {
            mFilterItem.get(i).setHas_checked(updateFiltermodel.get(j).getHas_checked());
            mFilterItem.get(i).setChecked_count(updateFiltermodel.get(j).getChecked_count());
          }
        }
      }
    }


    if (filtersModelList == null) {

      this.filtersModelList = mFilterItem;

    } else {

      // Appends rather than replaces, so repeated calls add the sections again after any already
      // shown.
      this.filtersModelList.addAll(mFilterItem);


    }
    // Redraws all rows, because the list may have grown anywhere and its contents changed.
    notifyDataSetChanged();

      // True when the adapter's whole list is empty, not just the part added by this call.
      boolean r = filtersModelList.size() == 0 ? true : false;
    return r;
  }

  @Override public int getItemViewType(int position) {

    return 1;
  }

  @Override public int getItemCount() {
    return filtersModelList != null && !filtersModelList.isEmpty() ? filtersModelList.size() : 0;
  }


  public class FilterSectionViewHolder extends BaseViewHolder implements View.OnClickListener {

    private final RowSideFilterSectionItemBinding mBinding;

    public FilterSectionViewHolder(RowSideFilterSectionItemBinding binding) {
      super(binding.getRoot());
      mBinding = binding;
    }

    @Override public void onBind(int position) {
      ResponseFiltersModel filtersModel = filtersModelList.get(position);
      filtersModel.itemPosition = position;
      // 18 is the generated binding variable id of the filter model
      mBinding.setVariable(18, filtersModel);
      // Applies the model immediately, so the row is correct before it is measured.
      mBinding.executePendingBindings();
    }

    @Override public void onClick(View v) {
    }
  }
}
