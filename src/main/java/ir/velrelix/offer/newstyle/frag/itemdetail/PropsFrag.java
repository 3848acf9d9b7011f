/*
 * Lists an item's tag models in a recycler. newInstance stores the list in the fragment arguments.
 * onViewCreated reads it back, gives it to the view model and to a PropsAdapter, turns off nested
 * scrolling on newer platforms and reports the screen to analytics. Setup failures are printed and
 * logged to Crashlytics. onViewCreated uses the propsViewModel field, which getViewModel must have
 * assigned first.
 */
package ir.velrelix.offer.newstyle.frag.itemdetail;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.databinding.PropsFragBinding;
import ir.velrelix.offer.newstyle.activity.DefaultFragment;
import ir.velrelix.offer.newstyle.adapter.PropsAdapter;
import ir.velrelix.offer.newstyle.models.response.ResponseTagsModel;
import ir.velrelix.offer.newstyle.viewModel.PropsViewModel;

import java.io.Serializable;
import java.util.List;

public class PropsFrag extends DefaultFragment<PropsFragBinding, PropsViewModel> {
    PropsFragBinding propsFragBinding;

    PropsViewModel propsViewModel;

    PropsAdapter propsAdapter;
    private List<ResponseTagsModel> items;

    /**
     * Items are kept in the fragment arguments, so they survive recreation.
     */
    public static PropsFrag newInstance(List<ResponseTagsModel> resPropsItems) {
        PropsFrag propsFrag = new PropsFrag();
        Bundle args = new Bundle();
        // The cast requires the list's runtime class to implement Serializable; otherwise a
        // ClassCastException is thrown before any arguments are set.
        args.putSerializable("items", (Serializable) resPropsItems);
        propsFrag.setArguments(args);
        return propsFrag;
    }

    @Override
    protected int getBindingVariables() {
        return 33;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.props_frag;
    }

    @Override
    public PropsViewModel getViewModel() {
        // Besides returning the view model, this stores it in the field that onViewCreated reads;
        // the view model is scoped to this fragment.
        propsViewModel = ViewModelProviders.of(this).get(PropsViewModel.class);
        return propsViewModel;
    }

    /**
     * Strips every "Frag" from the class name and appends the login state, e.g. "Props:
     * Registered" when the session id is non-empty.
     */
    private void reportToAnalytics() {
        String name = this.getClass().getSimpleName();
        if (name.contains("Frag")) {
            name = name.replace("Frag", "");
        }
        if (SessionManager.getSessionId().isEmpty())
            AnalyticsTracker.trackScreen(name + ": Unregistered");
        else
            AnalyticsTracker.trackScreen(name + ": Registered");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null arguments, a failed cast or an unset view model are caught here; the screen is then
        // left partly set up.
        try {
            propsFragBinding = getViewDataBinding();
            items = (List<ResponseTagsModel>) getArguments().getSerializable("items");

            // put data
            propsViewModel.setItemsModelList(items);

            // adapter
            propsAdapter = new PropsAdapter();
            propsFragBinding.propsRecycler.setAdapter(propsAdapter);
            propsAdapter.addItems(items);
            // The check is strictly above Lollipop (API 21), so on API 21 itself nested scrolling
            // stays enabled on both views.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                propsFragBinding.propsRecycler.setNestedScrollingEnabled(false);
                propsFragBinding.propLinear.setNestedScrollingEnabled(false);
            }
            // Applies pending binding changes now instead of on the next frame.
            propsFragBinding.executePendingBindings();

            reportToAnalytics();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

    }


    @Override
    public String getPageTitle() {
        return "مشخصات";
    }

}
