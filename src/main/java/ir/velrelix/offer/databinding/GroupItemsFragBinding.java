/*
 * Binds the group_items_frag layout, whose root is itself the RecyclerView, to a
 * GroupItemsViewModel's item list. setViewModel stores the model, raises bit 0x1 and schedules a
 * rebind. executeBindings() then reads getItemsModelList() and passes the list to
 * CustomBindingAdapter.addGroupItems. The first pass from invalidateAll() takes the same path, so
 * the adapter is called even before any model is set.
 */
package ir.velrelix.offer.databinding;

import android.view.View;

import ir.velrelix.offer.newstyle.bindingAdapter.CustomBindingAdapter;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.viewModel.GroupItemsViewModel;

import java.util.List;

public class GroupItemsFragBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view is looked up by id. The single slot holds the RecyclerView that is the root.
     */
    private static final android.util.SparseIntArray viewsWithIds = null;
    // views
    public final android.support.v7.widget.RecyclerView groupItemsRecycler;
    // variables
    private GroupItemsViewModel viewModel;

    // status
    private long dirtyFlags = -1;

    public GroupItemsFragBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.groupItemsRecycler = (android.support.v7.widget.RecyclerView) bindings[0];
        // The root's layout tag is cleared, and setRootTag then links this binding to that view.
        this.groupItemsRecycler.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks the first pass and setViewModel raises 0x1. The 0x3 mask in executeBindings() covers
            // both.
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
        // Returns true only for id 20. Other ids return false.
        if (20 == variableId) {
            setViewModel((GroupItemsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(GroupItemsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Raising 0x1 makes the next pass read the list again. Setting the same model again
            // still triggers a full pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        List<ResponseItemsModel> itemsModelList = null;
        GroupItemsViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves itemsModelList null.
            if (viewModel != null) {
                itemsModelList = viewModel.getItemsModelList();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, with flags at 0x2 from invalidateAll() and no model set, the mask test
            // passes, the list stays null, and addGroupItems receives null.
            CustomBindingAdapter.addGroupItems(this.groupItemsRecycler, itemsModelList);
        }
    }
    public static GroupItemsFragBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's marker, including null, throws a RuntimeException.
        if ("layout/group_items_frag_0".equals(view.getTag()))
            return new GroupItemsFragBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
