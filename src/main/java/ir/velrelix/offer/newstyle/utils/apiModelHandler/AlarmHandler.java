package ir.velrelix.offer.newstyle.utils.apiModelHandler;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import ir.velrelix.offer.newstyle.models.body.AddAlarmRequestBody;
import ir.velrelix.offer.newstyle.models.response.StatusResponseObject;
import ir.velrelix.offer.newstyle.viewModel.AlarmHandlerViewModel;

public class AlarmHandler {

    public interface OnAlarmChange {
        void onChange();
    }

    /**
     * price must be an integer string, or Long.valueOf throws NumberFormatException. The
     * currency is always sent as "IRR".
     */
    public static void addAlarm(Context context, String itemid, String price, OnAlarmChange onAlarmChange) {
        final AlarmHandlerViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(AlarmHandlerViewModel.class);
        final StatusResponseObject previous = viewModel.getAddAlarmLiveData().getValue();
        viewModel.addAlarm(new AddAlarmRequestBody(itemid,Long.valueOf(price),"IRR"));

        viewModel.getAddAlarmLiveData().observe((LifecycleOwner) context, new Observer<StatusResponseObject>() {
            @Override
            public void onChanged(StatusResponseObject send) {
                // The response is not examined, and onChange fires once, on the first new value
                // of the live data.
                if (send == previous) {
                    return;
                }
                viewModel.getAddAlarmLiveData().removeObserver(this);
                onAlarmChange.onChange();
            }
        });

    }

}
