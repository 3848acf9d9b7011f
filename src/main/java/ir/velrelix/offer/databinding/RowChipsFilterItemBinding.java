/*
 * Binds one chip row: a card holding an icon and a text, shown for a ResponseTagsModel and wired
 * to a TagCallback. setTagModel and setCallback each set a dirty bit and request a rebind.
 * executeBindings writes the tag's value into the text and, on a full refresh, attaches the click
 * listener to the icon. A click on the icon passes the tag model held at that moment to the
 * callback. The inflate overloads create the row from R.layout.row_chips_filter_item, while bind
 * wraps an existing view after checking its tag.
 */
package ir.velrelix.offer.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.models.response.ResponseTagsModel;
import ir.velrelix.offer.newstyle.viewModel.callback.TagCallback;

public class RowChipsFilterItemBinding extends android.databinding.ViewDataBinding
        implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * There is no id map: the card, icon and text are all found through their layout tags, which
     * the constructor then clears.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    public final ImageView chipIcon;

    public final TextView chipText;

    public final CardView chipCard;

    /**
     * A shared click listener with source id 1; it calls back into _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback;

    private TagCallback callback;

    private ResponseTagsModel tagModel;

    private long mDirtyFlags = -1L;

    public RowChipsFilterItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES,
                VIEWS_WITH_IDS);
        this.chipIcon = (ImageView) bindings[1];
        this.chipIcon.setTag(null);
        this.chipText = (TextView) bindings[2];
        this.chipText.setTag(null);
        this.chipCard = (CardView) bindings[0];
        this.chipCard.setTag(null);
        setRootTag(root);
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-refresh bit, distinct from 1 (callback) and 2 (tag model).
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
        // Id 9 sets the callback and id 43 sets the tag model; any other id returns false.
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
        // Mask 6 matches a new tag model (2) or a full refresh (4); a callback change alone (1)
        // does not re-read the value.
        if ((dirtyFlags & 6) != 0) {


            // With no tag model, the value stays null and the text is cleared.
            if (tagModel != null) {
                // read tagModel.value
                tagModelValue = tagModel.getValue();
            }
        }
        // The listener goes on the icon, not on the card, and only on a full refresh. For example,
        // flags 6 give 6 & 4 = 4, which attaches it.
        if ((4 & dirtyFlags) != 0) {

            this.chipIcon.setOnClickListener(mCallback);
        }
        if ((6 & dirtyFlags) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.chipText,
                    tagModelValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {

        // localize variables for thread safety
        TagCallback callback = this.callback;
        // Both fields are read at click time, so the tag passed is the latest one set, even if no
        // rebind has run since.
        ResponseTagsModel tagModel = this.tagModel;
        boolean callbackJavaLangObjectNull = false;


        // If no callback is set, the click is dropped without any effect.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.onClick(tagModel);
        }
    }

    public static RowChipsFilterItemBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when none is given.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RowChipsFilterItemBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout and returns its binding, cast to this class.
        return (RowChipsFilterItemBinding) android.databinding.DataBindingUtil.inflate(inflater,
                R.layout.row_chips_filter_item, root, attachToRoot,
                bindingComponent);
    }

    public static RowChipsFilterItemBinding bind(View view,
                                                 android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException if the view's tag does not name this layout.
        if (!"layout/row_chips_filter_item_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new RowChipsFilterItemBinding(bindingComponent, view);
    }
}
