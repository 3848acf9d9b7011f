/*
 * Fetches dashboard data through a view model shared by the whole activity and passes the output
 * part of one response to a callback. The value the live data held before the request is kept, so
 * that an old result replayed at once on observe is ignored.
 */
package ir.velrelix.offer.newstyle.utils.apiModelHandler;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import ir.velrelix.offer.newstyle.models.response.ActionBodyModel;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseAction;
import ir.velrelix.offer.newstyle.viewModel.DashboardHandlerViewModel;

public class DashboardHandler {

    public static  abstract  class OnDashboardChange {
        public void dashboardGeted(ActionBodyModel send){

        }
    }

    /**
     * context must be a FragmentActivity that is a LifecycleOwner. Only the output part of the
     * response goes to dashboardGeted, once, for the first new value of this call.
     */
    public static void getDashboard(Context context,ActionBodyModel actionBodyModel,OnDashboardChange onDashboardChange){
        final DashboardHandlerViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(DashboardHandlerViewModel.class);
        // This is captured before the request, so a response already held from an earlier call is
        // not mistaken for this one. The comparison is by reference.
        final GeneralResponseAction previous = viewModel.getDashboardLiveData().getValue();
        viewModel.getDashboard(actionBodyModel);


        viewModel.getDashboardLiveData().observe((LifecycleOwner) context, new Observer<GeneralResponseAction>() {
            @Override
            public void onChanged(GeneralResponseAction send) {
                if (send == previous) {
                    return;
                }
                // The observer is removed before the callback, so later dashboard loads on the
                // same activity do not call this caller again.
                viewModel.getDashboardLiveData().removeObserver(this);
                onDashboardChange.dashboardGeted(send.output);

            }
        });
    }


}
