package ir.velrelix.offer.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.activity.MainActivity;
import ir.velrelix.offer.fragment.BaseFragment;
import ir.velrelix.offer.fragment.ItemDetailFragment;
import ir.velrelix.offer.model.Item;
import ir.velrelix.offer.model.WrappedItem;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.api.profile.AddAlarm;
import ir.velrelix.offer.util.ClipboardUtils;
import ir.velrelix.offer.util.ImageLoader;
import ir.velrelix.offer.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of offers: each cell shows the item's image, name, store and price, and when the price
 * has dropped, the old price and the percent of the drop. A tap opens the item's detail.
 */
public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder> {

    private final Context context;
    private final List<Item> items;

    public ItemsAdapter(Context context, List<Item> items) {
        this.context = context;
        // A copy: the pages appended later must not go into the caller's (the Finder's) list.
        this.items = new ArrayList<>(items);
    }

    /**
     * Appends the next page after the items already shown. The fragments compare getItemCount
     * with the search's total hits to know whether more pages are left.
     */
    public void addItems(List<Item> page) {
        int start = items.size();
        items.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }

    /**
     * The row layout; it must hold the views ViewHolder looks up.
     */
    protected int getLayoutRes() {
        return R.layout.row_old_item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(getLayoutRes(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Item item = items.get(position);
        WrappedItem wrappedItem = item.getWrappedItem();

        ImageLoader.load(context, wrappedItem.getThumbnailURL(), holder.imageIv);
        holder.nameTv.setText(wrappedItem.getName());
        holder.storeTv.setText(getProviderName(item));
        holder.priceTv.setText(PriceFormatter.format(getPrice(wrappedItem)));

        if (hasPriceDrop(wrappedItem)) {
            holder.oldPriceTv.setText(PriceFormatter.format(wrappedItem.getLastPrice()));
            holder.percentTv.setText(getPercent(wrappedItem));
            holder.oldPriceTv.setVisibility(View.VISIBLE);
            holder.percentTv.setVisibility(View.VISIBLE);
        } else {
            holder.oldPriceTv.setVisibility(View.GONE);
            holder.percentTv.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Opens the item's detail page.
     */
    protected void onItemClicked(Item item) {
        WrappedItem wrappedItem = item.getWrappedItem();
        long priceAfter = getPrice(wrappedItem);
        // The detail page unboxes both prices, so an item with no old price passes its price twice.
        long priceBefore = wrappedItem.getLastPrice() != null ? wrappedItem.getLastPrice() : priceAfter;

        MainActivity.getInstance().pushFragment(ItemDetailFragment.newInstance(wrappedItem.getThumbnailURL(),
                wrappedItem.getName(), getProviderName(item), priceBefore, priceAfter,
                toParam(wrappedItem.getGroupId()), wrappedItem.getId(), getPercent(wrappedItem),
                createAlarmListener(item), createShareListener(item), wrappedItem.getPageURL(),
                toParam(wrappedItem.getSiteID())));
    }

    protected View.OnClickListener createAlarmListener(final Item item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAlarm(item);
            }
        };
    }

    /**
     * Shares the item's name and the link of its page in the store.
     */
    protected View.OnClickListener createShareListener(final Item item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WrappedItem wrappedItem = item.getWrappedItem();
                String text = wrappedItem.getName();
                if (wrappedItem.getPageURL() != null)
                    text += "\n" + wrappedItem.getPageURL();
                ClipboardUtils.share(context, text);
            }
        };
    }

    /**
     * Asks to be told when the item gets cheaper than its current price. The page in front shows
     * the progress and opens the login when the session has run out.
     */
    protected void setAlarm(Item item) {
        WrappedItem wrappedItem = item.getWrappedItem();
        BaseFragment page = MainActivity.getInstance().getCurrentFragment();
        new AddAlarm(wrappedItem.getId(), "lt", String.valueOf(getPrice(wrappedItem)), new ResponseStatus() {
            @Override
            public void onFail(String message, boolean canRetry) {
                showMessage(message);
            }

            @Override
            public void onSuccess(String message) {
                showMessage(message);
            }
        }, page, page).onCallApi();
    }

    private static void showMessage(String message) {
        if (message != null && !message.isEmpty())
            MainActivity.getInstance().showMessage(message);
    }

    /**
     * The store's Persian name from the search's providers, or else the name of the item's site.
     */
    private static String getProviderName(Item item) {
        WrappedItem wrappedItem = item.getWrappedItem();
        if (item.getProviders() != null && wrappedItem.getSiteID() != null) {
            String name = item.findProviderNameById(wrappedItem.getSiteID());
            if (name != null)
                return name;
        }
        if (wrappedItem.getSite() != null && wrappedItem.getSite().getName() != null)
            return wrappedItem.getSite().getName();
        return "";
    }

    private static long getPrice(WrappedItem wrappedItem) {
        return wrappedItem.getPrice() == null ? 0 : wrappedItem.getPrice().longValue();
    }

    private static boolean hasPriceDrop(WrappedItem wrappedItem) {
        return wrappedItem.getLastPrice() != null && wrappedItem.getLastPrice() > getPrice(wrappedItem);
    }

    /**
     * The drop from the old price, rounded to a whole percent ("25٪"); empty without a drop.
     */
    private static String getPercent(WrappedItem wrappedItem) {
        if (!hasPriceDrop(wrappedItem))
            return "";
        long lastPrice = wrappedItem.getLastPrice();
        return Math.round((lastPrice - getPrice(wrappedItem)) * 100.0 / lastPrice) + "٪";
    }

    /**
     * The detail page sends these ids as request parameters, which may not be null.
     */
    private static String toParam(Long id) {
        return id == null ? "" : String.valueOf(id);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageIv;
        final TextView nameTv;
        final TextView storeTv;
        final TextView oldPriceTv;
        final TextView percentTv;
        final TextView priceTv;

        ViewHolder(View itemView) {
            super(itemView);
            imageIv = itemView.findViewById(R.id.itemImageIv);
            nameTv = itemView.findViewById(R.id.itemNameTv);
            storeTv = itemView.findViewById(R.id.itemStoreTv);
            oldPriceTv = itemView.findViewById(R.id.itemOldPriceTv);
            percentTv = itemView.findViewById(R.id.itemPercentTv);
            priceTv = itemView.findViewById(R.id.itemPriceTv);
            oldPriceTv.setPaintFlags(oldPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
