/*
 * Binds one suggestion chip: a card holding a text, shown for a ResponseTagsModel and wired to a
 * TagCallback. setTagModel and setCallback each set their own dirty bit and request a rebind.
 * executeBindings copies the tag value into the text and, on a full refresh, makes the whole card
 * clickable. A click forwards the tag model held at that moment to the callback. Rows are created
 * through inflate with R.layout.row_chips_sug_item, or wrapped with bind after a tag check.
 */
package ir.velrelix.offer.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.models.response.ResponseTagsModel;
import ir.velrelix.offer.newstyle.viewModel.callback.TagCallback;

public class RowChipsSugItemBinding extends android.databinding.ViewDataBinding
        implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * There is no id map, so both views are found through their layout tags, which the constructor
     * clears afterwards.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    public final TextView tagText;

    public final CardView tagCard;

    /**
     * One listener with source id 1, routed back to _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback;

    private TagCallback callback;

    private ResponseTagsModel tagModel;

    private long mDirtyFlags = -1L;

    public RowChipsSugItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, INCLUDES,
                VIEWS_WITH_IDS);
        this.tagText = (TextView) bindings[1];
        this.tagText.setTag(null);
        this.tagCard = (CardView) bindings[0];
        this.tagCard.setTag(null);
        setRootTag(root);
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 marks a full refresh; bits 1 and 2 belong to the callback and the tag model.
            mDirtyFlags = 4L;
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
        boolean variableSet = true;
        // Id 9 sets the callback and id 43 sets the tag model; other ids return false.
        if (9 == variableId) {
            setCallback((TagCallback) variable);
        } else if (43 == variableId) {
            setTagModel((ResponseTagsModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallback(TagCallback callback) {
        this.callback = callback;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setTagModel(ResponseTagsModel tagModel) {
        this.tagModel = tagModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String tagModelValue = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TagCallback callback = this.callback;
        ResponseTagsModel tagModel = this.tagModel;
        // Runs only for a new tag model (bit 2) or a full refresh (bit 4); setting only the
        // callback leaves the text as it is.
        if ((dirtyFlags & 6) != 0) {


            // With no tag model, tagModelValue stays null, which clears the text.
            if (tagModel != null) {
                // read tagModel.value
                tagModelValue = tagModel.getValue();
            }
        }
        if ((6 & dirtyFlags) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tagText,
                    tagModelValue);
        }
        // Unlike the filter chip, the listener is set on the card itself, and only when bit 4 is
        // present; flags 2 give 2 & 4 = 0 and skip it.
        if ((4 & dirtyFlags) != 0) {

            this.tagCard.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {

        // localize variables for thread safety
        TagCallback callback = this.callback;
        // The tag model is read when the click happens, so it always matches the last setTagModel
        // call.
        ResponseTagsModel tagModel = this.tagModel;
        boolean callbackJavaLangObjectNull = false;


        // Without a callback, the click does nothing.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.onClick(tagModel);
        }
    }

    public static RowChipsSugItemBinding inflate(LayoutInflater inflater,
                                                 ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RowChipsSugItemBinding inflate(LayoutInflater inflater,
                                                 ViewGroup root, boolean attachToRoot,
                                                 android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout and returns the binding, cast to this class.
        return (RowChipsSugItemBinding) android.databinding.DataBindingUtil.inflate(inflater,
                R.layout.row_chips_sug_item, root, attachToRoot, bindingComponent);
    }

    public static RowChipsSugItemBinding bind(View view,
                                              android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag is rejected with a RuntimeException.
        if (!"layout/row_chips_sug_item_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new RowChipsSugItemBinding(bindingComponent, view);
    }
}
