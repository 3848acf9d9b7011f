/*
 * Shows a list of items in a recycler. newInstance stores the list, an id and a lowest price in
 * the fragment arguments. onViewCreated reads them back and gives the list to the view model and
 * to a GroupItemsAdapter, then reports the screen to analytics. The adapter receives two
 * callbacks: the one passed to newInstance and goOutItemsCallback, which opens the item's redirect
 * target. onViewCreated uses the groupItemsViewModel field, so getViewModel must have assigned it
 * first.
 */
package ir.velrelix.offer.newstyle.frag.itemdetail;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.databinding.GroupItemsFragBinding;
import ir.velrelix.offer.newstyle.activity.DefaultFragment;
import ir.velrelix.offer.newstyle.adapter.GroupItemsAdapter;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.viewModel.GroupItemsViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallback;

import java.io.Serializable;
import java.util.List;

public class GroupItemsFrag extends DefaultFragment<GroupItemsFragBinding, GroupItemsViewModel> {

    GroupItemsFragBinding groupItemsFragBinding;

    GroupItemsViewModel groupItemsViewModel;

    GroupItemsAdapter groupItemsAdapter;

    /**
     * These three values are filled from the arguments in onViewCreated; newInstance only writes
     * them into the Bundle.
     */
    private List<ResponseItemsModel> items;
    private String itemId;
    private float lowestPrice = 0;
    ItemsCallback itemsCallback;

    /**
     * Items, id and lowest price go in the arguments, so they survive recreation. The callback is
     * set on the field, and a recreated fragment has none.
     */
    public static GroupItemsFrag newInstance(List<ResponseItemsModel> items,
                                             String itemId, Float lowestPrice, ItemsCallback callback) {
        GroupItemsFrag groupItemsFrag = new GroupItemsFrag();
        Bundle args = new Bundle();
        // The cast requires the list's runtime class to implement Serializable; otherwise a
        // ClassCastException is thrown here, before any arguments are set.
        args.putSerializable("items", (Serializable) items);
        args.putString("itemId", itemId);
        args.putFloat("lowestPrice", lowestPrice);
        groupItemsFrag.setArguments(args);
        groupItemsFrag.itemsCallback = callback;
        return groupItemsFrag;
    }

    @Override
    protected int getBindingVariables() {
        return 20;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_items_frag;
    }

    @Override
    public GroupItemsViewModel getViewModel() {
        // Besides returning the view model, this stores it in the field that onViewCreated reads;
        // ViewModelProviders scopes it to this fragment, so later calls return the same instance.
        groupItemsViewModel = ViewModelProviders.of(this).get(GroupItemsViewModel.class);
        return groupItemsViewModel;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any failure is printed and sent to Crashlytics instead of crashing, which leaves the
        // screen partly set up; this covers null arguments on an instance not made by newInstance,
        // a failed cast, or an unset view model.
        try {
            groupItemsFragBinding = getViewDataBinding();
            items = (List<ResponseItemsModel>) getArguments().getSerializable("items");
            itemId = getArguments().getString("itemId");
            lowestPrice = getArguments().getFloat("lowestPrice");

            // The view model and the adapter receive the same list reference.
            groupItemsViewModel.setItemsModelList(items);

            // goOutItemsCallback is an instance field initialized at construction, so it is
            // already non-null here even though it is declared further down.
            groupItemsAdapter = new GroupItemsAdapter(itemsCallback, goOutItemsCallback, itemId, lowestPrice);
            groupItemsFragBinding.groupItemsRecycler.setAdapter(groupItemsAdapter);
            groupItemsAdapter.addItems(items);

            // Applies pending binding changes now instead of on the next frame.
            groupItemsFragBinding.executePendingBindings();
            reportToAnalytics();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

    }

    /**
     * Strips every "Frag" from the class name and appends the login state, e.g. "GroupItems:
     * Registered" when the session id is non-empty, otherwise "GroupItems: Unregistered".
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


    /**
     * Builds the clicked item's redirect listener for the current activity and fires it at once,
     * passing null as the view.
     */
    public ItemsCallback goOutItemsCallback = new ItemsCallback() {
        @Override
        public void onClick(ResponseItemsModel item) {
            item.getGoToRedirectUrlOnClickListener(getActivity()).onClick(null);
        }
    };

    @Override
    public String getPageTitle() {
        return "سایر فروشگاه‌ها";
    }
}
