/*
 * Binds a product row to a ResponseItemsModel: name, store, thumbnail, two prices and a discount
 * badge. Four click targets each forward to one of four callbacks. dirtyFlags bit 0x1 marks a new
 * item, 0x2 to 0x10 mark the four callbacks and 0x20 is the full invalidate. executeBindings
 * recomputes every displayed value whenever the item bit or the invalidate bit is set. Callbacks
 * are read only at click time, so they never force view updates. Each listener id passed to the
 * shared OnClickListener picks a branch in _internalCallbackOnClick.
 */
package ir.velrelix.offer.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.bindingAdapter.CustomBindingAdapter;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsStoreModel;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage;

public class RowEditorsFragBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The back view has an id but no bound expression, so it is mapped by id into slot 13 instead
     * of by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView logo;
    public final ImageView backIcon;
    public final ImageView shareButton;
    public final TextView titleView;
    public final TextView nameView;
    public final TextView newPriceView;
    private final RelativeLayout headerLayout;
    public final ImageView favoriteButton;
    private final View.OnClickListener logoListener;
    private final View.OnClickListener shareListener;
    private final View.OnClickListener mainListener;
    private final View.OnClickListener favoriteListener;
    public final TextView discountView;
    private final RelativeLayout mainLayout;
    private final RelativeLayout discountLayout;
    private final RelativeLayout priceLayout;
    public final TextView storeView;
    public final ImageView thumbView;
    private ResponseItemsModel item;
    private ItemsCallback itemCallback;
    private ItemsCallbackWithImage imageCallback;
    private ItemsCallbackWithImage shareCallback;
    private ItemsCallback favoriteCallback;
    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to 0x20.
     */
    private long dirtyFlags = -1;

    // views that have an id but no bound expressions
    static {
        sViewsWithIds.put(R.id.back, 13);
    }

    public RowEditorsFragBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: 0 to 12 hold the tagged, bound views and 13 holds the back view found by
        // id.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, sViewsWithIds);
        this.logo = (ImageView) bindings[9];
        this.logo.setTag(null);
        // The back view was found by id rather than by a binding tag, so it has no tag to clear.
        this.backIcon = (ImageView) bindings[13];
        this.shareButton = (ImageView) bindings[10];
        this.shareButton.setTag(null);
        this.titleView = (TextView) bindings[5];
        this.titleView.setTag(null);
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        this.newPriceView = (TextView) bindings[7];
        this.newPriceView.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.favoriteButton = (ImageView) bindings[8];
        this.favoriteButton.setTag(null);
        this.mainLayout = (RelativeLayout) bindings[1];
        this.mainLayout.setTag(null);
        this.discountLayout = (RelativeLayout) bindings[11];
        this.discountLayout.setTag(null);
        this.priceLayout = (RelativeLayout) bindings[6];
        this.priceLayout.setTag(null);
        this.discountView = (TextView) bindings[12];
        this.discountView.setTag(null);
        this.storeView = (TextView) bindings[4];
        this.storeView.setTag(null);
        this.thumbView = (ImageView) bindings[2];
        this.thumbView.setTag(null);
        setRootTag(root);
        // Listener ids and targets, as used in _internalCallbackOnClick: 1 on mainLayout calls
        // imageCallback; 2 on favoriteButton calls itemCallback; 3 on logo calls favoriteCallback;
        // 4 on shareButton calls shareCallback.
        this.logoListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.shareListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.mainListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.favoriteListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }
    public static RowEditorsFragBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RowEditorsFragBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (RowEditorsFragBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.row_editors_frag, root, attachToRoot, bindingComponent);
    }

    public static RowEditorsFragBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/row_editors_frag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowEditorsFragBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 0x20. That bit lies in the 0x21 mask too, so a full
            // invalidate both attaches the listeners and rebinds the item views.
            dirtyFlags = 0x20L;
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
        boolean variableSet = true;
        // Maps the variable ids to setters: 25 item, 36 itemCallback, 26 imageCallback, 17
        // shareCallback and 6 favoriteCallback. Unknown ids return false, and a wrongly typed
        // value fails the cast.
        if (25 == variableId) {
            setItem((ResponseItemsModel) variable);
        }
        else if (36 == variableId) {
            setItemCallback((ItemsCallback) variable);
        }
        else if (26 == variableId) {
            setImageCallback((ItemsCallbackWithImage) variable);
        }
        else if (17 == variableId) {
            setShareCallback((ItemsCallbackWithImage) variable);
        }
        else if (6 == variableId) {
            setFavoriteCallback((ItemsCallback) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(ResponseItemsModel Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 0x1 is the only setter bit inside the 0x21 mask, so only a new item changes the
            // displayed views.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setItemCallback(ItemsCallback ItemCallback) {
        this.itemCallback = ItemCallback;
        synchronized (this) {
            // Callback bits 0x2 to 0x10 match no mask in executeBindings; they only leave
            // hasPendingBindings true until the next pass.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setImageCallback(ItemsCallbackWithImage ImageCallback) {
        this.imageCallback = ImageCallback;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setShareCallback(ItemsCallbackWithImage ShareCallback) {
        this.shareCallback = ShareCallback;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setFavoriteCallback(ItemsCallback FavoriteCallback) {
        this.favoriteCallback = FavoriteCallback;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock keeps a setter that runs during this
            // pass from being lost: its bit survives for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults are what a null item produces: prices of 0, a percent of 0 and null name,
        // store and url.
        float itemCurrentPrice = 0f;
        long itemCurrentPriceLong = 0L;
        float itemLastPrice = 0f;
        long itemLastPriceLong = 0L;
        boolean itemLastPriceNotZero = false;
        ResponseItemsModel item = this.item;
        boolean discountVisible = false;
        Integer itemOffPercent = null;
        boolean itemCurrentPriceComparePrice = false;
        String itemThumb_url = null;
        ItemsCallback itemCallback = this.itemCallback;
        String itemName = null;
        ItemsCallbackWithImage shareCallback = this.shareCallback;
        ItemsCallbackWithImage imageCallback = this.imageCallback;
        int itemOffPercentAbs = 0;
        String offPercentText = null;
        ResponseItemsStoreModel itemStore = null;
        ItemsCallback favoriteCallback = this.favoriteCallback;
        int itemOffPercentValue = 0;
        String storeName = null;
        String currentPriceFormatted = null;
        String lastPriceFormatted = null;
        String currentPriceText = null;
        String lastPriceText = null;

        // Runs when the item changed (0x1) or on a full invalidate (0x20).
        if ((dirtyFlags & 0x21L) != 0) {

                // Each field is read once here, so later expressions work on local copies even if
                // the item changes during the pass.
                if (item != null) {
                    // read item.current_price
                    itemCurrentPrice = item.getCurrent_price();
                    // read item.last_price
                    itemLastPrice = item.getLast_price();
                    // read item.off_percent
                    itemOffPercent = item.getOff_percent();
                    // read item.store
                    itemStore = item.store;
                    // read item.name
                    itemName = item.getName();
                    // read item.thumb_url
                    itemThumb_url = item.getThumb_url();
                }


                // read (long) item.current_price
                itemCurrentPriceLong = ((long) (itemCurrentPrice));
                // read (long) item.last_price
                itemLastPriceLong = ((long) (itemLastPrice));


                // read item.last_price != 0
                itemLastPriceNotZero = (itemLastPrice) != (0);
                // read item.last_price > item.current_price
                itemCurrentPriceComparePrice = (itemLastPrice) > (itemCurrentPrice);
                // unbox item.off_percent, null reads as 0
                itemOffPercentValue = android.databinding.DynamicUtil.safeUnbox(itemOffPercent);

                // A null store leaves storeName null, and a null text is then passed for the
                // store.
                if (itemStore != null) {
                    // read item.store.name
                    storeName = itemStore.name;
                }
                // The float price is truncated by the long cast before formatting: 12999.9 becomes
                // 12999, and NaN becomes 0. The result then goes through
                // DimensionHelper.formatText.
                currentPriceFormatted = ir.velrelix.offer.helper.NumberFormatter.formatToman(itemCurrentPriceLong);
                lastPriceFormatted = ir.velrelix.offer.helper.NumberFormatter.formatToman(itemLastPriceLong);


                // read (item.off_percent.intValue()) >= (1)
                discountVisible = (itemOffPercentValue) >= (1);
                // read Math.abs(item.off_percent.intValue())
                itemOffPercentAbs = Math.abs(itemOffPercentValue);


                // read toPersianFont(parsePrice((long) item.current_price))
                currentPriceText = ir.velrelix.offer.helper.DimensionHelper.formatText(currentPriceFormatted);
                // read toPersianFont(parsePrice((long) item.last_price))
                lastPriceText = ir.velrelix.offer.helper.DimensionHelper.formatText(lastPriceFormatted);
                // read Math.abs(item.off_percent.intValue()) + "%"
                offPercentText = (itemOffPercentAbs) + ("%");
        }
        // The four listeners are final, so they are attached only on a full invalidate, not on
        // every item change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.logo.setOnClickListener(this.logoListener);
            this.shareButton.setOnClickListener(this.shareListener);
            this.mainLayout.setOnClickListener(this.mainListener);
            this.favoriteButton.setOnClickListener(this.favoriteListener);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // titleView receives the current price and newPriceView the last price.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, currentPriceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, itemName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.newPriceView, lastPriceText);
            // The badge flag is off_percent of at least 1, with null counting as 0. An off_percent
            // of 15 shows the badge with "15%". An off_percent of -15 still yields the text "15%"
            // through Math.abs, but the flag is false.
            CustomBindingAdapter.showHide(this.discountLayout, discountVisible);
            // Receives last > current and last != 0. For example, last 120 with current 100 gives
            // true and true, while last 0 with current 100 gives false and false.
            CustomBindingAdapter.showHide2(this.priceLayout, itemCurrentPriceComparePrice, itemLastPriceNotZero);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.discountView, offPercentText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storeView, storeName);
            // The thumbnail url may be null when the item or its url is missing.
            CustomBindingAdapter.setImageUrlFader(this.thumbView, itemThumb_url);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackArg_0, View callbackArg_1) {
        // One flag is reused by every branch. It only records whether that branch's callback is
        // present.
        boolean callbackCallbackNull = false;
        switch(callbackArg_0) {
            // Id 1 comes from mainLayout. It passes thumbView, not the clicked view, along with
            // the item.
            case 1:{
                ItemsCallbackWithImage imageCallback = this.imageCallback;

                ResponseItemsModel item = this.item;


                callbackCallbackNull = (imageCallback) != (null);
                if (callbackCallbackNull) {

                    imageCallback.onClick(item, this.thumbView);
                }
                break;
            }
            // Id 2 comes from favoriteButton and forwards the item to itemCallback.
            case 2:{
                ResponseItemsModel item = this.item;

                ItemsCallback itemCallback = this.itemCallback;


                callbackCallbackNull = (itemCallback) != (null);
                if (callbackCallbackNull) {

                    itemCallback.onClick(item);
                }
                break;
            }
            // Id 3 comes from logo and forwards the item to favoriteCallback.
            case 3:{
                ResponseItemsModel item = this.item;

                ItemsCallback favoriteCallback = this.favoriteCallback;


                callbackCallbackNull = (favoriteCallback) != (null);
                if (callbackCallbackNull) {

                    favoriteCallback.onClick(item);
                }
                break;
            }
            // Id 4 comes from shareButton, which is also the view handed to shareCallback.
            case 4:{
                ResponseItemsModel item = this.item;

                ItemsCallbackWithImage shareCallback = this.shareCallback;


                callbackCallbackNull = (shareCallback) != (null);
                if (callbackCallbackNull) {

                    shareCallback.onClick(item, this.shareButton);
                }
                break;
            }
        }
    }
}
