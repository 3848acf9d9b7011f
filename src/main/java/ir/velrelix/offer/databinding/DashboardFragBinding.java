/*
 * Binds the dashboard fragment layout and forwards clicks on its TextView to a SimpleCallback. The
 * constructor takes four views from a four-slot array and schedules a first pass with bit 0x4.
 * That pass attaches one shared listener to textView, and the listener looks up the callback only
 * when a click arrives. The view model is stored but raises no dirty bit and drives no view. The
 * swipe-to-refresh and linear layouts are exposed for other code to use.
 */
package ir.velrelix.offer.databinding;

import android.view.View;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.viewModel.DashboardViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;

/**
 * Binding for the dashboard fragment. Clicks on textView reach the SimpleCallback through _internalCallbackOnClick(int,
 * View).
 */
public class DashboardFragBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;

    static
    {
        viewsWithIds = new android.util.SparseIntArray();
        // Only slots 2 and 3 are found by id. textView is not listed here; mapBindings puts it in
        // slot 1, and the root is in slot 0.
        viewsWithIds.put(R.id.swipeToRefresh, 2);
        viewsWithIds.put(R.id.dashboardLinear, 3);
    }
    // views
    public final android.widget.LinearLayout dashboardLinear;
    public final android.widget.FrameLayout root;
    public final android.widget.TextView textView;
    public final android.support.v4.widget.SwipeRefreshLayout swipeToRefresh;
    // variables
    private SimpleCallback callback;
    private DashboardViewModel viewModel;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    // status
    private long dirtyFlags = -1;

    public DashboardFragBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.dashboardLinear = (android.widget.LinearLayout) bindings[3];
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        this.swipeToRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        this.textView = (android.widget.TextView) bindings[1];
        // As with the root, textView's layout tag is cleared once the view has been mapped.
        this.textView.setTag(null);

        setRootTag(root);
        // listeners
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x4 makes executeBindings() attach the click listener.
            dirtyFlags = 0x4L;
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
        // Id 2 sets the callback and id 12 sets the view model. Other ids return false.
        if (2 == variableId) {
            setCallback((SimpleCallback) variable);
        } else if (12 == variableId) {
            setViewModel((DashboardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallback(SimpleCallback callback) {
        this.callback = callback;
        synchronized(this) {
            // Bit 0x1 is raised, but executeBindings() checks only 0x4. A new callback works
            // without any rebind because the click handler reads the field.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(DashboardViewModel viewModel) {
        // The view model is only stored. No dirty bit is raised, no change is notified and no
        // rebind is requested.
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
        SimpleCallback callback = this.callback;
        // The listener is final and shared, so attaching it on a full invalidation is enough for
        // every later callback.
        if ((dirtyFlags & 0x4L) != 0) {
            this.textView.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // Trigger Callback
        SimpleCallback callback = this.callback;
        // Callback Condition
        boolean callbackConditionMet = callback != null;
        // Callback Result
        if (callbackConditionMet) {
            // Nothing happens while callback is null, for example after a click that comes before
            // setCallback.
            callback.onClick();
        }
    }

    public static DashboardFragBinding bindView(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's marker. Any other tag, or null, throws a
        // RuntimeException.
        if ("layout/dashboard_frag_0".equals(view.getTag()))
            return new DashboardFragBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
