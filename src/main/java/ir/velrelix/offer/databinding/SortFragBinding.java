/*
 * Binds the sort screen. The included message layout is held as a nested binding, and the side
 * category recycler is filled from the view model's catModel. Invalidating, checking for pending
 * work and running a pass each reach into the nested binding too, so the two stay in step. Views
 * other than the side recycler are only exposed as fields.
 */
package ir.velrelix.offer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.bindingAdapter.CustomBindingAdapter;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.viewModel.SortViewModel;

public class SortFragBinding extends ViewDataBinding {

    /**
     * The 8 is the size of the bindings array. It must match the count passed to mapBindings in
     * the constructor.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);

    private static final SparseIntArray sViewsWithIds;

    static {
        // Declares that the view in slot 0 includes "message_layout", whose binding goes in slot 2
        // and is inflated from R.layout.message_layout.
        sIncludes.setIncludes(
                0,
                new String[]{"message_layout"},
                new int[]{2},
                new int[]{R.layout.message_layout});

        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 3 to 7. Slot 1, the side recycler, is found by its tag.
        sViewsWithIds.put(R.id.swipeToRefresh, 3);
        sViewsWithIds.put(R.id.catMainFrame, 4);
        sViewsWithIds.put(R.id.sortNestedScroll, 5);
        sViewsWithIds.put(R.id.catImageBanner, 6);
        sViewsWithIds.put(R.id.sortMainRecycler, 7);
    }
    public final RoundedImageView catImage;
    public final FrameLayout catMainFrame;
    private final FrameLayout root;

    public final MessageLayoutBinding messageLayout;
    public final RecyclerView mainRecycler;
    public final NestedScrollView scrollView;
    public final RecyclerView sideCategoryRecycler;
    public final SwipeRefreshLayout swipeRefresh;
    // values
    private SortViewModel viewModel;

    private long mDirtyFlags = -1L;

    public SortFragBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.catImage = (RoundedImageView) bindings[6];
        this.catMainFrame = (FrameLayout) bindings[4];
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.messageLayout = (MessageLayoutBinding) bindings[2];
        // Registers the included binding as contained in this one, linking it to this binding.
        setContainedBinding(this.messageLayout);
        this.mainRecycler = (RecyclerView) bindings[7];
        this.scrollView = (NestedScrollView) bindings[5];
        this.sideCategoryRecycler = (RecyclerView) bindings[1];
        this.sideCategoryRecycler.setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Dirty bits are 0x2 for the view model and 0x4 for a full refresh.
            mDirtyFlags = 0x4L;
        }
        // A full refresh here also marks the included layout for a full refresh.
        messageLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if the included binding has any, even when this binding's own flags are
        // clear.
        if (messageLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 40 is accepted. Any other id returns false.
        if (40 == variableId) {
            setViewModel((SortViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SortViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GeneralResponseObject viewModelCatModel = null;
        SortViewModel viewModel = this.viewModel;

        // The mask 0x6 covers a view-model change or a full refresh. A null view model passes a
        // null catModel to the adapter.
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                // read viewModel.catModel
                viewModelCatModel = viewModel.getCatModel();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            CustomBindingAdapter.addSideCategoryItems(this.sideCategoryRecycler, viewModelCatModel);
        }
        // Runs the included binding's pass after this binding's own views are set, so both refresh
        // in one pass.
        executeBindingsOn(messageLayout);
    }

    public static SortFragBinding bind(View view, DataBindingComponent component) {
        // A root without this layout's marker tag makes bind throw instead of building the
        // binding.
        if (!"layout/sort_frag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SortFragBinding(component, view);
    }

}
