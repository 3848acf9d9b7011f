/*
 * Binds the fav_frag layout and exposes a RecyclerView and a LinearLayout for other code to fill
 * or show. The constructor takes them, together with the root, from a three-slot array. The view
 * model arrives through setVariable with id 44 or through setViewModel and is only stored.
 * executeBindings() clears the flags and writes no view.
 */
package ir.velrelix.offer.databinding;

import android.view.View;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.viewModel.FavFragViewModel;

public class FavFragBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;

    static
    {
        viewsWithIds = new android.util.SparseIntArray();
        // The two ids map to slots 1 and 2. With the root in slot 0, mapBindings is given three
        // slots.
        viewsWithIds.put(R.id.itemsRcl, 1);
        // R.id.noItemTv is cast to a LinearLayout and stored in noItemView, so the view with that
        // id must be a LinearLayout or the constructor throws.
        viewsWithIds.put(R.id.noItemTv, 2);
    }
    // views
    public final android.support.v7.widget.RecyclerView itemsRecycler;
    public final android.widget.LinearLayout noItemView;
    public final android.widget.FrameLayout root;
    // variables
    private FavFragViewModel viewModel;

    // status
    private long dirtyFlags = -1;

    public FavFragBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.itemsRecycler = (android.support.v7.widget.RecyclerView) bindings[1];
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        this.noItemView = (android.widget.LinearLayout) bindings[2];

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is set. It keeps hasPendingBindings() true until the next pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for id 44. Other ids return false.
        if (44 == variableId) {
            setViewModel((FavFragViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(FavFragViewModel viewModel) {
        // The model is stored without a flag or a rebind, so no view changes.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static FavFragBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's marker, including null, throws a RuntimeException.
        if ("layout/fav_frag_0".equals(view.getTag()))
            return new FavFragBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
