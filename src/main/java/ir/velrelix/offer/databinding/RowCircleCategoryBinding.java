/*
 * Binds one circular category row to a ResponseCategoriesModel and a SortCallback. Setting either
 * variable sets a dirty bit and requests a rebind, but executeBindings writes no view values. It
 * only attaches the click listener to the container on a full refresh. The image and text are
 * exposed as public fields. A click hands the category held at that moment to the callback, and
 * the inflate and bind helpers create or wrap the row view.
 */
package ir.velrelix.offer.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;
import ir.velrelix.offer.newstyle.viewModel.callback.SortCallback;

public class RowCircleCategoryBinding extends android.databinding.ViewDataBinding
        implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * catImage comes from slot 1 and catText from slot 2 of the mapped array; slot 0 is the
     * container.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.catImage, 1);
        VIEWS_WITH_IDS.put(R.id.catText, 2);
    }

    public final ImageView catImage;

    public final TextView catText;

    /**
     * The container is the root, found by its layout tag rather than by id, which is why only its
     * tag is cleared.
     */
    private final FrameLayout catContainer;

    private final View.OnClickListener mCallback;

    private SortCallback callback;

    private ResponseCategoriesModel category;

    private long mDirtyFlags = -1L;

    public RowCircleCategoryBinding(android.databinding.DataBindingComponent bindingComponent,
                                    View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES,
                VIEWS_WITH_IDS);
        this.catImage = (ImageView) bindings[1];
        this.catText = (TextView) bindings[2];
        this.catContainer = (FrameLayout) bindings[0];
        this.catContainer.setTag(null);
        setRootTag(root);
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The listener must exist before invalidateAll, so that the first executeBindings can
        // attach it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-refresh flag; 1 is the callback and 2 is the category.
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
        // Id 9 sets the callback and id 41 sets the category; any other id returns false.
        if (9 == variableId) {
            setCallback((SortCallback) variable);
        } else if (41 == variableId) {
            setCategory((ResponseCategoriesModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallback(SortCallback callback) {
        this.callback = callback;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setCategory(ResponseCategoriesModel category) {
        this.category = category;
        synchronized (this) {
            mDirtyFlags |= 2L;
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
        SortCallback callback = this.callback;
        ResponseCategoriesModel category = this.category;
        // Only bit 4 has an effect here. A new category (2) or callback (1) changes nothing on
        // screen, because the click reads both fields when it happens.
        if ((4 & dirtyFlags) != 0) {

            this.catContainer.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {

        // localize variables for thread safety
        SortCallback callback = this.callback;
        boolean callbackJavaLangObjectNull = false;
        // The category read here is the latest one set, whether or not a rebind has run since.
        ResponseCategoriesModel category = this.category;


        // With no callback set, the click is ignored.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.onClick(category);
        }
    }

    public static RowCircleCategoryBinding inflate(LayoutInflater inflater,
                                                   ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RowCircleCategoryBinding inflate(LayoutInflater inflater,
                                                   ViewGroup root, boolean attachToRoot,
                                                   android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout and returns the binding, cast to this class.
        return (RowCircleCategoryBinding) android.databinding.DataBindingUtil.inflate(inflater,
                R.layout.row_circle_category, root, attachToRoot, bindingComponent);
    }

    public static RowCircleCategoryBinding bind(View view,
                                                android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException when the view's tag does not name this layout.
        if (!"layout/row_circle_category_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new RowCircleCategoryBinding(bindingComponent, view);
    }
}
