/*
 * Renders one side-menu category as a selectable tile. The model's itemClick flag chooses a
 * background drawable and one color id, which is used for both the icon tint and the title text.
 * The icon URL goes to setImageUrlFader, and a tap on the container sends the current model to the
 * SortCallback. Setters mark bits and request a rebind. executeBindings takes and clears those
 * bits, refreshes the model-driven views on the model bit or the initial bit, and attaches the
 * click listener only on the initial bit.
 */
package ir.velrelix.offer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.bindingAdapter.CustomBindingAdapter;
import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;
import ir.velrelix.offer.newstyle.viewModel.callback.SortCallback;

public class RowSideCategoryItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because every view has a binding tag, so none has to be found by id.
     */
    private static final android.util.SparseIntArray viewIndexes = null;
    public final android.widget.ImageView icon;
    public final android.widget.TextView titleText;
    private final android.widget.FrameLayout container;
    private final android.view.View.OnClickListener clickListener;
    // variables
    private SortCallback callback;
    private ResponseCategoriesModel model;

    private long mDirtyFlags = -1;

    public RowSideCategoryItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are three slots: the container at 0, icon at 1 and titleText at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIndexes);
        this.icon = (android.widget.ImageView) bindings[1];
        this.icon.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 falls inside both masks, 0x6 and 0x4, so the first pass styles the tile and
            // attaches the listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // The ids match the setters' notifyPropertyChanged values; any other id returns false.
            case 9: {
                setCallback((ir.velrelix.offer.newstyle.viewModel.callback.SortCallback) variable);
                return true;
            }
            case 41: {
                setModel((ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setCallback(SortCallback Callback) {
        this.callback = Callback;
        synchronized (this) {
            // Bit 0x1 lies outside both masks, so a new callback updates no view; the click
            // handler reads the field when the tile is tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setModel(ResponseCategoriesModel Model) {
        this.model = Model;
        synchronized (this) {
            // Bit 0x2 falls inside mask 0x6, so the next pass restyles the tile.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // These three are filled only in the model branch. Outside it they keep null and 0, but
        // they are not used there either.
        String iconUrl = null;
        int drawableColor = 0;
        int drawableId = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SortCallback callback = this.callback;
        ResponseCategoriesModel model = this.model;
        java.lang.Boolean modelItemClick = null;
        ir.velrelix.offer.newstyle.models.response.ResponseUrlCaptionModel modelIcon = null;
        java.lang.String modelName = null;
        boolean modelItemClickJavaLangBooleanFalse = false;

        if ((dirtyFlags & 0x6L) != 0) {
            if (model != null) {
                modelItemClick = model.itemClick;
                modelIcon = model.icon;
                modelName = model.getName();
            }
            // A null itemClick or a null model unboxes to false, which gives the unselected look.
            modelItemClickJavaLangBooleanFalse = android.databinding.DynamicUtil.safeUnbox(modelItemClick);
            if ((dirtyFlags & 0x6L) != 0) {
                if (modelItemClickJavaLangBooleanFalse) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            // A null icon leaves iconUrl null, and that null is passed to setImageUrlFader
            // unchanged.
            if (modelIcon != null) {
                iconUrl = modelIcon.getUrl();
            }
            // Example: an itemClick of true selects sort_click_back_color and R3_color, while
            // false or null gives sort_click_back and gray_70. The chosen color id feeds both the
            // tint and the text color below.
            drawableId = modelItemClickJavaLangBooleanFalse ? R.drawable.sort_click_back_color : R.drawable.sort_click_back;
            drawableColor = modelItemClickJavaLangBooleanFalse ? R.color.R3_color : R.color.gray_70;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            CustomBindingAdapter.setTint(this.icon, drawableColor);
            CustomBindingAdapter.setImageUrlFader(this.icon, iconUrl);
            CustomBindingAdapter.setBackgroundResource(this.container, drawableId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelName);
            CustomBindingAdapter.setTextColor(this.titleText, drawableColor);
        }

        // The listener needs no variable, so only the initial or invalidateAll pass attaches it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        SortCallback callback = this.callback;
        // model
        ResponseCategoriesModel model = this.model;


        // There is a single listener, so sourceId is ignored. A null callback drops the tap, and a
        // null model is passed through unchanged.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {
            callback.onClick(model);
        }
    }

    public static RowSideCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RowSideCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (RowSideCategoryItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.row_side_category_item, root, attachToRoot, bindingComponent);
    }

    public static RowSideCategoryItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view carries the row_side_category_item layout tag.
        if (!"layout/row_side_category_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowSideCategoryItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
