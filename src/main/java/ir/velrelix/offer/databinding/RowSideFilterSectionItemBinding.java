/*
 * Binds one filter row: a name text, a checked-count text and a background frame. Their values
 * come from a ResponseFiltersModel. Setting the model or the callback raises a dirty bit. When the
 * model bit or the full-refresh bit is set, executeBindings reads the model and pushes text,
 * visibility, background and font through the binding adapters. A click on the background frame
 * hands the model that is current at click time to the FilterCallback.
 */
package ir.velrelix.offer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.bindingAdapter.CustomBindingAdapter;
import ir.velrelix.offer.newstyle.models.response.ResponseFiltersModel;
import ir.velrelix.offer.newstyle.viewModel.callback.FilterCallback;

public class RowSideFilterSectionItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;

    /**
     * There is no id table because all three views are found by their binding tags, in slots 0 to
     * 2.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView checkedCountText;
    private final FrameLayout backgroundFrame;

    public final TextView nameText;
    // callbacks
    private final View.OnClickListener mCallback3;
    // values
    private FilterCallback filterCallback;
    private ResponseFiltersModel filterModel;

    /**
     * Dirty bits are 0x1 for the callback, 0x2 for the model and 0x4 for a full refresh.
     */
    private long mDirtyFlags = -1L;

    public RowSideFilterSectionItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.checkedCountText = (TextView) bindings[2];
        this.checkedCountText.setTag(null);
        this.backgroundFrame = (FrameLayout) bindings[0];
        this.backgroundFrame.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Variable id 9 sets the callback and id 18 sets the model. Any other id returns false.
        if (9 == variableId) {
            setCallback((FilterCallback) variable);
        } else if (18 == variableId) {
            setModel((ResponseFiltersModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The 0x1 bit alone triggers no view update, because executeBindings tests only 0x6 and 0x4.
     * The new callback is used on the next click.
     */
    public void setCallback(FilterCallback callback) {
        this.filterCallback = callback;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setModel(ResponseFiltersModel model) {
        this.filterModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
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
        Boolean modelHasChecked = null;
        java.lang.String nameModel = null;
        Integer modelChecked_count = null;
        boolean modelHasCheckedUnboxed = false;
        String modelChecked_countText = null;
        int filterNameJavaLangObjectNullFilterNameSortClickBackColorFilterNameSortClickBack = 0;
        FilterCallback callback = this.filterCallback;
        java.lang.Boolean itemClickModel = null;
        ResponseFiltersModel model = this.filterModel;
        boolean itemClickJavaLangObjectNull = false;

        // The mask 0x6 means the model changed or a full refresh is due. If the model is null,
        // every field read below stays null.
        if ((dirtyFlags & 0x6L) != 0) {
            if (model != null) {
                // read model.has_checked
                modelHasChecked = model.getHas_checked();
                // read model.checked_count
                modelChecked_count = model.getChecked_count();
                // read model.itemClick
                itemClickModel = model.itemClick;
                // read model.name
                nameModel = model.getName();
            }


            // unbox model.has_checked
            modelHasCheckedUnboxed = DynamicUtil.safeUnbox(modelHasChecked);
            // read ""+model.checked_count
            modelChecked_countText = "" + modelChecked_count;
            // unbox model.itemClick
            itemClickJavaLangObjectNull = DynamicUtil.safeUnbox(itemClickModel);
            if ((dirtyFlags & 0x6L) != 0) {
                if (itemClickJavaLangObjectNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // pick the background drawable by model.itemClick
            filterNameJavaLangObjectNullFilterNameSortClickBackColorFilterNameSortClickBack = itemClickJavaLangObjectNull ? R.drawable.sort_click_back_color : R.drawable.sort_click_back;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns a null Boolean into false, so a null has_checked hides the count and
            // a null itemClick gives the plain background and a normal font. The expression "" +
            // null yields the text "null", so a missing count shows as "null". For example,
            // itemClick true gives sort_click_back_color and a bold name.
            CustomBindingAdapter.showHide(this.checkedCountText,
                    modelHasCheckedUnboxed);
            TextViewBindingAdapter.setText(this.checkedCountText, modelChecked_countText);
            CustomBindingAdapter.setBackgroundResource(this.backgroundFrame, filterNameJavaLangObjectNullFilterNameSortClickBackColorFilterNameSortClickBack);
            TextViewBindingAdapter.setText(this.nameText, nameModel);
            CustomBindingAdapter.setBoldFont(this.nameText,
                    itemClickJavaLangObjectNull);
        }
        // The frame's listener is attached only on a full refresh. A later model or callback
        // change reuses the same listener.
        if ((dirtyFlags & 0x4L) != 0) {
            this.backgroundFrame.setOnClickListener(mCallback3);
        }
    }


    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // model
        ResponseFiltersModel model = this.filterModel;
        // callback
        FilterCallback callback = this.filterCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;


        // The model and the callback are read when the click happens, not when the row was last
        // bound. A null callback ignores the click, and the model passed on may be null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.onClick(model);
        }
    }

    public static RowSideFilterSectionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    public static RowSideFilterSectionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        // Inflates row_side_filter_section_item through DataBindingUtil, which builds this binding
        // for the tagged root.
        return (RowSideFilterSectionItemBinding) DataBindingUtil.inflate(inflater, R.layout.row_side_filter_section_item, root, attachToRoot, component);
    }


    public static RowSideFilterSectionItemBinding bind(View view, DataBindingComponent component) {
        // A root without this layout's marker tag makes bind throw instead of building the
        // binding.
        if (!"layout/row_side_filter_section_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowSideFilterSectionItemBinding(component, view);
    }

}
