/*
 * Shows a growing list of price alarms as rows built from one data-bound layout. Callers append
 * pages with addItems or reset the list with clearItems. Each row binds its model, records its
 * position in it, and shows or hides a success icon by comparing the model's two prices. The three
 * callbacks are given to every row's binding at creation, so all rows share them.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.databinding.RowGetAlarmBinding;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage;

import java.util.ArrayList;
import java.util.List;

public class AlarmsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    List<ResponseItemsModel> responseItemsModels;
    ItemsCallback itemRemoveCallback;
    ItemsCallback itemChangeCallback;
    ItemsCallbackWithImage itemClickCallback;

    private int lastPosition = -1;


    /**
     * The first argument becomes each row's image callback, the second its click callback and the
     * third its remove callback.
     */
    public AlarmsAdapter(ItemsCallbackWithImage itemsCallback,ItemsCallback itemsCallback2,ItemsCallback itemsCallback3) {
        this.itemClickCallback = itemsCallback;
        this.itemRemoveCallback =itemsCallback2;
        this.itemChangeCallback =itemsCallback3;

        responseItemsModels = new ArrayList<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowGetAlarmBinding alarmBind;
        alarmBind = RowGetAlarmBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        alarmBind.setImageCallback(itemClickCallback);
        alarmBind.setClickCallback(itemRemoveCallback);
        alarmBind.setRemoveCallback(itemChangeCallback);
        return new ItemsViewHolder(alarmBind,viewType);

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }


    public void addItems(List<ResponseItemsModel> list) {
        if (responseItemsModels == null) {
            responseItemsModels = list;
            notifyItemRangeInserted(0, list.size());
        } else {
            // Appends after the current rows and reports only the new range: with 5 rows and 3
            // added, positions 5 to 7 are announced as inserted.
            int start = getItemCount();
            responseItemsModels.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }

    }

    public void clearItems() {
        responseItemsModels.clear();
        responseItemsModels = new ArrayList<>();
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        // Even positions get type 3 and odd ones type 4; both build the same row layout, so rows
        // alternate between two recycling pools.
        int viewType = 3;

        if (position % 2 == 0)
            viewType = 3;
        else
            viewType = 4;

        return viewType;
    }




    @Override
    public int getItemCount() {
        int size = 0;
        if (responseItemsModels != null && !responseItemsModels.isEmpty())
            size = responseItemsModels.size();
        return size;
    }

    public class ItemsViewHolder extends BaseViewHolder implements View.OnClickListener {

        private final RowGetAlarmBinding mBinding;

        public ItemsViewHolder(RowGetAlarmBinding viewDataBinding, int viewType) {
            super(viewDataBinding.getRoot());
            this.mBinding = viewDataBinding;



        }


        @Override
        public void onBind(int position) {
            ResponseItemsModel itemsModel = responseItemsModels.get(position);
            // Stores the row index in the model so code handed the model can tell which row it
            // belongs to.
            itemsModel.itemPosition=position;
            mBinding.setItem(itemsModel);

            // show the success icon once the requested price has been reached
            if(itemsModel.requested_price>=itemsModel.current_price){
                mBinding.successIcon.setVisibility(View.VISIBLE);
            }else {
                mBinding.successIcon.setVisibility(View.GONE);
            }

            // Applies the model at once so a recycled row does not show the previous item's values
            // for a frame.
            mBinding.executePendingBindings();
        }

        @Override
        public void onClick(View v) {
        }
    }

}
