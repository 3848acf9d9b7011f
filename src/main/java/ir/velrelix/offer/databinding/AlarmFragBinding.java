/*
 * Binds the alarm screen layout: its root frame, a "no alarm" text and a recycler. The class holds
 * a view model but binds no values into the views, so a binding pass only copies and clears the
 * dirty flags.
 */
package ir.velrelix.offer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.viewModel.AlarmViewModel;

public class AlarmFragBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * The two views found by id go to slots 1 and 2. Slot 0 is the tagged root frame.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.noAlarmText, 1);
        sViewsWithIds.put(R.id.alarmRecycler, 2);
    }
    public final RecyclerView alarmRecycler;
    public final FrameLayout root;
    public final TextView noAlarmText;
    // values
    private AlarmViewModel viewModel;

    /**
     * Starts with every bit set, so a pass is pending until the first executeBindings.
     * invalidateAll later sets only 0x2.
     */
    private long mDirtyFlags = -1L;

    public AlarmFragBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.alarmRecycler = (RecyclerView) bindings[2];
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.noAlarmText = (TextView) bindings[1];
        setRootTag(root);
        // Schedules the first pass. That pass only clears the flags, because no view value depends
        // on the view model.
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
        // Only variable id 7 is accepted. Any other id returns false.
        if (7 == variableId) {
            setViewModel((AlarmViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AlarmViewModel viewModel) {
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

    public static AlarmFragBinding bind(View view, DataBindingComponent component) {
        // A root without this layout's marker tag makes bind throw instead of building the
        // binding.
        if (!"layout/alarm_frag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AlarmFragBinding(component, view);
    }

}
