/*
 * Binds the all_editor_frag layout. The constructor takes the root FrameLayout and the editor
 * RecyclerView from a two-slot array and schedules a first pass. The view model can be set through
 * setVariable or setViewModel, but it is only stored: no dirty bit is raised, and
 * executeBindings() just clears the flags, so no view is written from it.
 */
package ir.velrelix.offer.databinding;

import android.view.View;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.viewModel.AllEditorViewModel;

public class AllEditorFragBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;

    static
    {
        viewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView goes into slot 1 of the array filled by mapBindings. Slot 0 is the
        // root, so the array has two slots.
        viewsWithIds.put(R.id.editorRecycler, 1);
    }
    // views
    public final android.support.v7.widget.RecyclerView editorRecycler;
    public final android.widget.FrameLayout root;
    // variables
    private AllEditorViewModel viewModel;

    // status
    private long dirtyFlags = -1;

    public AllEditorFragBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.editorRecycler = (android.support.v7.widget.RecyclerView) bindings[1];
        this.root = (android.widget.FrameLayout) bindings[0];
        // The root's tag holds the layout marker that bindView checks. It is cleared here, and
        // setRootTag then links this binding to the root view.
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only flag used. It keeps hasPendingBindings() true until the next
            // executeBindings() clears it.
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
        // Returns true only for id 8. Any other id returns false and leaves the binding unchanged.
        if (8 == variableId) {
            setViewModel((AllEditorViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AllEditorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass copies and zeroes the flags under the lock and does nothing else. Nothing is
        // read from the view model.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static AllEditorFragBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's marker is accepted. Any other tag, including
        // null, throws a RuntimeException.
        if ("layout/all_editor_frag_0".equals(view.getTag()))
            return new AllEditorFragBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
