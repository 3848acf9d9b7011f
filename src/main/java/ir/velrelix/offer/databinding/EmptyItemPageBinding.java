/*
 * Binds the empty_item_page layout, whose only mapped view is a root FrameLayout. The view model
 * can be supplied through setVariable with id 41 or through setViewModel, but it is only stored,
 * and executeBindings() does nothing beyond clearing the dirty flags. The static inflate overloads
 * build the binding through DataBindingUtil. bindView wraps a view that is already inflated and
 * carries the layout's tag.
 */
package ir.velrelix.offer.databinding;

import android.view.View;

import ir.velrelix.offer.newstyle.viewModel.EmptyItemPageViewModel;

public class EmptyItemPageBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view is looked up by id, so mapBindings gets a single slot, which holds the root.
     */
    private static final android.util.SparseIntArray viewsWithIds = null;
    // views
    private final android.widget.FrameLayout root;
    // variables
    private EmptyItemPageViewModel viewModel;

    // status
    private long dirtyFlags = -1;

    public EmptyItemPageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.root = (android.widget.FrameLayout) bindings[0];
        // The layout marker tag is cleared from the root before setRootTag links the root to this
        // binding.
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only flag ever set, and it only marks a pending pass.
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
        // Returns true only for id 41. Other ids return false.
        if (41 == variableId) {
            setViewModel((EmptyItemPageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(EmptyItemPageViewModel viewModel) {
        // No flag is raised and no rebind is requested, so setting the view model changes no view.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock makes hasPendingBindings() return false after the
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static EmptyItemPageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup viewGroup, boolean attachToParent) {
        // Uses the component from DataBindingUtil.getDefaultComponent(). To supply a different one, call the
        // four-argument overload.
        return inflate(inflater, viewGroup, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static EmptyItemPageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup viewGroup, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        // The cast requires that DataBindingUtil returns EmptyItemPageBinding for empty_item_page.
        return (EmptyItemPageBinding) android.databinding.DataBindingUtil.inflate(inflater, ir.velrelix.offer.R.layout.empty_item_page, viewGroup, attachToParent, bindingComponent);
    }
    public static EmptyItemPageBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's marker, including null, throws a RuntimeException.
        if ("layout/empty_item_page_0".equals(view.getTag()))
            return new EmptyItemPageBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
