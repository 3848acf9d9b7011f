/*
 * Binds one ResponseItemsModel into a list-row card. The constructor maps 13 view slots into
 * fields and clears their binding tags. setItem marks bit 1 and invalidateAll marks bit 4, and
 * executeBindings redraws every bound view when either bit is set. Name, store, prices, discount
 * percent and thumbnail come from the item; prices are truncated, formatted with
 * NumberFormatter.formatToman and then DimensionHelper.formatText, and the percent also goes
 * through formatText.
 */
package ir.velrelix.offer.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.helper.DimensionHelper;
import ir.velrelix.offer.helper.NumberFormatter;
import ir.velrelix.offer.newstyle.bindingAdapter.CustomBindingAdapter;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsStoreModel;
import ir.velrelix.offer.newstyle.viewModel.EditorItemFragViewModel;

public class RowItemEditorBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Slots 9 to 12 are views found by id only; slots 0 to 8 carry binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView alarmIv;
    public final RelativeLayout discountLayout;
    public final CardView itemCard;
    public final ImageView favIv;
    public final TextView nameText;
    public final ImageView linkIv;
    public final TextView percentText;
    public final TextView currentPriceText;
    public final TextView lastPriceText;
    public final TextView storeNameText;
    public final ImageView shareIv;
    public final ImageView thumbnail;
    /**
     * Private: only executeBindings toggles it, together with percentText.
     */
    private final ImageView discountBadge;
    private ResponseItemsModel item;
    private EditorItemFragViewModel viewModel;
    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1;

    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alarmIv, 9);
        sViewsWithIds.put(R.id.shareIv, 10);
        sViewsWithIds.put(R.id.linkIv, 11);
        sViewsWithIds.put(R.id.favIv, 12);
    }

    public RowItemEditorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 slots; the casts below must match the view types in the row_item_editor_copy layout.
        Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, sViewsWithIds);
        this.alarmIv = (ImageView) bindings[9];
        this.discountLayout = (RelativeLayout) bindings[3];
        this.discountLayout.setTag(null);
        this.itemCard = (CardView) bindings[0];
        this.itemCard.setTag(null);
        this.favIv = (ImageView) bindings[12];
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.linkIv = (ImageView) bindings[11];
        this.discountBadge = (ImageView) bindings[7];
        this.discountBadge.setTag(null);
        this.percentText = (TextView) bindings[8];
        this.percentText.setTag(null);
        this.currentPriceText = (TextView) bindings[5];
        this.currentPriceText.setTag(null);
        this.lastPriceText = (TextView) bindings[4];
        this.lastPriceText.setTag(null);
        this.storeNameText = (TextView) bindings[2];
        this.storeNameText.setTag(null);
        this.shareIv = (ImageView) bindings[10];
        this.thumbnail = (ImageView) bindings[6];
        this.thumbnail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * A full rebind sets only bit 4, which the mask 5 in executeBindings() includes.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 25 routes to setItem and 24 to setViewModel; any other id returns false.
        if (25 == variableId) {
            setItem((ResponseItemsModel) variable);
        } else if (24 == variableId) {
            setViewModel((EditorItemFragViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem( ResponseItemsModel Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 1 alone passes the mask 5 in executeBindings.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public void setViewModel( EditorItemFragViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Read and zeroed under the lock, so a setItem during this pass schedules another
            // pass.
            this.mDirtyFlags = 0;
        }
        final ResponseItemsModel item = this.item;
        long itemCurrentPrice = 0;
        long itemLastPrice = 0;
        String percentString = null;
        boolean value = false;
        boolean hasDiscount = false;
        String currentPriceString1 = null;
        String lastPriceString1 = null;
        String store1 = null;
        float currentPrice1 = 0.0F;
        float lastPrice1 = 0.0F;
        int percent;
        // Bit 1: item changed, bit 4: full invalidation
        if ((dirtyFlags & 5) != 0) {

                ResponseItemsStoreModel itemStore = null;
                Integer itemOffPercent = null;
                // Without an item the prices stay 0.0 and the percent and store name stay null.
                if (item != null) {
                    currentPrice1 = item.getCurrent_price();
                    lastPrice1 = item.getLast_price();
                    itemOffPercent = item.getOff_percent();
                    itemStore = item.store;
                }
                // Casting truncates, e.g. 99999.99 becomes 99999.
                itemCurrentPrice = (long) currentPrice1;
                itemLastPrice = (long) lastPrice1;
                // Shown when the last price exceeds the current one, e.g. 150000 > 120000; equal
                // prices hide it.
                value = lastPrice1 > currentPrice1 ;
                // A null percent unboxes to 0.
                percent = android.databinding.DynamicUtil.safeUnbox(itemOffPercent);
                if (itemStore != null) {
                    store1 = itemStore.name;
                }
                // Strictly positive, so a percent of 0 or below hides both the badge and the
                // percent text; the text still gets the absolute value, e.g. -15 gives "15%".
                hasDiscount = percent > 0;
                percentString = String.valueOf(Math.abs(percent));
                currentPriceString1 = DimensionHelper.formatText(NumberFormatter.formatToman(itemCurrentPrice));
                lastPriceString1 = DimensionHelper.formatText(NumberFormatter.formatToman(itemLastPrice));
                // Unlike the prices, the percent goes through formatText after "%" is appended, so
                // the sign is formatted too.
                percentString = DimensionHelper.formatText(percentString + "%");

        }

        if ((dirtyFlags & 5) != 0) {

                CustomBindingAdapter.showHide(this.discountLayout,value);
                // Name and thumbnail are read straight from the item, and are null when there is
                // no item.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, item != null ? item.getName() : null);
                CustomBindingAdapter.showHide(this.discountBadge, hasDiscount);
                // Badge and percent text share one visibility flag.
                CustomBindingAdapter.showHide(this.percentText, hasDiscount);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.percentText, percentString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.currentPriceText, currentPriceString1);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.lastPriceText, lastPriceString1);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.storeNameText, store1);
                CustomBindingAdapter.setImageUrlFader(this.thumbnail, item != null ? item.getThumb_url() : null);

        }


    }



    public static RowItemEditorBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's data binding tag; any other view throws.
        if (!"layout/row_item_editor_copy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowItemEditorBinding(bindingComponent, view);
    }

}
