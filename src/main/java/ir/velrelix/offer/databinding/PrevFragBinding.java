/*
 * Binds the prev_frag layout. The constructor maps the view tree into fields, including a nested
 * MessageLayoutBinding for the included message_layout. invalidateAll, hasPendingBindings and
 * executeBindings each also act on that nested binding, so a rebind of this screen refreshes the
 * message area too. A view model can be stored through setVariable or setViewModel.
 * executeBindings writes no values of its own: it clears the dirty flags and runs the child's
 * pending bindings.
 */
package ir.velrelix.offer.databinding;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.viewModel.PrevViewModel;

public class PrevFragBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(
            6);
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // The include sits inside the view at slot 1, and its binding goes into slot 2, which the
        // constructor casts to MessageLayoutBinding.
        INCLUDES.setIncludes(1, new String[]{"message_layout"},
                new int[]{2},
                new int[]{R.layout.message_layout});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.swipeToRefresh, 3);
        VIEWS_WITH_IDS.put(R.id.nestedScroll, 4);
        VIEWS_WITH_IDS.put(R.id.prevLinear, 5);
    }

    private final FrameLayout frameContainer;

    public final FrameLayout messageContainer;

    public final MessageLayoutBinding messageLayout;

    public final NestedScrollView nestedScroll;

    public final LinearLayout prevLinear;

    public final SwipeRefreshLayout swipeToRefresh;

    private PrevViewModel viewModel;

    /**
     * Starts with every bit set, so the binding counts as pending from creation. The constructor's
     * invalidateAll then narrows it to 4, the only value this class ever stores besides 0.
     */
    private long mDirtyFlags = -1L;

    public PrevFragBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Fills a six-entry array: slot 0 is the root, slot 1 the frame holding the include, slot
        // 2 the included binding, and slots 3 to 5 the views listed in VIEWS_WITH_IDS.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, INCLUDES,
                VIEWS_WITH_IDS);
        this.messageContainer = (FrameLayout) bindings[0];
        // The root and the include's frame are found by their layout tags, which are cleared once
        // mapped; the id-mapped views keep their tags.
        this.messageContainer.setTag(null);
        this.frameContainer = (FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        this.messageLayout = (MessageLayoutBinding) bindings[2];
        setContainedBinding(this.messageLayout);
        this.nestedScroll = (NestedScrollView) bindings[4];
        this.prevLinear = (LinearLayout) bindings[5];
        this.swipeToRefresh = (SwipeRefreshLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        // The included layout is invalidated along with this one; otherwise its views would keep
        // stale values after a full refresh.
        this.messageLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are clear.
        return false ||
                this.messageLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 30 is accepted; any other id returns false, meaning the value was not
        // applied.
        if (30 == variableId) {
            setViewModel((PrevViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(PrevViewModel viewModel) {
        this.viewModel = viewModel;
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
        // Runs the included binding's pending work now, in the same pass as this one.
        executeBindingsOn(this.messageLayout);
    }

    public static PrevFragBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; a view from any other layout gets a
        // RuntimeException before any cast happens.
        if (!"layout/prev_frag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PrevFragBinding(bindingComponent, view);
    }
}
