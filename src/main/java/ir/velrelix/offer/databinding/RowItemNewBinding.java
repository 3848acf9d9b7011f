/*
 * Binds one product row: it maps the row_item_new views into public fields, renders a
 * ResponseItemsModel into the price, name, store, availability and thumbnail views, and forwards
 * clicks on the card and the detail button to two callbacks. Each setter records its variable as a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the lock and refreshes only the views that depend on them. The callbacks are not pushed
 * into views; the click handler reads the current callback and model when the click happens, so
 * they can be set in any order relative to the model.
 */
package ir.velrelix.offer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.R;
import ir.velrelix.offer.helper.DimensionHelper;
import ir.velrelix.offer.helper.NumberFormatter;
import ir.velrelix.offer.newstyle.bindingAdapter.CustomBindingAdapter;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage;

public class RowItemNewBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views without binding expressions are found by id and placed at fixed slots of the bindings
     * array: itemProvIcon at 10, bottomRow at 11 and launchBtn at 12.
     */
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();
    public final android.widget.ImageView detailButton;
    public final android.widget.FrameLayout bottomRow;
    public final android.widget.TextView currentPrice;
    public final android.support.v7.widget.CardView card;
    public final android.widget.TextView productName;
    public final android.widget.TextView availabilityText;
    public final android.widget.ImageView providerIcon;
    public final android.widget.LinearLayout discountRow;
    public final android.widget.TextView lastPrice;
    public final android.widget.ImageView launchButton;
    public final android.widget.TextView percentText;
    public final android.widget.TextView storeNameText;
    public final android.widget.ImageView thumbnail;
    /**
     * Both listeners are created once in the constructor, with source ids 2 and 1, and
     * _internalCallbackOnClick switches on those ids.
     */
    private final android.view.View.OnClickListener secondClickListener;
    private final android.view.View.OnClickListener firstClickListener;
    // variables
    private ResponseItemsModel model;
    private ItemsCallbackWithImage itemCallback;
    private ItemsCallbackWithImage storeCallback;

    static {
        viewIndexes.put(R.id.itemProvIcon, 10);
        viewIndexes.put(R.id.bottomRow, 11);
        viewIndexes.put(R.id.launchBtn, 12);
    }

    /**
     * Starts as -1, with every bit set, until the constructor's invalidateAll narrows it. The bit
     * meanings are listed in the flag mapping at the end of the class.
     */
    private long mDirtyFlags = -1;

    public RowItemNewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 13 slots, indices 0 to 12. Tagged views are located through their layout tags
        // and the rest through viewIndexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewIndexes);
        this.detailButton = (android.widget.ImageView) bindings[9];
        // Tags on bound views are cleared once they are mapped; views located through viewIndexes
        // keep their own tags.
        this.detailButton.setTag(null);
        this.bottomRow = (android.widget.FrameLayout) bindings[11];
        this.currentPrice = (android.widget.TextView) bindings[7];
        this.currentPrice.setTag(null);
        this.card = (android.support.v7.widget.CardView) bindings[0];
        this.card.setTag(null);
        this.productName = (android.widget.TextView) bindings[3];
        this.productName.setTag(null);
        this.availabilityText = (android.widget.TextView) bindings[5];
        this.availabilityText.setTag(null);
        this.providerIcon = (android.widget.ImageView) bindings[10];
        this.discountRow = (android.widget.LinearLayout) bindings[4];
        this.discountRow.setTag(null);
        this.lastPrice = (android.widget.TextView) bindings[6];
        this.lastPrice.setTag(null);
        this.launchButton = (android.widget.ImageView) bindings[12];
        this.percentText = (android.widget.TextView) bindings[8];
        this.percentText.setTag(null);
        this.storeNameText = (android.widget.TextView) bindings[2];
        this.storeNameText.setTag(null);
        this.thumbnail = (android.widget.ImageView) bindings[1];
        this.thumbnail.setTag(null);
        // setRootTag stores this binding on the root, so DataBindingUtil can find the binding
        // again from the view.
        setRootTag(root);
        // listeners
        this.secondClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.firstClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x8. The first executeBindings then attaches the listeners and the strike
        // line, and because mask 0x9 includes 0x8 it also runs the model section while model is
        // still null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier pending bits are dropped. Bit 0x8 alone still
            // reaches every view, because both masks in executeBindings include it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any change waits for executeBindings, including the initial -1
            // before invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids match the ones each setter passes to notifyPropertyChanged. Any other id returns
        // false, so the caller knows this layout lacks that variable.
        switch (variableId) {
            case 25: {
                setModel((ir.velrelix.offer.newstyle.models.response.ResponseItemsModel) variable);
                return true;
            }
            case 26: {
                setItemCallback((ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage) variable);
                return true;
            }
            case 17: {
                setStoreCallback((ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage) variable);
                return true;
            }
        }
        return false;
    }

    public void setModel(ResponseItemsModel Model) {
        this.model = Model;
        synchronized (this) {
            // Bit 0x1 falls inside mask 0x9, so the next pass refreshes every model-driven view
            // but does not reattach the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public void setItemCallback(ItemsCallbackWithImage ItemCallback) {
        this.itemCallback = ItemCallback;
        synchronized (this) {
            // Bit 0x2 is in neither mask of executeBindings; the callback is read only when a
            // click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setStoreCallback(ItemsCallbackWithImage StoreCallback) {
        this.storeCallback = StoreCallback;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0 to super), so no field
        // change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags inside the lock means a setter that runs during the
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ir.velrelix.offer.newstyle.models.response.ResponseItemsModel model = this.model;
        java.lang.Integer countVal = null;
        float currentPrice = 0f;
        java.lang.String itemCurrent = null;
        java.lang.String itemLast = null;
        boolean itemLastPriceNotZero = false;
        float lastPrice = 0f;
        boolean showDiscount = false;
        java.lang.String availableString = null;
        ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage itemCallback = this.itemCallback;
        java.lang.Integer itemPercent = null;
        ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage storeCallback = this.storeCallback;
        java.lang.Integer percentValue = null;
        boolean showPercent = false;
        ir.velrelix.offer.newstyle.models.response.ResponseItemsStoreModel modelStore = null;

        java.lang.String itemPercentPercent = null;
        boolean itemSiteGreaterOne = false;
        java.lang.String itemName = null;
        java.lang.String modelStoreName = null;
        int countValGreaterOne = 0;
        java.lang.String modelThumbUrl = null;

        if ((dirtyFlags & 0x9L) != 0) {
            // With a null model every local keeps its default: both prices stay 0 and the count
            // and percent stay null, so the texts format zero and the rows hide.
            if (model != null) {
                countVal = model.getIn_site_count();
                currentPrice = model.getCurrent_price();
                lastPrice = model.getLast_price();
                itemPercent = model.getOff_percent();
                modelStore = model.store;
                itemName = model.getName();
                modelThumbUrl = model.getThumb_url();
            }
            availableString = "موجود در " + countVal + " فروشگاه ";
            // safeUnbox turns a null count into 0. For example, a count of 3 makes
            // itemSiteGreaterOne true and shows discountRow, while 1 or null hides it.
            countValGreaterOne = android.databinding.DynamicUtil.safeUnbox(countVal);
            // The cast drops the fraction before formatting, so 129999.9 becomes 129999.
            itemCurrent = NumberFormatter.formatToman((long) (currentPrice));
            itemLast = NumberFormatter.formatToman((long) (lastPrice));
            itemLastPriceNotZero = lastPrice != 0;
            // Example: a last price of 150000 and a current price of 120000 make showDiscount true
            // and itemLastPriceNotZero true, and both values go to showHide2 for the lastPrice
            // view.
            showDiscount = lastPrice > currentPrice;
            percentValue = itemPercent;
            // A null percent unboxes to 0 and hides percentText. A value of -20 also hides it even
            // though its text would read "20%", while 20 shows it.
            showPercent = android.databinding.DynamicUtil.safeUnbox(percentValue) >= 1;
            if (modelStore != null) {
                modelStoreName = modelStore.name;
            }
            itemSiteGreaterOne = countValGreaterOne > 1;
            // The absolute value is shown, so -15 and 15 both become "15%". It is passed to
            // formatText after the "%" is appended.
            itemPercentPercent = Math.abs(android.databinding.DynamicUtil.safeUnbox(itemPercent)) + "%";
            // formatText runs on the finished strings, after the Toman and percent text has been
            // built.
            itemCurrent = DimensionHelper.formatText(itemCurrent);
            itemLast = DimensionHelper.formatText(itemLast);
            itemPercentPercent = DimensionHelper.formatText(itemPercentPercent);
        }
        // The listeners and the strike line depend on no variable, so they are applied only on the
        // initial or invalidateAll pass.
        if ((dirtyFlags & 0x8L) != 0) {
            this.detailButton.setOnClickListener(secondClickListener);
            this.card.setOnClickListener(firstClickListener);
            CustomBindingAdapter.setLineAbove(this.lastPrice, true);
        }

        // This uses the same mask as the compute block, so views are written only when their
        // values were just computed.
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentPrice, itemCurrent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.productName, itemName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.availabilityText, availableString);
            CustomBindingAdapter.showHide(this.discountRow, itemSiteGreaterOne);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lastPrice, itemLast);
            CustomBindingAdapter.showHide2(this.lastPrice, showDiscount, itemLastPriceNotZero);
            CustomBindingAdapter.showHide(this.percentText, showPercent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.percentText, itemPercentPercent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storeNameText, modelStoreName);
            CustomBindingAdapter.setImageUrl(this.thumbnail, modelThumbUrl);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {
        switch (sourceId) {
            // Source 1 is the card listener. The current itemCallback receives the model and the
            // thumbnail view, and a null callback makes the click do nothing.
            case 1: {
                // itemCallback
                ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage itemCallback = this.itemCallback;
                // model
                ir.velrelix.offer.newstyle.models.response.ResponseItemsModel model = this.model;
                // itemCallback != null
                boolean itemCallbackJavaLangObjectNull = false;

                itemCallbackJavaLangObjectNull = (itemCallback) != (null);
                if (itemCallbackJavaLangObjectNull) {
                    itemCallback.onClick(model, this.thumbnail);

                }
                break;
            }
            // Source 2 is the detail button listener. storeCallback receives the model and the
            // detailButton view, and a null callback ignores the click.
            case 2: {
                // model
                ir.velrelix.offer.newstyle.models.response.ResponseItemsModel model = this.model;
                // storeCallback
                ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage storeCallback = this.storeCallback;
                // storeCallback != null
                boolean storeCallbackJavaLangObjectNull = false;

                storeCallbackJavaLangObjectNull = (storeCallback) != (null);
                if (storeCallbackJavaLangObjectNull) {
                    storeCallback.onClick(model, this.detailButton);

                }
                break;
            }
        }
    }

    public static RowItemNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RowItemNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (RowItemNewBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.row_item_new, root, attachToRoot, bindingComponent);
    }

    public static RowItemNewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the row_item_new layout tag. Any other view, including an untagged
        // one, throws before any field is mapped.
        if (!"layout/row_item_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowItemNewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): itemCallback
        flag 2 (0x4L): storeCallback
        flag 3 (0x8L): null
    flag mapping end*/
}
