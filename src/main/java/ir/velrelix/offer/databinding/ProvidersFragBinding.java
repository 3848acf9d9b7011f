/*
 * Binds the providers_frag layout: a scroll view containing a provider count text and a recycler.
 * Both are found once in the constructor and kept in final fields. A StoresViewModel given through
 * setVariable id 42 or setViewModel is only stored. executeBindings clears the dirty flags and
 * sets no view.
 */
package ir.velrelix.offer.databinding;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.viewModel.StoresViewModel;

public class ProvidersFragBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // providerCount is read from slot 1 and providersRcl from slot 2 of the mapped array; slot
        // 0 holds the root.
        VIEWS_WITH_IDS.put(R.id.providerCount, 1);
        VIEWS_WITH_IDS.put(R.id.providersRcl, 2);
    }

    private final NestedScrollView rootScroll;

    public final TextView providerCount;

    public final RecyclerView providersRecycler;

    private StoresViewModel viewModel;

    /**
     * Starts fully dirty; the constructor's invalidateAll narrows it to 2, the only flag used
     * here.
     */
    private long mDirtyFlags = -1L;

    public ProvidersFragBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots in all: the root plus the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES,
                VIEWS_WITH_IDS);
        this.rootScroll = (NestedScrollView) bindings[0];
        // The root was located by its layout tag, so that tag is cleared; the id-mapped views keep
        // theirs.
        this.rootScroll.setTag(null);
        this.providerCount = (TextView) bindings[1];
        this.providersRecycler = (RecyclerView) bindings[2];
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
        // Only id 42 is accepted; every other id returns false.
        if (42 == variableId) {
            setViewModel((StoresViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(StoresViewModel viewModel) {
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

    public static ProvidersFragBinding bind(View view,
                                            android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag does not name this layout is refused with a RuntimeException instead of
        // being cast.
        if (!"layout/providers_frag_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new ProvidersFragBinding(bindingComponent, view);
    }
}
