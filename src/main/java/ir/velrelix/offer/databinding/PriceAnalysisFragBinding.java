/*
 * Binds the price_analysis_frag layout: a bar chart and a line chart, each with hint texts, inside
 * a scroll view. The constructor looks up the views once and exposes them as final fields; no view
 * values are computed here. A view model passed through setVariable (id 31) or setViewModel is
 * only stored, and executeBindings only resets the dirty flags.
 */
package ir.velrelix.offer.databinding;

import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import ir.velrelix.offer.R;
import ir.velrelix.offer.newstyle.viewModel.PriceAnalysisViewModel;

public class PriceAnalysisFragBinding extends android.databinding.ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // Each number is the array slot the constructor reads that view from; for example, chart
        // is slot 6 and chartHintTv is slot 7.
        VIEWS_WITH_IDS.put(R.id.barLinear, 1);
        VIEWS_WITH_IDS.put(R.id.hint1Tv, 2);
        VIEWS_WITH_IDS.put(R.id.columnChart, 3);
        VIEWS_WITH_IDS.put(R.id.lineLinear, 4);
        VIEWS_WITH_IDS.put(R.id.hint2Tv, 5);
        VIEWS_WITH_IDS.put(R.id.chart, 6);
        VIEWS_WITH_IDS.put(R.id.chartHintTv, 7);
    }

    public final LinearLayout barLinear;

    public final LineChart chart;

    public final TextView chartHintText;

    public final BarChart columnChart;

    public final TextView hint1Text;

    public final TextView hint2Text;

    public final LinearLayout lineLinear;

    public final NestedScrollView nestedScroll;

    private PriceAnalysisViewModel viewModel;

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 2, the only flag
     * this binding ever sets.
     */
    private long mDirtyFlags = -1L;

    public PriceAnalysisFragBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: slot 0 is the root scroll view, and slots 1 to 7 come from VIEWS_WITH_IDS.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES,
                VIEWS_WITH_IDS);
        this.barLinear = (LinearLayout) bindings[1];
        this.chart = (LineChart) bindings[6];
        this.chartHintText = (TextView) bindings[7];
        this.columnChart = (BarChart) bindings[3];
        this.hint1Text = (TextView) bindings[2];
        this.hint2Text = (TextView) bindings[5];
        this.lineLinear = (LinearLayout) bindings[4];
        this.nestedScroll = (NestedScrollView) bindings[0];
        // Only the root was found by its binding tag, so only its tag is cleared; the other views
        // were found by id and keep theirs.
        this.nestedScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
        // There are no child bindings, so once the flags are clear nothing is left to run.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 31 is reported as not set by returning false.
        if (31 == variableId) {
            setViewModel((PriceAnalysisViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(PriceAnalysisViewModel viewModel) {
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
    }

    public static PriceAnalysisFragBinding bind(View view,
                                               android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout, before the constructor casts its
        // children.
        if (!"layout/price_analysis_frag_0".equals(view.getTag())) {
            throw new RuntimeException(
                    "view tag isn't correct on view:" + view.getTag());
        }
        return new PriceAnalysisFragBinding(bindingComponent, view);
    }
}
