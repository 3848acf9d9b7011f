/*
 * Binds the props_frag layout: a scroll view holding a linear layout and a recycler, exposed as
 * fields after a single lookup in the constructor. The PropsViewModel from setVariable id 33 or
 * setViewModel is kept in a field but feeds no view here. executeBindings only clears the dirty
 * flags.
 */
package ir.velrelix.offer.databinding;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.viewModel.PropsViewModel;

public class PropsFragBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // The numbers are the array slots the constructor reads: propLinear from slot 1 and
        // propsRecycler from slot 2, while slot 0 is the root.
        VIEWS_WITH_IDS.put(R.id.propLinear, 1);
        VIEWS_WITH_IDS.put(R.id.propsRecycler, 2);
    }

    private final NestedScrollView rootScroll;

    public final LinearLayout propLinear;

    public final RecyclerView propsRecycler;

    private PropsViewModel viewModel;

    /**
     * Starts fully dirty; invalidateAll then sets it to 2, the only bit this class uses.
     */
    private long mDirtyFlags = -1L;

    public PropsFragBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES,
                VIEWS_WITH_IDS);
        this.rootScroll = (NestedScrollView) bindings[0];
        // The root is found by its layout tag, which is cleared once mapped; the id-mapped
        // children are left untouched.
        this.rootScroll.setTag(null);
        this.propLinear = (LinearLayout) bindings[1];
        this.propsRecycler = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
        // Any other id returns false, meaning the variable was not applied.
        if (33 == variableId) {
            setViewModel((PropsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(PropsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static PropsFragBinding bind(View view,
                                        android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag is refused with a RuntimeException.
        if (!"layout/props_frag_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new PropsFragBinding(bindingComponent, view);
    }
}
