/*
 * Binds one ResponseItemsModel into an editor card layout. The constructor maps the layout's views
 * into a 15-slot array, hands them to ItemEditorBindingBase and calls invalidateAll(). setItem()
 * then marks the item dirty and requests a rebind. executeBindings() takes and clears the dirty
 * bits under a lock, derives every display string and visibility flag from the item in one pass,
 * and writes them to the views. A view-model can be stored but takes no part in any view update.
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
 * Binds one item into the editor card: title, thumbnail, current and last price, discount percent
 * and store. Bit 0x1 is the item and 0x4 is the initial pass set by invalidateAll().
 */
public class ItemEditorBinding extends ItemEditorBindingBase {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to slots 9 through 14; slots 0
     * through 8 hold the bound views, and slot 0 is passed on as container.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.alarmIv, 9);
        sViewsWithIds.put(R.id.shareIv, 10);
        sViewsWithIds.put(R.id.linkIv, 11);
        sViewsWithIds.put(R.id.favIv, 12);
        sViewsWithIds.put(R.id.providerLinear, 13);
        sViewsWithIds.put(R.id.providerIcon, 14);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll() replaces it with 0x4 before
     * any pass runs.
     */
    private long dirtyFlags = -1;
    private final ImageView offIcon;
    public ItemEditorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills a 15-slot array whose indices match the
        // casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemEditorBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable object is watched.
        super(bindingComponent, root, 0
                , (ImageView) bindings[9]
                , (RelativeLayout) bindings[5]
                , (View) bindings[0]
                , (ImageView) bindings[12]
                , (TextView) bindings[4]
                , (ImageView) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (ImageView) bindings[14]
                , (LinearLayout) bindings[13]
                , (TextView) bindings[8]
                , (ImageView) bindings[10]
                , (ImageView) bindings[1]);
        // Clears the tags mapBindings used to find the bound views.
        this.discountLayout.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        // offIcon has no field in the base class, so it is held privately and used only by
        // executeBindings().
        this.offIcon = (ImageView) bindings[2];
        this.offIcon.setTag(null);
        this.discountText.setTag(null);
        this.currentPriceText.setTag(null);
        this.lastPriceText.setTag(null);
        this.buyFromText.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Leaves only 0x4 pending, which executeBindings() treats like an item change.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only ids 25 and 24 are claimed; any other id returns false, and a value of the wrong
        // type for a claimed id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (25 == variableId) {
            setItem((ResponseItemsModel) variable);
        } else if (24 == variableId) {
            setViewModel((EditorItemFragViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(ResponseItemsModel item) {
        // The field is written before the bit is set, so the pass this call schedules sees the new
        // item; several calls before one pass fold into a single rebind because the bit is ORed
        // in.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Sets no dirty bit, and executeBindings() never reads viewModel, so this causes no view update.
     */
    public void setViewModel(EditorItemFragViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ResponseItemsModel item = this.item;
        boolean item_Last_priceGtItem_Current_price = false;
        float item_Last_price = 0;
        int offpercentValue = 0;
        boolean offpercentValuePositive = false;
        long jitemCurrentPrice = 0;
        String item_Store_Name = null;
        String discountTextJavaLangString$offPercent = null;
        int javaLangMathAbsOffPercentValue = 0;
        String itemThumbUrl = null;
        String currentPriceTextJavaLangString$currentPrice = null;
        long javaLangLongCurrentPriceToman = 0;
        String lastPriceTextJavaLangString$lastPrice = null;
        String buyFromTextStore = null;
        long jLastPrice = 0;
        String discountTextAbsPercent = null;
        float item_current_price = 0;
        ResponseItemsStoreModel itemStore = null;
        Integer itemOffPercent = null;
        String itemName = null;
        // Mask 0x5 covers an item change (0x1) and the initial pass (0x4).
        if ((dirtyFlags & 0x5L) != 0) {


            // With a null item every value keeps its default: both prices 0, no name, store or
            // thumbnail, and a null off percent that safeUnbox turns into 0.
            if (item != null) {
                // read item.current_price
                item_current_price = item.getCurrent_price();
                // read item.last_price
                item_Last_price = item.getLast_price();
                // read item.off_percent
                itemOffPercent = item.getOff_percent();
                // read item.store
                itemStore = item.store;
                // read item.name
                itemName = item.getName();
                // read item.thumb_url
                itemThumbUrl = item.getThumb_url();
            }


            // read (long) item.current_price
            jitemCurrentPrice = (long) item_current_price;
            // read (long) item.last_price
            jLastPrice = (long) item_Last_price;
            // read item.last_price > item.current_price
            item_Last_priceGtItem_Current_price = item_Last_price > item_current_price;
            // read item.off_percent unboxed
            offpercentValue = android.databinding.DynamicUtil.safeUnbox(itemOffPercent);


            // read item.store.name
            item_Store_Name = itemStore != null ? itemStore.name : null;
            // read NumberFormatter.formatToman((long) item.current_price)
            currentPriceTextJavaLangString$currentPrice = NumberFormatter.formatToman(jitemCurrentPrice);
            // read NumberFormatter.formatToman((long) item.last_price)
            lastPriceTextJavaLangString$lastPrice = NumberFormatter.formatToman(jLastPrice);


            // read unboxed item.off_percent > 0
            offpercentValuePositive = offpercentValue > 0;
            // read Math.abs(unboxed item.off_percent)
            javaLangMathAbsOffPercentValue = Math.abs(offpercentValue);


            // Both prices were cast to long first, which drops any fraction, so 12999.9 is
            // formatted as 12999; each string then passes through DimensionHelper.formatText.
            currentPriceTextJavaLangString$currentPrice = DimensionHelper.formatText(currentPriceTextJavaLangString$currentPrice);
            lastPriceTextJavaLangString$lastPrice = DimensionHelper.formatText(lastPriceTextJavaLangString$lastPrice);
            // The absolute value means -15 still renders as "15%", though that text stays hidden
            // because only an off percent above 0 shows it.
            javaLangLongCurrentPriceToman = (long) (javaLangMathAbsOffPercentValue);
            discountTextAbsPercent = String.valueOf(javaLangLongCurrentPriceToman) + "%";
            // The store name follows a fixed prefix, and this string is not passed through
            // formatText.
            buyFromTextStore = "خرید از " + item_Store_Name;
            discountTextJavaLangString$offPercent = DimensionHelper.formatText(discountTextAbsPercent);


        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The discount layout shows only when the last price is strictly above the current
            // one: last 120000 and current 100000 shows it, equal prices hide it.
            CustomBindingAdapter.showHide(this.discountLayout, item_Last_priceGtItem_Current_price);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemName);
            // Icon and percent text share one flag, so a null, zero or negative off percent hides
            // both.
            CustomBindingAdapter.showHide(this.offIcon, offpercentValuePositive);
            CustomBindingAdapter.showHide(this.discountText, offpercentValuePositive);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.discountText, discountTextJavaLangString$offPercent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentPriceText, currentPriceTextJavaLangString$currentPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lastPriceText, lastPriceTextJavaLangString$lastPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buyFromText, buyFromTextStore);
            ir.velrelix.offer.newstyle.bindingAdapter.CustomBindingAdapter.setImageUrlFader(thumbnail, itemThumbUrl);
        }
    }

}
