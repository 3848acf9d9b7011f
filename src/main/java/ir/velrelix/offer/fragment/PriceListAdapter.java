/*
 * A list adapter that also switches its own list on the detail page. show() attaches it to
 * priceListRcl on first use and makes the list visible, and hide() hides it. Each row shows a
 * store's name and formatted price, colors the store of the item with the given id, and opens the
 * store's page on tap.
 */
package ir.velrelix.offer.fragment;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.model.Item;
import ir.velrelix.offer.model.WrappedItem;
import ir.velrelix.offer.util.LinkOpener;
import ir.velrelix.offer.util.PriceFormatter;

import java.util.List;

/**
 * The item detail's "other stores" tab: each store of the item's group with its price, the item
 * itself marked. A tap opens that store's page. show() and hide() switch the tab's list in the
 * detail page.
 */
public class PriceListAdapter extends RecyclerView.Adapter<PriceListAdapter.ViewHolder> {

    /**
     * Kept as given, so the rows follow this list's order and size.
     */
    private final List<Item> items;
    /**
     * Used only to find the row whose store name gets the accent color.
     */
    private final String itemId;
    private final ItemDetailFragment fragment;

    public PriceListAdapter(List<Item> items, String itemId, ItemDetailFragment fragment) {
        this.items = items;
        this.itemId = itemId;
        this.fragment = fragment;
    }

    public void show() {
        RecyclerView list = (RecyclerView) fragment.findView(R.id.priceListRcl);
        // The layout manager and adapter are set only when another adapter, or none, is on the
        // list. Repeated shows therefore keep the same list and its scroll position.
        if (list.getAdapter() != this) {
            list.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
            list.setAdapter(this);
        }
        list.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // The adapter stays on the list, so the next show only has to make it visible.
        fragment.findView(R.id.priceListRcl).setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_price_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final WrappedItem item = items.get(position).getWrappedItem();
        // A store without a site shows an empty name.
        holder.storeTv.setText(item.getSite() != null ? item.getSite().getName() : "");
        holder.priceTv.setText(PriceFormatter.format(item.getPrice().longValue()));
        // this item's own store stands out from the others
        holder.storeTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                item.getId() != null && item.getId().equals(itemId) ? R.color.colorAccent : R.color.black));
        // A new listener on each bind keeps a recycled row from opening the page of the item it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkOpener.open(v.getContext(), item.getPageURL());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView storeTv;
        final TextView priceTv;

        ViewHolder(View itemView) {
            super(itemView);
            storeTv = itemView.findViewById(R.id.storeTv);
            priceTv = itemView.findViewById(R.id.priceTv);
        }
    }
}
