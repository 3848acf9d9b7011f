/*
 * Binds the row_dashboard_section layout: a linear layout holding a section name text and a
 * section type text, both found by id and exposed as public fields. The class takes no binding
 * variables, so executeBindings only clears the dirty flag and sets nothing on the views.
 */
package ir.velrelix.offer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.velrelix.offer.R;

public class RowDashboardSectionBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // sectionName is read from slot 1 and sectionType from slot 2; slot 0 is the root
        // container.
        VIEWS_WITH_IDS.put(R.id.sectionName, 1);
        VIEWS_WITH_IDS.put(R.id.sectionType, 2);
    }

    private final LinearLayout sectionContainer;

    public final TextView sectionName;

    public final TextView sectionType;

    /**
     * Starts fully dirty; the constructor's invalidateAll sets it to 1, the only flag this class
     * uses.
     */
    private long mDirtyFlags = -1L;

    public RowDashboardSectionBinding(android.databinding.DataBindingComponent bindingComponent,
                                      View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES,
                VIEWS_WITH_IDS);
        this.sectionContainer = (LinearLayout) bindings[0];
        // The root was found by its layout tag, so that tag is cleared; the id-mapped texts keep
        // theirs.
        this.sectionContainer.setTag(null);
        this.sectionName = (TextView) bindings[1];
        this.sectionType = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        // There are no child bindings, so clear flags mean nothing is pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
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

    public static RowDashboardSectionBinding bind(View view,
                                                  android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag is refused with a RuntimeException.
        if (!"layout/row_dashboard_section_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new RowDashboardSectionBinding(bindingComponent, view);
    }
}
