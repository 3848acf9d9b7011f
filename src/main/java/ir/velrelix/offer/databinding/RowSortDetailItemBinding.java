/*
 * Binds one category row: the category's icon URL goes to an image view and its name to a title.
 * Setting the category or the callback raises a dirty bit. A binding pass reloads the icon and
 * title only when the category bit or the full-refresh bit is set. A click on the row's root
 * layout passes the category that is current at click time to the SortDetailCallback.
 */
package ir.velrelix.offer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.bindingAdapter.CustomBindingAdapter;
import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;
import ir.velrelix.offer.newstyle.models.response.ResponseUrlCaptionModel;
import ir.velrelix.offer.newstyle.viewModel.callback.SortDetailCallback;

public class RowSortDetailItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;

    /**
     * There is no id table because the root, icon and title all have binding tags, in slots 0 to
     * 2.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView icon;
    public final TextView title;
    private final LinearLayout root;

    // callbacks
    private final View.OnClickListener mCallback4;
    // values
    private SortDetailCallback callback;
    private ResponseCategoriesModel category;

    /**
     * Dirty bits are 0x1 for the callback, 0x2 for the category and 0x4 for a full refresh.
     */
    private long mDirtyFlags = -1L;

    public RowSortDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = true;
        // Variable id 14 sets the callback and id 41 sets the category. Any other id returns
        // false.
        if (14 == variableId) {
            setCallback((SortDetailCallback) variable);
        } else if (41 == variableId) {
            setCategory((ResponseCategoriesModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallback(SortDetailCallback callback) {
        this.callback = callback;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Returns the last callback set, which may be null if none was set.
     */
    public SortDetailCallback getCallback() {
        return this.callback;
    }

    public void setCategory(ResponseCategoriesModel category) {
        this.category = category;
        synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String categoryName = null;
        java.lang.String categoryIconUrl = null;
        SortDetailCallback callback = this.callback;
        ResponseCategoriesModel category = this.category;
        ResponseUrlCaptionModel categoryIcon = null;

        // The mask 0x6 covers a category change or a full refresh. A callback-only change skips
        // it, because clicks read the callback directly.
        if ((dirtyFlags & 0x6L) != 0) {
            if (category != null) {
                // read category.icon
                categoryIcon = category.icon;
                // read category.name
                categoryName = category.getName();
            }

            // This check is separate because a non-null category can still have a null icon. In
            // that case the URL stays null while the name is still read.
            if (categoryIcon != null) {
                // read category.icon.url
                categoryIconUrl = categoryIcon.getUrl();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // A missing category or icon passes a null URL and a null name on to the adapters.
            CustomBindingAdapter.setImageUrl(this.icon, categoryIconUrl);
            TextViewBindingAdapter.setText(this.title, categoryName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on a full refresh, so it happens once after
            // construction unless invalidateAll runs again.
            this.root.setOnClickListener(mCallback4);
        }
    }


    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // callback
        SortDetailCallback callback = this.callback;
        // category
        ResponseCategoriesModel category = this.category;
        // callback != null
        boolean callbackJavaLangObjectNull = false;


        // A null callback makes the click do nothing. The category passed on is read at click time
        // and may be null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.onClick(category);
        }
    }

    public static RowSortDetailItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    public static RowSortDetailItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        // Inflates row_sort_detail_item through DataBindingUtil, which builds this binding for the
        // tagged root.
        return (RowSortDetailItemBinding) DataBindingUtil.inflate(inflater, R.layout.row_sort_detail_item, root, attachToRoot, component);
    }


    public static RowSortDetailItemBinding bind(View view, DataBindingComponent component) {
        // A root without this layout's marker tag makes bind throw instead of building the
        // binding.
        if (!"layout/row_sort_detail_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowSortDetailItemBinding(component, view);
    }

}
