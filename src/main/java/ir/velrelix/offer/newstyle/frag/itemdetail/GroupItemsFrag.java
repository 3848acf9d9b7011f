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

import java.util.List;

/**
 * Shows the other stores' offers for an item in a list; every setup step runs inside one try, so a
 * failure is logged and not thrown.
 */
public class GroupItemsFrag extends DefaultFragment<GroupItemsFragBinding, GroupItemsViewModel> {

    GroupItemsFragBinding groupItemsFragBinding;

    GroupItemsViewModel groupItemsViewModel;

    GroupItemsAdapter groupItemsAdapter;

    private List<ResponseItemsModel> items;
    private String itemId;
    private float lowestPrice = 0;
    ItemsCallback itemsCallback;

    /**
     * Fields are assigned directly on the new instance, not through a Bundle, so they hold the
     * exact references the caller passed in.
     */
    public static GroupItemsFrag newInstance(List<ResponseItemsModel> items,
                                             String itemId, Float lowestPrice, ItemsCallback callback) {
        GroupItemsFrag groupItemsFrag = new GroupItemsFrag();
        groupItemsFrag.items = items;
        groupItemsFrag.itemId = itemId;
        groupItemsFrag.lowestPrice = lowestPrice;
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
        // Also stores the view model in the field; onViewCreated reads that field without calling
        // this method again.
        groupItemsViewModel = ViewModelProviders.of(this).get(GroupItemsViewModel.class);
        return groupItemsViewModel;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            groupItemsFragBinding = getViewDataBinding();

            groupItemsViewModel.setItemsModelList(items);

            // goOutItemsCallback is a field initializer, so it is already set here; the adapter
            // receives both the caller's callback and this one.
            groupItemsAdapter = new GroupItemsAdapter(itemsCallback, goOutItemsCallback, itemId, lowestPrice);
            groupItemsFragBinding.groupItemsRecycler.setAdapter(groupItemsAdapter);
            groupItemsAdapter.addItems(items);

            groupItemsFragBinding.executePendingBindings();
            reportToAnalytics();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

    }

    private void reportToAnalytics() {
        // For this class the tracked name is "GroupItems", followed by ": Registered" when a
        // session id exists, else ": Unregistered".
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
     * Click handler that hands the clicked item and the current activity to the item's redirect
     * method.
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
