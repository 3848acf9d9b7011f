/*
 * Maps the row_profile_nav layout's root, icon, text and red bubble views into public fields and
 * holds a ProfileNavCallback. No view in this layout is bound to a variable. setCallback only
 * stores the reference, and executeBindings only clears the pending flags, so this class never
 * writes to the views after mapping them.
 */
package ir.velrelix.offer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.viewModel.callback.ProfileNavCallback;

public class RowProfileNavBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();
    public final android.widget.ImageView icon;
    public final android.widget.TextView itemText;
    public final android.view.View redBubble;
    public final android.widget.LinearLayout root;
    // variables
    private ProfileNavCallback callback;

    static {
        // The icon, bubble and text carry no binding expressions, so they are found by id at slots
        // 1, 2 and 3; the root takes slot 0.
        viewIndexes.put(R.id.iconIv, 1);
        viewIndexes.put(R.id.redBubble, 2);
        viewIndexes.put(R.id.itemTv, 3);
    }

    private long mDirtyFlags = -1;

    public RowProfileNavBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIndexes);
        this.icon = (android.widget.ImageView) bindings[1];
        this.itemText = (android.widget.TextView) bindings[3];
        this.redBubble = (android.view.View) bindings[2];
        this.root = (android.widget.LinearLayout) bindings[0];
        // Only the root has a binding tag, so only its tag is cleared.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only flag. It keeps hasPendingBindings true until the next pass
            // clears it.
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
            // Id 29 is the only variable accepted; any other id returns false.
            case 29: {
                setCallback((ir.velrelix.offer.newstyle.viewModel.callback.ProfileNavCallback) variable);
                return true;
            }
        }
        return false;
    }

    public void setCallback(ProfileNavCallback Callback) {
        // No dirty bit or rebind follows, because no view depends on the callback.
        this.callback = Callback;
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
            // Nothing reads the snapshot. Zeroing the flags is what makes hasPendingBindings
            // return false afterwards.
            mDirtyFlags = 0;
        }
    }

    public static RowProfileNavBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RowProfileNavBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (RowProfileNavBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.row_profile_nav, root, attachToRoot, bindingComponent);
    }

    public static RowProfileNavBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view carries the row_profile_nav layout tag.
        if (!"layout/row_profile_nav_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowProfileNavBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
