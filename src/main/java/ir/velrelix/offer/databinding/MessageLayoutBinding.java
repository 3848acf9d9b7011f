/*
 * Binds message_layout. The constructor takes a root FrameLayout and three views found by id from
 * a four-slot array. With no variables, the binding's only state is its dirty flag:
 * invalidateAll() sets it to 0x1 and the next pass clears it.
 */
package ir.velrelix.offer.databinding;

import android.view.View;

import ir.velrelix.offer.R;

/**
 * Binding for message_layout. Icon, text and button are exposed for other code to fill; executeBindings() sets
 * nothing on them.
 */
public class MessageLayoutBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;

    static
    {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.messageIcon, 1);
        viewsWithIds.put(R.id.messageText, 2);
        viewsWithIds.put(R.id.messageBtn, 3);
    }
    // views
    public final com.rey.material.widget.Button messageButton;
    public final android.widget.ImageView messageIcon;
    public final android.widget.TextView messageText;
    public final android.widget.FrameLayout root;

    // status
    private long dirtyFlags = -1;

    public MessageLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        // The cast requires the view with id messageBtn to be a com.rey.material.widget.Button.
        // Any other widget type throws here.
        this.messageButton = (com.rey.material.widget.Button) bindings[3];
        this.messageIcon = (android.widget.ImageView) bindings[1];
        this.messageText = (android.widget.TextView) bindings[2];

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag. It keeps hasPendingBindings() true until the next pass.
            dirtyFlags = 0x1L;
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
        // Returns true for any id, though this binding has no variable to store the value in.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags is the pass's only effect.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static MessageLayoutBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's marker, including null, throws a RuntimeException.
        if ("layout/message_layout_0".equals(view.getTag()))
            return new MessageLayoutBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
