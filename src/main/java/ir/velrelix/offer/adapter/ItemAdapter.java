package ir.velrelix.offer.adapter;

import android.content.Context;

import ir.velrelix.offer.model.Item;

import java.util.List;

/**
 * The alarm screen's results: the offers grid, where a tap sets a price alarm for the item
 * instead of opening its detail.
 */
public class ItemAdapter extends ItemsAdapter {

    public ItemAdapter(Context context, List<Item> items) {
        super(context, items);
    }

    @Override
    protected void onItemClicked(Item item) {
        setAlarm(item);
    }
}
