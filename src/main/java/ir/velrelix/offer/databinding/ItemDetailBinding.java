/*
 * Binds one ResponseItemsModel into an item-detail view. The constructor sorts the 15 mapped views
 * into the fields held by ItemEditorBindingBase plus a second discount layout, and executeBindings
 * formats and pushes the item's name, prices, discount, store and thumbnail. setItem marks the
 * item bit and requests a rebind; executeBindings reads and clears the flags under the lock and
 * redraws everything when the item changed or all was invalidated. Prices are truncated to whole
 * numbers, formatted with NumberFormatter.formatToman and passed through
 * DimensionHelper.formatText before display.
 */
package ir.velrelix.offer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.helper.DimensionHelper;
import ir.velrelix.offer.helper.NumberFormatter;
import ir.velrelix.offer.newstyle.bindingAdapter.CustomBindingAdapter;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsStoreModel;
import ir.velrelix.offer.newstyle.viewModel.EditorItemFragViewModel;

/**
 * Binding for the item detail layout. Bit 1 means the item changed and bit 4 means a full rebind.
 * setEditorViewModel sets no bit, so it never triggers executeBindings() by itself.
 */
public class ItemDetailBinding extends ItemEditorBindingBase {

    /**
     * This view tree has no included layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Slots 9 to 14 are views found by id only; slots 0 to 8 carry binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout discountLayout2;
    private long mDirtyFlags = -1;

    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alarmIv, 9);
        sViewsWithIds.put(R.id.shareIv, 10);
        sViewsWithIds.put(R.id.linkIv, 11);
        sViewsWithIds.put(R.id.favIv, 12);
        sViewsWithIds.put(R.id.providerLinear, 13);
        sViewsWithIds.put(R.id.providerIcon, 14);
    }

    public ItemDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The slot array has to exist before the base constructor runs, so it is built here and
        // handed to the private constructor, which passes its slots to the base.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, sViewsWithIds));
    }

    private ItemDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these slots decides which view each base field holds, so it must follow the
        // base constructor's parameter order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[9]
                , (RelativeLayout) bindings[2]
                , (View) bindings[0]
                , (ImageView) bindings[12]
                , (TextView) bindings[1]
                , (ImageView) bindings[11]
                , (TextView) bindings[8]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (ImageView) bindings[14]
                , (LinearLayout) bindings[13]
                , (TextView) bindings[5]
                , (ImageView) bindings[10]
                , (ImageView) bindings[6]
        );
        // Binding tags are cleared once each bound view is mapped.
        this.discountLayout.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.discountLayout2 = (RelativeLayout) bindings[7];
        this.discountLayout2.setTag(null);
        this.discountText.setTag(null);
        this.currentPriceText.setTag(null);
        this.lastPriceText.setTag(null);
        this.buyFromText.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A full rebind sets only bit 4. Mask 5 in executeBindings() covers it together with the item bit.
            this.mDirtyFlags = 4;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There is no include, so only the local flags count.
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
        // 25 (the id setItem notifies) sets the item and 24 sets the editor view model; any other
        // id returns false.
        if (25 == variableId) {
            setItem((ResponseItemsModel) variable);
        } else if (24 == variableId) {
            setEditorViewModel((EditorItemFragViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }



    @Override
    public void setItem(ResponseItemsModel item) {
        this.item = item;
        synchronized (this) {
            // Bit 1 alone is enough to pass the mask 5 in executeBindings.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public void setEditorViewModel(EditorItemFragViewModel EditorViewModel) {
        this.viewModel = EditorViewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean showDiscount = false;
        ResponseItemsModel item = this.item;
        String buyFromString = null;
        String currentPriceString = null;
        String lastPriceString = null;
        String offPercentString = null;
        ResponseItemsStoreModel itemStore = null;
        String storeName = null;
        String name;
        String getThumbUrl;
        boolean value;
        // Bit 1: item changed, bit 4: full invalidation
        if ((dirtyFlags & 5L) != 0L) {
            float currentPrice;
            float lastPrice;
            Integer itemOffPercent;
            // A null item binds null text, zero prices and a null thumbnail URL instead of
            // failing.
            if (item != null) {
                currentPrice = item.getCurrent_price();
                lastPrice = item.getLast_price();
                itemOffPercent = item.getOff_percent();
                itemStore = item.store;
                name = item.getName();
                getThumbUrl = item.getThumb_url();
            } else {
                getThumbUrl = null;
                name = null;
                itemOffPercent = null;
                lastPrice = 0.0F;
                currentPrice = 0.0F;
            }
            // Casting truncates toward zero, e.g. 129999.9 becomes 129999.
            long itemCurrentPrice = (long) currentPrice;
            long itemLastPrice = (long) lastPrice;
            // discountLayout shows whenever the last price exceeds the current one, e.g. 150000 >
            // 120000; equal prices hide it.
            value = lastPrice > currentPrice;
            // safeUnbox turns a null percent into 0, which hides discountLayout2.
            int percent = android.databinding.DynamicUtil.safeUnbox(itemOffPercent);
            if (itemStore != null) {
                storeName = itemStore.name;
            }
            currentPriceString = NumberFormatter.formatToman(itemCurrentPrice);
            lastPriceString = NumberFormatter.formatToman(itemLastPrice);
            // Needs at least 1, so 0 or a negative percent hides the second discount layout, while
            // the text still uses the absolute value, e.g. -15 gives "15%".
            showDiscount = percent >= 1;
            offPercentString = String.valueOf(Math.abs(percent));
            // A fixed Persian label followed by the store name.
            buyFromString = "خرید از " + storeName;
            currentPriceString = DimensionHelper.formatText(currentPriceString);
            lastPriceString = DimensionHelper.formatText(lastPriceString);
            offPercentString = offPercentString + "%";

        } else {
            // Nothing was dirty: these assignments only satisfy definite assignment, and no view
            // is touched below.
            getThumbUrl = null;
            name = null;
            value = false;
        }
        // The same mask as above, so views are written only in a pass that also computed their
        // values.
        if ((dirtyFlags & 5L) != 0L) {
            CustomBindingAdapter.showHide(this.discountLayout, value);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, name);
            CustomBindingAdapter.showHide(this.discountLayout2, showDiscount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.discountText, offPercentString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentPriceText, currentPriceString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lastPriceText, lastPriceString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buyFromText, buyFromString);
            // The custom adapter loads the thumbnail from its URL; a null item passes a null URL.
            CustomBindingAdapter.setImageUrlFader(this.thumbnail, getThumbUrl);
        }
    }
}
