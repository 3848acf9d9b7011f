/*
 * Binds one offer row to a ResponseItemsModel and routes taps on it to two callbacks. The
 * constructor maps a 7-slot view array, builds two click listeners keyed by source id, and calls
 * invalidateAll(). Each setter stores its value, sets its dirty bit and requests a rebind;
 * executeBindings() fills the price, name and store texts and, on the initial pass, attaches the
 * listeners. _internalCallbackOnClick() reads the current callback and item at tap time, so later
 * setter calls take effect without attaching the listeners again.
 */
package ir.velrelix.offer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.helper.DimensionHelper;
import ir.velrelix.offer.helper.NumberFormatter;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsStoreModel;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallback;

/**
 * Binds one offer row: product name, price and store name come from a ResponseItemsModel. Taps on
 * the details text and on the store layout go to two separate callbacks. Dirty bits: 0x1
 * itemCallback, 0x2 storeCallback, 0x4 item, 0x8 the initial pass set by invalidateAll().
 */
public class RowGroupBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the layout and the best-choice icon are listed, in slots 5 and 6; they have no binding
     * expressions, so the constructor does not clear their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.llLayout, 5);
        sViewsWithIds.put(R.id.bestChoiceIv, 6);
    }

    /**
     * The constructor's call to invalidateAll() replaces this with 0x8 before any pass in executeBindings() runs.
     */
    private long dirtyFlags = -1;
    private ItemsCallback itemCallback;
    public final ImageView bestChoice;
    public final TextView currentPriceText;
    public final TextView detailsText;
    public final TextView nameText;
    private ResponseItemsModel item;
    public final LinearLayout container;

    public final RelativeLayout storeLayout;
    public final TextView storeNameText;
    private ItemsCallback storeCallback;
    private final View.OnClickListener detailsClickListener;
    private final View.OnClickListener storeClickListener;

    public RowGroupBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View view) {
        super(bindingComponent, view, 0);
        // Seven slots: 0 to 4 are the bound views and 5 and 6 the id-only views above.
        final Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.bestChoice = (ImageView) bindings[6];
        this.currentPriceText = (TextView) bindings[3];
        this.currentPriceText.setTag(null);
        this.detailsText = (TextView) bindings[4];
        this.detailsText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.container = (LinearLayout) bindings[5];
        this.storeLayout = (RelativeLayout) bindings[0];
        this.storeLayout.setTag(null);
        this.storeNameText = (TextView) bindings[1];
        this.storeNameText.setTag(null);
        setRootTag(view);
        // Source ids 2 and 1 pick the branch in _internalCallbackOnClick(int, View): 2 calls itemCallback and 1 calls
        // storeCallback.
        this.detailsClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.storeClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces every bit, including pending setter bits, with 0x8; the texts are still
            // refreshed because the 0xc mask includes 0x8.
            dirtyFlags = 0x8L;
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
        // Ids 19, 11 and 34 map to the three setters; any other id returns false, and a value of
        // the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (19 == variableId) {
            setItemCallback((ItemsCallback) variable);
        } else if (11 == variableId) {
            setStoreCallback((ItemsCallback) variable);
        } else if (34 == variableId) {
            setItem((ResponseItemsModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bits 0x1 and 0x2 trigger no view update in executeBindings(), because the click handler reads the callback
     * field at tap time.
     */
    public void setItemCallback(ItemsCallback itemCallback) {
        this.itemCallback = itemCallback;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Same pattern as setItemCallback(): bit 0x2 only schedules a pass, and the new callback is
     * read on the next tap.
     */
    public void setStoreCallback(ItemsCallback storeCallback) {
        this.storeCallback = storeCallback;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setItem(ResponseItemsModel item) {
        // Bit 0x4 makes the next pass rewrite all three texts, while taps after this call report
        // the new item even before that pass runs.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so setter calls during the pass schedule
        // another pass rather than being dropped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemsCallback itemCallback = this.itemCallback;
        ItemsCallback storeCallback = this.storeCallback;
        float _price = 0;
        ResponseItemsModel item = this.item;
        String name = null;
        String storeNameTextString = null;
        String currentPriceTextJavaLangString$currentPrice = null;
        // Mask 0xc covers an item change (0x4) and the initial pass (0x8), so a pass with only
        // callback bits skips both blocks.
        if ((dirtyFlags & 0xcL) != 0) {


            // A null item leaves the price at 0 and the name null.
            if (item != null) {
                // read item.current_price
                _price = item.getCurrent_price();
                // read item.name
                name = item.getName();
            }


            // The float price is cast to long, dropping any fraction (12999.9 becomes 12999),
            // before NumberFormatter and formatText.
            currentPriceTextJavaLangString$currentPrice = DimensionHelper.formatText(NumberFormatter.formatToman((long) _price));
            // read item.store
            ResponseItemsStoreModel itemStore = item != null ? item.store : null;
            // read item.store.name
            storeNameTextString = itemStore != null ? itemStore.name : null;


        }
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentPriceText, currentPriceTextJavaLangString$currentPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storeNameText, storeNameTextString);
        }
        // Listeners are attached only on a pass that follows invalidateAll(), not on every item change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.detailsText.setOnClickListener(this.detailsClickListener);
            this.storeLayout.setOnClickListener(this.storeClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int _sourceId, View callbackArg_0) {
        // Any source id other than 1 or 2 does nothing.
        switch (_sourceId) {
            case 1: {
                ItemsCallback storeCallback = this.storeCallback;
                // The item is read at tap time and is passed on as is, null if setItem() was never
                // called.
                ResponseItemsModel item = this.item;


                boolean callbackBindingNull = false;


                // A null callback turns the tap into a no-op instead of throwing.
                callbackBindingNull = storeCallback == null;


                if (!callbackBindingNull) {

                    storeCallback.onClick(item);
                }
                break;
            }
            case 2: {
                ItemsCallback itemCallback = this.itemCallback;
                ResponseItemsModel item = this.item;


                boolean callbackBindingNull = false;


                callbackBindingNull = itemCallback == null;


                if (!callbackBindingNull) {

                    itemCallback.onClick(item);
                }
                break;
            }
        }
    }

    public static RowGroupBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RowGroupBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout and returns the binding built for it, cast to
        // this type.
        return (RowGroupBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.row_group_frag, root, attachToRoot, bindingComponent);
    }

    public static RowGroupBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag does not name this layout, so bind() fails at once on a
        // view from another layout.
        if (!"layout/row_group_frag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowGroupBinding(bindingComponent, view);
    }
}
