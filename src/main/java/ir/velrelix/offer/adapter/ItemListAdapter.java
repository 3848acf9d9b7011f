package ir.velrelix.offer.adapter;

import android.content.Context;

import ir.velrelix.offer.R;
import ir.velrelix.offer.model.Item;

import java.util.List;

/**
 * The editors' picks: the offers of ItemsAdapter, one to a row with the image beside the text.
 */
public class ItemListAdapter extends ItemsAdapter {

    public ItemListAdapter(Context context, List<Item> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.row_old_item_list;
    }
}
