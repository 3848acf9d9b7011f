/*
 * Binds the category detail screen's header. The title text comes from the view model's catTitle,
 * and a back button click goes to a SimpleCallback. The recycler is only exposed as a field.
 * Setting the view model raises a dirty bit, and the next pass re-reads the title. The back
 * listener is attached once, and it reads the callback field at click time.
 */
package ir.velrelix.offer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rey.material.widget.Button;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.viewModel.SortDetailViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.SortDetailCallback;

public class SortDetailFragBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;

    /**
     * The recycler has no binding tag, so it is found by id and placed in slot 3. Slots 0 to 2
     * hold the root, the back button and the title.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler, 3);
    }
    public final TextView catTitle;
    private final LinearLayout root;

    public final RecyclerView recycler;
    public final Button backButton;
    // callbacks
    private final View.OnClickListener mCallback10;
    // values
    private SimpleCallback backCallback;
    private SortDetailViewModel viewModel;
    private SortDetailCallback callback;

    /**
     * Dirty bits are 0x1 for the view model, 0x2 for the back callback and 0x8 for a full refresh.
     */
    private long mDirtyFlags = -1L;

    public SortDetailFragBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.catTitle = (TextView) bindings[2];
        this.catTitle.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.backButton = (Button) bindings[1];
        this.backButton.setTag(null);
        this.recycler = (RecyclerView) bindings[3];
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        // Variable id 38 sets the view model, 37 the back callback and 15 the callback. Any other
        // id returns false.
        if (38 == variableId) {
            setViewModel((SortDetailViewModel) variable);
        } else if (37 == variableId) {
            setBackCallback((SimpleCallback) variable);
        } else if (15 == variableId) {
            setCallback((SortDetailCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SortDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    public void setBackCallback(SimpleCallback backCallback) {
        this.backCallback = backCallback;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    public void setCallback(SortDetailCallback callback) {
        // Stores the callback without a dirty bit or a rebind. Nothing else in this class reads
        // it.
        this.callback = callback;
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
        java.lang.String viewModelCatTitle = null;
        SortDetailViewModel viewModel = this.viewModel;
        SimpleCallback backCallback = this.backCallback;

        // The mask 0x9 is the view-model bit plus the full-refresh bit, so changing only the back
        // callback leaves the title alone. A null view model sets the title to null.
        if ((dirtyFlags & 0x9L) != 0) {
            if (viewModel != null) {
                // read viewModel.catTitle
                viewModelCatTitle = viewModel.getCatTitle();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.catTitle, viewModelCatTitle);
        }
        // The back listener is attached only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(mCallback10);
        }
    }


    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // backCallback != null
        boolean backCallbackJavaLangObjectNull = false;
        // backCallback
        SimpleCallback backCallback = this.backCallback;


        // A null back callback makes the tap do nothing.
        backCallbackJavaLangObjectNull = (backCallback) != (null);
        if (backCallbackJavaLangObjectNull) {


            backCallback.onClick();
        }
    }

    public static SortDetailFragBinding bind(View view, DataBindingComponent component) {
        // A root without this layout's marker tag makes bind throw instead of building the
        // binding.
        if (!"layout/sort_detail_frag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SortDetailFragBinding(component, view);
    }

}
