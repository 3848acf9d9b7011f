/*
 * Binds one category row (container, icon, title) to a ResponseCategoriesModel and a
 * SortDetailCallback. Each setter stores its value, sets one bit in dirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the object lock and updates only
 * the views that depend on them. The click listener is attached once after invalidateAll. It reads
 * the current callback and category at click time, so replacing either one later needs no new
 * listener.
 */
package ir.velrelix.offer.databinding;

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

public class RowDetailCategoryItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView icon;
    public final TextView title;
    private final LinearLayout container;
    private final View.OnClickListener clickListener;
    private SortDetailCallback callback;
    private ResponseCategoriesModel category;
    /**
     * Bit 0x1 marks a new callback, 0x2 a new category and 0x4 a full invalidate. The starting
     * value -1 sets every bit until the constructor's invalidateAll replaces it with 0x4.
     */
    private long dirtyFlags = -1;

    public RowDetailCategoryItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the root and fills three slots by tag index: 0 is the container, 1 the
        // icon and 2 the title. No view is looked up by id alone, so sViewsWithIds is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        // The layout tag served only to locate this view during mapping, so it is cleared
        // afterwards.
        this.icon.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        // Links the root view to this binding so that later lookups on the root return this
        // instance.
        setRootTag(root);
        // Clicks on this listener come back into _internalCallbackOnClick with id 1.
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings attaches the listener and binds any
        // values already set.
        invalidateAll();
    }

    public static RowDetailCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RowDetailCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (RowDetailCategoryItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.row_detail_category_item, root, attachToRoot, bindingComponent);
    }

    public static RowDetailCategoryItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Any other tag, including null,
        // throws, so a view from another layout cannot be wrapped.
        if (!"layout/row_detail_category_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowDetailCategoryItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so it replaces any pending bits with 0x4 alone.
            // Because the 0x6 mask includes 0x4, the icon and title are still refreshed.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a setter or invalidateAll has run since the last executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 14 routes to setCallback and 41 to setCategory. Any other id returns false, telling
        // the caller this layout has no such variable. A value of the wrong type fails the cast
        // with ClassCastException.
        if (14 == variableId) {
            setCallback((SortDetailCallback) variable);
        }
        else if (41 == variableId) {
            setCategory((ResponseCategoriesModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallback(SortDetailCallback Callback) {
        this.callback = Callback;
        synchronized (this) {
            // The callback is read only at click time, so its bit 0x1 triggers no view update in
            // executeBindings.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public SortDetailCallback getCallback() {
        return callback;
    }
    public void setCategory(ResponseCategoriesModel Category) {
        this.category = Category;
        synchronized (this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass rewrites the icon and the title.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit and schedules another pass, instead of its change being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SortDetailCallback callback = this.callback;
        String categoryIconCaption = null;
        ResponseUrlCaptionModel categoryIcon = null;
        String categoryName = null;
        ResponseCategoriesModel category = this.category;

        // The mask 0x6 matches a new category or a full invalidate. After only setCallback,
        // dirtyFlags is 0x1, 0x1 & 0x6 is 0, and the views are left alone.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null category, or a category without an icon, the name or url stays null
                // and null is passed to the view adapters.
                if (category != null) {
                    // read category.icon
                    categoryIcon = category.icon;
                    // read category.name
                    categoryName = category.getName();
                }

                if (categoryIcon != null) {
                    // read category.icon.url
                    categoryIconCaption = categoryIcon.getUrl();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            CustomBindingAdapter.setImageUrl(this.icon, categoryIconCaption);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, categoryName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on the invalidate bit. The listener field is final, so attaching it once
            // per invalidate is enough.
            this.container.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackArg_0, View callbackArg_1) {

        SortDetailCallback callback = this.callback;
        ResponseCategoriesModel category = this.category;
        // A missing callback makes the click a no-op. The category is passed on as is, even when
        // it is null.
        boolean callbackCallbackNull = (callback) != (null);
        if (callbackCallbackNull) {

            callback.onClick(category);
        }
    }
}
