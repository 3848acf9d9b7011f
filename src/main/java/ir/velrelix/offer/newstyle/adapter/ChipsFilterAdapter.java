/*
 * Keeps two kinds of tag chips in one list: the first chooseCount entries are chosen tags and the
 * rest are suggestions. getItemViewType splits rows on chooseCount, so every method that edits one
 * section must keep that count matching the front of the list. Chosen rows get the choose callback
 * and suggestion rows get the suggestion callback.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.databinding.RowChipsFilterItemBinding;
import ir.velrelix.offer.databinding.RowChipsSugItemBinding;
import ir.velrelix.offer.newstyle.models.response.ResponseTagsModel;
import ir.velrelix.offer.newstyle.viewModel.callback.TagCallback;

import java.util.ArrayList;
import java.util.List;

public class ChipsFilterAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    List<ResponseTagsModel> tagsModelList = new ArrayList<>();
    TagCallback tagChooseCallback;
    TagCallback tagSugCallback;
    /**
     * Number of chosen tags at the head of tagsModelList; suggestions start at this index.
     */
    int chooseCount = 0;

    public ChipsFilterAdapter(TagCallback tagCallback, TagCallback tagSugCallback2) {
        tagChooseCallback = tagCallback ;
        tagSugCallback =tagSugCallback2;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowChipsFilterItemBinding catBind;
        RowChipsSugItemBinding sugBind;

        // Type 2 rows are suggestions; type 1, the only other type returned, builds a chosen chip.
        switch (viewType) {
            case 2:
                sugBind = RowChipsSugItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                sugBind.setCallback(tagSugCallback);
                return new FilterSectionSugViewHolder(sugBind);

            default:
                catBind = RowChipsFilterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                catBind.setCallback(tagChooseCallback);
                return new FilterSectionViewHolder(catBind);

        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    public void addSugItems(List<ResponseTagsModel> list) {
        int len = tagsModelList.size();
        // Drops every suggestion by removing at index chooseCount (len - chooseCount) times, which
        // leaves only the chosen tags.
        for (int i = chooseCount; i < len; i++){
            tagsModelList.remove(chooseCount);
        }


        int len2 = list.size();
        // Inserting each item at chooseCount, from the last to the first, keeps the given order:
        // with chooseCount 2 and list [a, b, c], c goes in, then b before it, then a, giving
        // chosen, chosen, a, b, c.
        for (int i = chooseCount; i < len2 + chooseCount; i++) {
            tagsModelList.add(chooseCount, list.get(len2 + chooseCount - 1 - i));
        }

        notifyDataSetChanged();
    }
    public void addChooseItems(List<ResponseTagsModel> list) {

        // Removes the old chosen tags from the front before the new ones are inserted.
        for (int i = 0; i < chooseCount; i++){
            tagsModelList.remove(0);
        }

        for (int i = 0; i < list.size(); i++){
            // Each item goes to index 0, so the chosen section ends up reversed: [x, y] becomes y,
            // x, followed by the suggestions.
            tagsModelList.add(0, list.get(i));
        }

        chooseCount = list.size();
        notifyDataSetChanged();
    }

    public void clearChooseItems() {
        try {
            int len = chooseCount;
            for (int i = 0; i < chooseCount; i++) {
                tagsModelList.remove(0);
                len--;
            }
            // len reaches 0 after the loop; if a removal throws, this assignment is skipped and
            // chooseCount keeps its old value.
            chooseCount = len;
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        notifyDataSetChanged();
    }
    public void clearSugItems() {
        try {
            int len = tagsModelList.size();
            // Keeps only the chosen tags; chooseCount is unchanged.
            for (int i = chooseCount; i < len; i++) {
                tagsModelList.remove(chooseCount);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        tagsModelList.clear();
        tagsModelList = new ArrayList<>();
        chooseCount = 0;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        // Positions below chooseCount are chosen chips (type 1) and the rest are suggestions (type
        // 2); with chooseCount 2, positions 0 and 1 get type 1.
        if (chooseCount > position)
            viewType = 1;
        else
            viewType = 2;

        return viewType;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (tagsModelList != null && !tagsModelList.isEmpty())
            size = tagsModelList.size();
        return size;
    }

    public class FilterSectionViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final RowChipsFilterItemBinding mBinding;

        public FilterSectionViewHolder(RowChipsFilterItemBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.mBinding = viewDataBinding;
        }

        @Override
        public void onBind(int position) {

            ResponseTagsModel tagsModel = tagsModelList.get(position);
            // Saves the row index in the model so code holding the model knows its row.
            tagsModel.itemPosition = position;
            // 43 is the binding variable id of the tag model
            mBinding.setVariable(43,tagsModel);
            // Requests a new layout pass so the chip is measured again for the newly bound tag.
            mBinding.chipText.requestLayout();
            mBinding.executePendingBindings();
        }



        @Override
        public void onClick(View v) {
        }
    }

    public class FilterSectionSugViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final RowChipsSugItemBinding mBinding;

        public FilterSectionSugViewHolder(RowChipsSugItemBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.mBinding = viewDataBinding;
        }

        @Override
        public void onBind(int position) {

            ResponseTagsModel tagsModel = tagsModelList.get(position);
            tagsModel.itemPosition = position;
            // 43 is the binding variable id of the tag model
            mBinding.setVariable(43,tagsModel);
            mBinding.tagText.requestLayout();
            mBinding.executePendingBindings();
        }



        @Override
        public void onClick(View v) {
        }
    }

}
