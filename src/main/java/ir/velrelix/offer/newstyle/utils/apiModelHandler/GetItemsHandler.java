/*
 * Fetches full item records for a list of ids through an activity-scoped view model and passes the
 * items of each response to OnItemsList.
 */
package ir.velrelix.offer.newstyle.utils.apiModelHandler;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import ir.velrelix.offer.newstyle.models.body.AddArchiveRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.viewModel.GetItemsHandlerViewModel;

import java.util.List;

public class GetItemsHandler {


    public static void getItemsList(Context context, List<String> ids, OnItemsList onItemsList) {
        final GetItemsHandlerViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(GetItemsHandlerViewModel.class);
        viewModel.getItemsList(new AddArchiveRequestBody(ids, true));


        // Dropping every observer this activity holds on the items live data leaves only the
        // newest caller's callback. That callback stays registered, so each later value reaches
        // onReceive, including one already held when observing starts.
        viewModel.getItemsLiveData().removeObservers((LifecycleOwner) context);
        viewModel.getItemsLiveData().observe((LifecycleOwner) context, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject send) {

                onItemsList.onReceive(send.object.items);
            }
        });
    }

    public interface OnItemsList {
        void onReceive(List<ResponseItemsModel> items);
    }
}
