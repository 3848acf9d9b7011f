/*
 * Shows the store list in a two-column grid. Once the view exists, it binds a shimmer placeholder
 * to the recycler, asks the StoresViewModel to load stores, and observes that view model's
 * LiveData to fill the adapter, show the store count and hide the placeholder. The view model is
 * created and kept in storesViewModel only by getViewModel, so that call must have happened before
 * callStoreApiFromServer runs. The binding comes from the base class's getViewDataBinding.
 * Exceptions during setup are printed and logged to Crashlytics; exceptions while handling a
 * response are only printed.
 */
package ir.velrelix.offer.newstyle.frag.profileFrag;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.crashlytics.android.Crashlytics;

import ir.velrelix.offer.R;
import ir.velrelix.offer.databinding.ProvidersFragBinding;
import ir.velrelix.offer.newstyle.activity.DefaultFragment;
import ir.velrelix.offer.newstyle.adapter.StoresAdapter;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.models.response.ResponseStoresModel;
import ir.velrelix.offer.newstyle.utils.ErrorHandler;
import ir.velrelix.offer.newstyle.viewModel.StoresViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProvidersFrag extends DefaultFragment<ProvidersFragBinding, StoresViewModel> {

    ProvidersFragBinding providersFragBinding;
    StoresViewModel storesViewModel;
    List<ResponseStoresModel> storeModelList = new ArrayList<>();
    StoresAdapter adapter;
    SkeletonScreen skeletonScreen;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If anything in setup throws, the failure is logged and the fragment stays on screen
        // without data.
        try {
            providersFragBinding = getViewDataBinding();

            callStoreApiFromServer();

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void callStoreApiFromServer() {

        // The grid puts two stores in each row.
        providersFragBinding.providersRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter starts over storeModelList, which is empty here; stores reach it later
        // through addItems in the observer.
        adapter = new StoresAdapter(storeModelList);

        // placeholder shimmer shown until the store list arrives
        skeletonScreen = Skeleton.bind(providersFragBinding.providersRecycler)
                .adapter(adapter)
                .load(R.layout.shimmer_store_item)
                .count(4)
                .shimmer(true)
                .color(R.color.white)
                .show();

        // The request starts before the observer attaches, but LiveData hands its latest value to
        // a new observer once the lifecycle is active, so an early result is still delivered.
        storesViewModel.getStoreItems();

        // Removing this fragment's earlier observers stops a repeat call from stacking a second
        // observer that would add every response twice.
        storesViewModel.getStoreListLiveData().removeObservers(this);
        storesViewModel.getStoreListLiveData().observe(this, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject responseObject) {
                try {

                    // A null response, or one that ErrorHandler.checkResponseError rejects,
                    // changes nothing, so the shimmer stays visible.
                    if (responseObject != null && ErrorHandler.checkResponseError(responseObject.status, null)) {

                        adapter.addItems(responseObject.object.stores);
                        providersFragBinding.providersRecycler.setAdapter(adapter);
                        // The count is the size of the list just received; seven stores show the
                        // text "7".
                        providersFragBinding.providerCount.setText(String.valueOf(responseObject.object.stores.size()));
                        skeletonScreen.hide();
                        providersFragBinding.executePendingBindings();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getBindingVariables() {
        // Returns the fixed binding-variable id that the base class asks for through this
        // override.
        return 42;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.providers_frag;
    }


    @Override
    public StoresViewModel getViewModel() {
        // This is the only place storesViewModel is assigned. ViewModelProviders.of(this) returns
        // the same instance for this fragment across configuration changes.
        storesViewModel = ViewModelProviders.of(this).get(StoresViewModel.class);
        return storesViewModel;
    }

    @Override
    public String getPageTitle() {
        // Returns a fixed Persian page title.
        return "صفحه فروشگاه";
    }
}
