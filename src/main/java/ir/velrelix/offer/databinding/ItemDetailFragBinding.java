/*
 * Binds the item detail layout to one ResponseItemsModel. setItem stores the item, raises bit 0x1
 * and schedules a rebind. On any pass that carries that bit or the first-pass bit 0x4,
 * executeBindings() reads the item's prices, discount percent, group, store, name, image URL and
 * id. Prices are cut to long, then formatted with NumberFormatter.formatToman and
 * DimensionHelper.formatText before they reach text views. Comparisons between prices decide,
 * through CustomBindingAdapter, which blocks are shown. The item detail variable is only stored
 * and feeds no view.
 */
package ir.velrelix.offer.databinding;

import android.view.View;

import ir.velrelix.offer.R;
import ir.velrelix.offer.helper.NumberFormatter;
import ir.velrelix.offer.helper.DimensionHelper;
import ir.velrelix.offer.newstyle.bindingAdapter.CustomBindingAdapter;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsDetailModel;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsStoreModel;

import java.util.List;

/**
 * Binding for the item detail screen. Every text and visibility value is derived in executeBindings() from the
 * single item variable.
 */
public class ItemDetailFragBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;

    static
    {
        viewsWithIds = new android.util.SparseIntArray();
        // Ids 14 to 26 are views that executeBindings() never writes. Slots 0 to 13 hold the root and the views
        // updated in executeBindings().
        viewsWithIds.put(R.id.app_bar, 14);
        viewsWithIds.put(R.id.alarmIv, 15);
        viewsWithIds.put(R.id.shareIv, 16);
        viewsWithIds.put(R.id.linkIv, 17);
        viewsWithIds.put(R.id.favIv, 18);
        viewsWithIds.put(R.id.detailLayout, 19);
        viewsWithIds.put(R.id.providerLinear, 20);
        viewsWithIds.put(R.id.sorterIcon, 21);
        viewsWithIds.put(R.id.minPriceLayout, 22);
        viewsWithIds.put(R.id.bestChoiceLayout, 23);
        viewsWithIds.put(R.id.bestChoiceLogo, 24);
        viewsWithIds.put(R.id.tabLayout, 25);
        viewsWithIds.put(R.id.viewPager, 26);
    }
    // views
    public final android.widget.ImageView alarmIv;
    public final android.support.design.widget.AppBarLayout appBar;
    public final android.widget.TextView avgPriceText;
    public final android.widget.ImageView bestChoiceIcon;
    public final android.widget.RelativeLayout bestChoiceLayout;
    public final android.widget.ImageView bestChoiceLogo;
    public final android.widget.RelativeLayout detailLayout;
    public final android.widget.TextView discountText;
    public final android.widget.RelativeLayout discountLayout;
    public final android.widget.ImageView favIv;
    public final android.widget.LinearLayout groupLayout;
    public final android.widget.ImageView itemImage;
    public final android.widget.TextView itemName;
    public final android.widget.TextView lowestPriceText;
    public final android.widget.ImageView linkIv;
    public final android.widget.LinearLayout minPriceLayout;
    public final android.widget.TextView minPriceTitle;
    public final android.widget.TextView priceText;
    public final android.widget.TextView currentPriceText;
    public final android.widget.TextView meanPriceText;
    public final android.widget.LinearLayout providerLinear;
    public final android.widget.TextView storeText;
    public final android.widget.ImageView shareIv;
    public final android.widget.ImageView sorterIcon;
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    private ResponseItemsModel item;
    private ResponseItemsDetailModel itemDetail;

    // status
    private long dirtyFlags = -1;

    public ItemDetailFragBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 27 slots, one for each index from 0 to 26. Only the views in slots 0 to 13
        // have their tags cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, includes, viewsWithIds);
        this.alarmIv = (android.widget.ImageView) bindings[15];
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[14];
        this.avgPriceText = (android.widget.TextView) bindings[11];
        this.avgPriceText.setTag(null);
        this.bestChoiceIcon = (android.widget.ImageView) bindings[4];
        this.bestChoiceIcon.setTag(null);
        this.bestChoiceLayout = (android.widget.RelativeLayout) bindings[23];
        this.bestChoiceLogo = (android.widget.ImageView) bindings[24];
        this.detailLayout = (android.widget.RelativeLayout) bindings[19];
        this.discountText = (android.widget.TextView) bindings[2];
        this.discountText.setTag(null);
        this.discountLayout = (android.widget.RelativeLayout) bindings[7];
        this.discountLayout.setTag(null);
        this.favIv = (android.widget.ImageView) bindings[18];
        this.groupLayout = (android.widget.LinearLayout) bindings[9];
        this.groupLayout.setTag(null);
        this.itemImage = (android.widget.ImageView) bindings[1];
        this.itemImage.setTag(null);
        this.itemName = (android.widget.TextView) bindings[3];
        this.itemName.setTag(null);
        this.lowestPriceText = (android.widget.TextView) bindings[10];
        this.lowestPriceText.setTag(null);
        this.linkIv = (android.widget.ImageView) bindings[17];
        this.minPriceLayout = (android.widget.LinearLayout) bindings[22];
        this.minPriceTitle = (android.widget.TextView) bindings[13];
        this.minPriceTitle.setTag(null);
        this.priceText = (android.widget.TextView) bindings[12];
        this.priceText.setTag(null);
        this.currentPriceText = (android.widget.TextView) bindings[6];
        this.currentPriceText.setTag(null);
        this.meanPriceText = (android.widget.TextView) bindings[8];
        this.meanPriceText.setTag(null);
        this.providerLinear = (android.widget.LinearLayout) bindings[20];
        this.storeText = (android.widget.TextView) bindings[5];
        this.storeText.setTag(null);
        this.shareIv = (android.widget.ImageView) bindings[16];
        this.sorterIcon = (android.widget.ImageView) bindings[21];
        this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[0];
        // swipeRefresh takes slot 0, so it is the layout's root view.
        this.swipeRefresh.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[25];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[26];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 marks the first pass and setItem raises 0x1. executeBindings() acts on mask 0x5, so either
            // bit recomputes every view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 16 sets the item and id 44 sets the item detail. Other ids return false.
        if (16 == variableId) {
            setItem((ResponseItemsModel) variable);
        } else if (44 == variableId) {
            setItemDetail((ResponseItemsDetailModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(ResponseItemsModel item) {
        this.item = item;
        synchronized(this) {
            // Bit 0x1 is inside the 0x5 mask, so any setItem call, even with the same item,
            // recomputes every bound view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setItemDetail(ResponseItemsDetailModel itemDetail) {
        // Stored without a flag or a rebind. executeBindings() never reads it.
        this.itemDetail = itemDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults are what a null item produces: prices 0, lists and strings null.
        boolean lastPriceComparison = false;
        String lastPriceString = null;
        String meanPriceString = null;
        ResponseItemsModel item = this.item;
        Integer offPercentItem = null;
        float lowestPriceItem = 0;
        float currentPriceItem = 0;
        List<ResponseItemsModel> groupItem = null;
        String discountPercentString = null;
        String avgPriceTitleItem = null;
        String itemId = null;
        ResponseItemsStoreModel storeItem = null;
        String storeString = null;
        float lastPriceItem = 0;
        String itemNameString = null;
        float meanPriceItem = 0;
        String minPriceTitleString = null;
        String thumbUrlItem = null;
        boolean currentPriceComparison;
        boolean hasDiscount;
        boolean hasGroup;
        String lowestPriceString;
        String currentPriceString;
        boolean lastPriceGreater;
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null item the pass still runs on the defaults: offPercentItem is null, prices
            // are 0 and texts are null.
            if (item != null) {
                offPercentItem = item.getOff_percent();
                lowestPriceItem = item.getLowest_price();
                currentPriceItem = item.getCurrent_price();
                groupItem = item.group;
                avgPriceTitleItem = item.avgPriceTitle;
                itemId = item.getId();
                storeItem = item.store;
                lastPriceItem = item.getLast_price();
                itemNameString = item.getName();
                meanPriceItem = item.getMean_price();
                minPriceTitleString = item.minPriceTitle;
                thumbUrlItem = item.getThumb_url();
            }
            // safeUnbox turns a null off_percent into 0.
            int offPercentItemInt = android.databinding.DynamicUtil.safeUnbox(offPercentItem);
            // The cast drops the fraction, so 12500.9 becomes 12500 before formatting.
            long lowestPriceItemLong = (long) lowestPriceItem;
            long currentPriceItemLong = (long) currentPriceItem;
            // This is exact float equality: 12000 and 12000 give true, while 12000 and 12000.5
            // give false.
            currentPriceComparison = currentPriceItem == lowestPriceItem;
            // A last price of 0 counts as absent. This flag and lastPriceGreater decide the
            // discount layout's visibility.
            lastPriceComparison = lastPriceItem != 0;
            long lastPriceItemLong = (long) lastPriceItem;
            // For example, a last price of 15000 and a current price of 12000 give true.
            lastPriceGreater = lastPriceItem > currentPriceItem;
            long meanPriceItemLong = (long) meanPriceItem;
            // A null group counts as size 0.
            int groupSize = groupItem != null ? groupItem.size() : 0;
            String storeName = storeItem != null ? storeItem.name : null;
            // Only a percent of 1 or more sets hasDiscount. Zero or a negative value leaves it
            // false.
            hasDiscount = offPercentItemInt >= 1;
            // The absolute value is shown, so -15 renders as 15% even though hasDiscount is false
            // for it.
            int absOffPercent = Math.abs(offPercentItemInt);
            String lowestPriceFormatted = NumberFormatter.formatToman(lowestPriceItemLong);
            String currentPriceFormatted = NumberFormatter.formatToman(currentPriceItemLong);
            String lastPriceFormatted = NumberFormatter.formatToman(lastPriceItemLong);
            String meanPriceFormatted = NumberFormatter.formatToman(meanPriceItemLong);
            // Only a group of two or more items sets hasGroup. A one-item group gives false.
            if (groupSize > 1) {
                hasGroup = true;
            } else {
                hasGroup = false;
            }
            // A fixed prefix is placed before the store name. When storeItem or its name is null,
            // Java string concatenation appends the text null.
            storeString = "\u062e\u0631\u06cc\u062f \u0627\u0632 " + storeName;
            // For example, an off_percent of 20 gives 20%.
            discountPercentString = absOffPercent + "%";
            // Each price is formatted twice: formatToman on the long value, then
            // DimensionHelper.formatText on the resulting string.
            lowestPriceString = DimensionHelper.formatText(lowestPriceFormatted);
            currentPriceString = DimensionHelper.formatText(currentPriceFormatted);
            lastPriceString = DimensionHelper.formatText(lastPriceFormatted);
            meanPriceString = DimensionHelper.formatText(meanPriceFormatted);
        } else {
            lastPriceGreater = false;
            lowestPriceString = null;
            currentPriceComparison = false;
            hasDiscount = false;
            currentPriceString = null;
            hasGroup = false;
        }
        // This is the same mask as the computation above, so views are written exactly when the
        // values were just recomputed.
        if ((dirtyFlags & 0x5L) != 0) {
            CustomBindingAdapter.showHide(this.groupLayout, hasGroup);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.avgPriceText, avgPriceTitleItem);
            // Prices map to text views like this: lowestPriceText gets the mean price, priceText
            // the lowest price, currentPriceText the current price and meanPriceText the last
            // price.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lowestPriceText, meanPriceString);
            // Visibility depends on two values. A last price of 15000 against a current price of
            // 12000 passes true and true.
            CustomBindingAdapter.showHide2(this.discountLayout, lastPriceGreater, lastPriceComparison);
            // The best-choice icon depends on the current price equalling the lowest price and on
            // a group of two or more items.
            CustomBindingAdapter.showHide2(this.bestChoiceIcon, currentPriceComparison, hasGroup);
            CustomBindingAdapter.setImageUrlFader(this.itemImage, thumbUrlItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, itemNameString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.minPriceTitle, minPriceTitleString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, lowestPriceString);
            // discountText gets its visibility from hasDiscount and its text from the percent
            // string.
            CustomBindingAdapter.showHide(this.discountText, hasDiscount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.discountText, discountPercentString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentPriceText, currentPriceString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.meanPriceText, lastPriceString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storeText, storeString);
            // transition names exist from API 21 on
            if (getBuildSdkInt() >= 21) {
                // The item id becomes the image's transition name. A null item gives a null name.
                this.itemImage.setTransitionName(itemId);
            }
        }
    }
    public static ItemDetailFragBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's marker, including null, throws a RuntimeException.
        if ("layout/item_detail_frag_0".equals(view.getTag()))
            return new ItemDetailFragBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
