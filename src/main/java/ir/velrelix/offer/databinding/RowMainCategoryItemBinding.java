/*
 * Binds a category row. It shows a ResponseCategoriesModel's name as the title, shows the more
 * button only when the object_types list is long enough, and sends clicks on that button to
 * moreCallback together with the current model. Setters mark bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits, recomputes the model values on the model
 * bit or the initial bit, and attaches the listener only on the initial bit. mainRecycler is only
 * mapped here; nothing in this class fills it.
 */
package ir.velrelix.offer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.bindingAdapter.CustomBindingAdapter;
import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;
import ir.velrelix.offer.newstyle.viewModel.callback.SortDetailCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.SortMoreCallback;

public class RowMainCategoryItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();
    public final android.widget.TextView title;
    public final android.support.v7.widget.RecyclerView mainRecycler;
    public final com.rey.material.widget.Button moreButton;
    private final android.widget.LinearLayout rootLayout;
    private final android.view.View.OnClickListener moreClickListener;
    // variables
    private SortMoreCallback moreCallback;
    private SortDetailCallback detailCallback;
    private ResponseCategoriesModel model;

    static {
        // mainRecycler has no binding expression, so it is found by id and placed at slot 3.
        viewIndexes.put(R.id.mainRecycler, 3);
    }

    private long mDirtyFlags = -1;

    public RowMainCategoryItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are four slots: the root at 0, moreButton at 1, title at 2 and mainRecycler at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIndexes);
        this.title = (android.widget.TextView) bindings[2];
        this.title.setTag(null);
        this.mainRecycler = (android.support.v7.widget.RecyclerView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreButton = (com.rey.material.widget.Button) bindings[1];
        this.moreButton.setTag(null);
        setRootTag(root);
        // listeners
        this.moreClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x8. Mask 0xc includes it, so the first pass sets the title and the
            // button visibility even before a model arrives.
            mDirtyFlags = 0x8L;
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
            // The ids match the notifyPropertyChanged values used in the setters; unknown ids
            // return false.
            case 28: {
                setMoreCallback((ir.velrelix.offer.newstyle.viewModel.callback.SortMoreCallback) variable);
                return true;
            }
            case 15: {
                setDetailCallback((ir.velrelix.offer.newstyle.viewModel.callback.SortDetailCallback) variable);
                return true;
            }
            case 41: {
                setModel((ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setMoreCallback(SortMoreCallback MoreCallback) {
        this.moreCallback = MoreCallback;
        synchronized (this) {
            // Bit 0x1 lies outside both masks in executeBindings, so a new callback triggers a
            // pass that changes no view. The click handler reads the field directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    public void setDetailCallback(SortDetailCallback DetailCallback) {
        // Only stores the reference: it sets no dirty bit, sends no notification and requests no
        // rebind.
        this.detailCallback = DetailCallback;
    }

    public void setModel(ResponseCategoriesModel Model) {
        this.model = Model;
        synchronized (this) {
            // Bit 0x4 falls inside mask 0xc, which refreshes the title and the more-button
            // visibility.
            mDirtyFlags |= 0x4L;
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
        ir.velrelix.offer.newstyle.viewModel.callback.SortMoreCallback moreCallback = this.moreCallback;
        ResponseCategoriesModel model = this.model;
        int objectTypesSize = 0;
        java.util.List<ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel> modelObjectTypes = null;
        java.lang.String modelName = null;
        boolean objectTypesSizeMoreThanFive = false;
        int objectTypesSizeInt = 0;

        if ((dirtyFlags & 0xcL) != 0) {
            if (model != null) {
                modelObjectTypes = model.getObject_types();
                modelName = model.getName();
            }
            // A null model or a null list leaves the size at 0, which hides the button.
            if (modelObjectTypes != null) {
                objectTypesSizeInt = modelObjectTypes.size();
            }
            objectTypesSize = objectTypesSizeInt;
            // The threshold is 10, so a list of 11 shows the button and a list of exactly 10 hides
            // it.
            objectTypesSizeMoreThanFive = objectTypesSize > 10;
        }

        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelName);
            CustomBindingAdapter.showHide(this.moreButton, objectTypesSizeMoreThanFive);
        }

        // The listener depends on no variable, so it is attached only on the initial or
        // invalidateAll pass.
        if ((dirtyFlags & 0x8L) != 0) {
            this.moreButton.setOnClickListener(moreClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {
        // moreCallback
        ir.velrelix.offer.newstyle.viewModel.callback.SortMoreCallback moreCallback = this.moreCallback;
        // model
        ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel model = this.model;
        // moreCallback != null
        boolean moreCallbackJavaLangObjectNull = false;

        // There is only one listener, so sourceId is not checked. A null moreCallback ignores the
        // click, and a null model is passed through unchanged.
        moreCallbackJavaLangObjectNull = (moreCallback) != (null);
        if (moreCallbackJavaLangObjectNull) {
            moreCallback.onClick(model);
        }
    }

    public static RowMainCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RowMainCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (RowMainCategoryItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.row_main_category_item, root, attachToRoot, bindingComponent);
    }

    public static RowMainCategoryItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view carries the row_main_category_item layout tag.
        if (!"layout/row_main_category_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowMainCategoryItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): moreCallback
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
