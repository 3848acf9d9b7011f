/*
 * Binds the sort dialog layout: a root frame, plus an inner linear layout found by id. It keeps a
 * view model, but no view value depends on it, so each binding pass only copies and clears the
 * dirty flags.
 */
package ir.velrelix.offer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.viewModel.SortDialogViewModel;

public class SortDialogFragBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * The inner linear layout has no binding tag, so it is found by id and placed in slot 1. Slot
     * 0 is the tagged root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dialogLinear, 1);
    }
    public final LinearLayout dialogLinear;
    public final FrameLayout root;
    // values
    private SortDialogViewModel viewModel;

    /**
     * Starts with every bit set, so a pass is pending until the first executeBindings.
     * invalidateAll later sets only 0x2.
     */
    private long mDirtyFlags = -1L;

    public SortDialogFragBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.dialogLinear = (LinearLayout) bindings[1];
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only variable id 39 is accepted. Any other id returns false.
        if (39 == variableId) {
            setViewModel((SortDialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SortDialogViewModel viewModel) {
        // Stores the view model without a dirty bit or a rebind. Nothing in this class reads it.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static SortDialogFragBinding bind(View view, DataBindingComponent component) {
        // A root without this layout's marker tag makes bind throw instead of building the
        // binding.
        if (!"layout/sort_dialog_frag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SortDialogFragBinding(component, view);
    }

}
