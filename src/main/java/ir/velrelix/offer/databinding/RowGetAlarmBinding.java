/*
 * Binds an alert row to a ResponseItemsModel: name, thumbnail, and labelled current and requested
 * prices. Three click targets forward to separate callbacks. dirtyFlags bit 0x1 marks
 * clickCallback, 0x2 the item, 0x4 imageCallback, 0x8 removeCallback and 0x10 a full invalidate.
 * Text and image work runs only for the item or invalidate bits, and listeners are attached only
 * on invalidate. Clicks read the current fields, so the callbacks set at click time are the ones
 * called.
 */
package ir.velrelix.offer.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.bindingAdapter.CustomBindingAdapter;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage;

public class RowGetAlarmBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Four views with ids but no bound expressions are mapped by id into slots 7 to 10. They are
     * exposed but never written by executeBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView currentPriceView;
    public final TextView removeButton;
    private final View.OnClickListener layoutListener;
    public final TextView nameView;
    public final LinearLayout contentLayout;
    public final View lineView;
    private final RelativeLayout rootLayout;
    public final TextView providerView;
    private final View.OnClickListener removeListener;
    public final TextView actionView;
    private final View.OnClickListener actionListener;
    public final TextView requestedPriceView;
    public final ImageView successIcon;
    public final ImageView thumbView;
    private ItemsCallback clickCallback;
    private ResponseItemsModel item;
    private ItemsCallbackWithImage imageCallback;
    private ItemsCallback removeCallback;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces the value with 0x10.
     */
    private long dirtyFlags = -1;

    // views that have an id but no bound expressions
    static {
        sViewsWithIds.put(R.id.layout, 7);
        sViewsWithIds.put(R.id.provider, 8);
        sViewsWithIds.put(R.id.successIv, 9);
        sViewsWithIds.put(R.id.line, 10);
    }

    public RowGetAlarmBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: 0 to 6 are tagged bound views and 7 to 10 are the id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, sViewsWithIds);
        this.currentPriceView = (TextView) bindings[2];
        this.currentPriceView.setTag(null);
        this.removeButton = (TextView) bindings[6];
        this.removeButton.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        // Id-only views carry no binding tag, so they are not tag-cleared.
        this.contentLayout = (LinearLayout) bindings[7];
        this.lineView = (View) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.providerView = (TextView) bindings[8];
        this.actionView = (TextView) bindings[5];
        this.actionView.setTag(null);
        this.requestedPriceView = (TextView) bindings[3];
        this.requestedPriceView.setTag(null);
        this.successIcon = (ImageView) bindings[9];
        this.thumbView = (ImageView) bindings[4];
        this.thumbView.setTag(null);
        setRootTag(root);
        // Listener ids and targets: 1 on rootLayout calls imageCallback; 2 on actionView calls
        // clickCallback; 3 on removeButton calls removeCallback.
        this.layoutListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.removeListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.actionListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    public static RowGetAlarmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RowGetAlarmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (RowGetAlarmBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.row_get_alarm, root, attachToRoot, bindingComponent);
    }

    public static RowGetAlarmBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/row_get_alarm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowGetAlarmBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x10 drops other pending bits. That is safe because 0x10 is inside the
            // 0x12 mask, so the item views are rebound anyway.
            dirtyFlags = 0x10L;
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
        // Maps the variable ids to setters: 13 clickCallback, 25 item, 23 imageCallback and 10
        // removeCallback. Unknown ids return false.
        if (13 == variableId) {
            setClickCallback((ItemsCallback) variable);
        }
        else if (25 == variableId) {
            setItem((ResponseItemsModel) variable);
        }
        else if (23 == variableId) {
            setImageCallback((ItemsCallbackWithImage) variable);
        }
        else if (10 == variableId) {
            setRemoveCallback((ItemsCallback) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickCallback(ItemsCallback ClickCallback) {
        this.clickCallback = ClickCallback;
        synchronized (this) {
            // Callback bits 0x1, 0x4 and 0x8 match no mask in executeBindings, so a new callback
            // changes no view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setItem(ResponseItemsModel Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 0x2 is inside the 0x12 mask and triggers a full text, image and transition-name
            // refresh.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setImageCallback(ItemsCallbackWithImage ImageCallback) {
        this.imageCallback = ImageCallback;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setRemoveCallback(ItemsCallback RemoveCallback) {
        this.removeCallback = RemoveCallback;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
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
            // The bits are taken and cleared under the lock, so a concurrent setter's bit is kept
            // for another pass rather than lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemsCallback clickCallback = this.clickCallback;
        float itemRequestedPrice = 0f;
        ResponseItemsModel item = this.item;
        float itemCurrentPrice = 0f;
        long itemCurrentPriceLong = 0L;
        String itemId = null;
        String requestedPriceText = null;
        ItemsCallbackWithImage imageCallback = this.imageCallback;
        String currentPriceText = null;
        long itemRequestedPriceLong = 0L;
        String requestedPriceFormatted = null;
        ItemsCallback removeCallback = this.removeCallback;
        String itemName = null;
        String itemThumb_url = null;
        String currentPriceFormatted = null;
        String requestedPricePersian = null;
        String currentPricePersian = null;

        // Runs for a new item (0x2) or a full invalidate (0x10).
        if ((dirtyFlags & 0x12L) != 0) {

                // For a null item both prices stay 0 and the id, name and url stay null. The price
                // labels are still built from the formatted zero.
                if (item != null) {
                    // read item.requested_price
                    itemRequestedPrice = item.getRequested_price();
                    // read item.current_price
                    itemCurrentPrice = item.getCurrent_price();
                    // read item.id
                    itemId = item.getId();
                    // read item.name
                    itemName = item.getName();
                    // read item.thumb_url
                    itemThumb_url = item.getThumb_url();
                }


                // read (long) item.current_price
                itemCurrentPriceLong = ((long) (itemCurrentPrice));
                // read (long) item.requested_price
                itemRequestedPriceLong = ((long) (itemRequestedPrice));


                // read parsePrice((long) item.requested_price)
                requestedPriceFormatted = ir.velrelix.offer.helper.NumberFormatter.formatToman(itemRequestedPriceLong);
                // read parsePrice((long) item.current_price)
                currentPriceFormatted = ir.velrelix.offer.helper.NumberFormatter.formatToman(itemCurrentPriceLong);


                // read toPersianFont(parsePrice((long) item.requested_price))
                requestedPricePersian = ir.velrelix.offer.helper.DimensionHelper.formatText(requestedPriceFormatted);
                // read toPersianFont(parsePrice((long) item.current_price))
                currentPricePersian = ir.velrelix.offer.helper.DimensionHelper.formatText(currentPriceFormatted);


                // Both price lines are a fixed label followed by the price. The price has been
                // truncated to long, formatted with formatToman and then passed through
                // formatText.
                requestedPriceText = "مبلغ تعیین شده: " + requestedPricePersian;
                currentPriceText = "قیمت فعلی: " + currentPricePersian;
        }
        if ((dirtyFlags & 0x12L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentPriceView, currentPriceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, itemName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.requestedPriceView, requestedPriceText);
            CustomBindingAdapter.setImageUrlFader(this.thumbView, itemThumb_url);
            // setTransitionName exists only from API 21, so older devices skip it. The item id
            // becomes the transition name and can be null.
            if(getBuildSdkInt() >= 21) {
                this.thumbView.setTransitionName(itemId);
            }
        }
        // The three listeners are final and are attached only on a full invalidate.
        if ((dirtyFlags & 0x10L) != 0) {

            this.removeButton.setOnClickListener(this.removeListener);
            this.rootLayout.setOnClickListener(this.layoutListener);
            this.actionView.setOnClickListener(this.actionListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackArg_0, View callbackArg_1) {
        boolean callbackCallbackNull = false;
        switch(callbackArg_0) {
            // Id 1 comes from rootLayout and hands thumbView, not the clicked view, to
            // imageCallback.
            case 1:{
                ResponseItemsModel item = this.item;

                ItemsCallbackWithImage imageCallback = this.imageCallback;


                callbackCallbackNull = (imageCallback) != (null);
                if (callbackCallbackNull) {

                    imageCallback.onClick(item, this.thumbView);
                }
                break;
            }
            // Id 2 comes from actionView and forwards the item to clickCallback.
            case 2:{
                ResponseItemsModel item = this.item;

                ItemsCallback clickCallback = this.clickCallback;


                callbackCallbackNull = (clickCallback) != (null);
                if (callbackCallbackNull) {

                    clickCallback.onClick(item);
                }
                break;
            }
            // Id 3 comes from removeButton and forwards the item to removeCallback. A null
            // callback makes the click a no-op.
            case 3:{
                ResponseItemsModel item = this.item;

                ItemsCallback removeCallback = this.removeCallback;


                callbackCallbackNull = (removeCallback) != (null);
                if (callbackCallbackNull) {

                    removeCallback.onClick(item);
                }
                break;
            }
        }
    }
}
