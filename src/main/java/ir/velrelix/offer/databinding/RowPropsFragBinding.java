/*
 * Shows one key/value pair from a ResponseTagsModel in two text views of the row_props_frag
 * layout. setModel marks bit 0x1 and requests a rebind. executeBindings takes and clears the
 * flags, and on either the model bit or the initial bit 0x2 it reads the key and value and writes
 * them to keyText and valueText. Because the mask covers the initial bit, the first pass writes
 * both texts even when no model has been set.
 */
package ir.velrelix.offer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.models.response.ResponseTagsModel;

public class RowPropsFragBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();
    public final android.widget.LinearLayout mainLinear;
    private final android.widget.LinearLayout rootLayout;
    // views
    public final android.widget.TextView keyText;
    public final android.widget.TextView valueText;
    // variables
    private ResponseTagsModel model;

    static {
        // mainLinear has no binding expression, so it is found by id and placed at slot 3.
        viewIndexes.put(R.id.mainLinear, 3);
    }

    private long mDirtyFlags = -1;

    public RowPropsFragBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 1 holds valueText and slot 2 holds keyText, so swapping the two casts below would
        // swap the displayed texts.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIndexes);
        this.mainLinear = (android.widget.LinearLayout) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Tags on bound views are cleared after mapping; mainLinear, which is found by id, keeps
        // its own tag.
        this.rootLayout.setTag(null);
        this.keyText = (android.widget.TextView) bindings[2];
        this.keyText.setTag(null);
        this.valueText = (android.widget.TextView) bindings[1];
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2. Mask 0x3 includes that bit, so one pass rewrites
            // both texts.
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
        switch (variableId) {
            // Only id 35 is accepted, and it matches the id that setModel notifies.
            case 35: {
                setModel((ir.velrelix.offer.newstyle.models.response.ResponseTagsModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setModel(ResponseTagsModel Model) {
        this.model = Model;
        synchronized (this) {
            // Bit 0x1 falls inside mask 0x3, so the next pass rewrites both texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so a setModel that runs during the
            // pass sets a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        ResponseTagsModel model = this.model;
        java.lang.String modelValue = null;
        java.lang.String modelKey = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null model leaves the key and value null, and both texts are then set from those
            // nulls.
            if (model != null) {
                // read model.key
                modelKey = model.getKey();
                // read model.value
                modelValue = model.getValue();
            }
        }
        // This uses the same mask as above, so a pass with neither bit set leaves the texts
        // untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.keyText, modelKey);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, modelValue);
        }
    }

    public static RowPropsFragBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RowPropsFragBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (RowPropsFragBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.row_props_frag, root, attachToRoot, bindingComponent);
    }

    public static RowPropsFragBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view carries the row_props_frag layout tag.
        if (!"layout/row_props_frag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowPropsFragBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
