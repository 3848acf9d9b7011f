/*
 * Lists stores in a RecyclerView using views found by id in a row_provider layout; data binding is
 * not used here. Each row shows the store's logo, loaded through the ImageLoader singleton, along
 * with its name, city, phone and address. Tapping the row or the logo opens the store's about page
 * through IntentHelper.openCustomTab. The list passed to the constructor is held directly, and
 * addItems appends to it, so it must be non-null and mutable.
 */
package ir.velrelix.offer.newstyle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import ir.velrelix.offer.R;
import ir.velrelix.offer.helper.IntentHelper;
import ir.velrelix.offer.newstyle.models.response.ResponseStoresModel;

import java.util.List;

public class StoresAdapter extends RecyclerView.Adapter<StoresAdapter.MyViewHolder> {

    /**
     * Held by reference and never copied, so the caller and this adapter share one list.
     */
    private List<ResponseStoresModel> stores;

    public StoresAdapter(List<ResponseStoresModel> stores) {
        this.stores = stores;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_provider, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // getStore is called separately for each field, so each field reads the element at this
        // position.
        ImageLoader.getInstance().displayImage(getStore(position).getThumb_url(), holder.providerLogoIv);
        holder.providerNameTv.setText(getStore(position).getName());

        holder.cityTv.setText(getStore(position).getCity());
        holder.phoneTv.setText(getStore(position).getPhone());
        holder.addressTv.setText(getStore(position).getAddress());

        // Listeners are replaced on every bind. They read the holder's adapter position at click
        // time instead of capturing the bind position, so a row that has moved still opens the
        // right store.
        holder.wholeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder no longer maps to an item, for example after
                // removal before relayout; the click is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                IntentHelper.openCustomTab(holder.itemView.getContext(), getStore(adapterPosition).getAbout_page_url());
            }
        });
        // The logo gets its own listener with the same action.
        holder.providerLogoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                IntentHelper.openCustomTab(holder.itemView.getContext(), getStore(adapterPosition).getAbout_page_url());
            }
        });
    }

    public void addItems(List<ResponseStoresModel> list) {
        stores.addAll(list);
        // Redraws every row rather than only the appended range.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    public ResponseStoresModel getStore(int position) {
        return stores.get(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView providerLogoIv;
        TextView providerNameTv, cityTv, phoneTv, addressTv;
        View wholeView;

        public MyViewHolder(View view) {
            super(view);
            providerLogoIv = (ImageView) view.findViewById(R.id.providerLogoIv);
            providerNameTv = (TextView) view.findViewById(R.id.providerNameTv);
            cityTv = (TextView) view.findViewById(R.id.cityTv);
            phoneTv = (TextView) view.findViewById(R.id.phoneTv);
            addressTv = (TextView) view.findViewById(R.id.addressTv);
            // wholeView is the row's root view, the same view as itemView.
            wholeView = view;
        }
    }
}
