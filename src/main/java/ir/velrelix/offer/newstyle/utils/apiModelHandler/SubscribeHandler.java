/*
 * Sends a push-channel subscription request through the activity-scoped SubscribeHandlerViewModel
 * and records acceptance in preferences under "subscribe_stat". The request body is built from the
 * context first, and then the given channel id is set on it.
 */
package ir.velrelix.offer.newstyle.utils.apiModelHandler;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import ir.velrelix.offer.data.PreferencesHelper;
import ir.velrelix.offer.newstyle.models.body.SubscribeRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.utils.ErrorHandler;
import ir.velrelix.offer.newstyle.viewModel.SubscribeHandlerViewModel;

public class SubscribeHandler {

    /**
     * context must be a FragmentActivity that is also a LifecycleOwner, or the casts throw
     * ClassCastException.
     */
    public static void setSubscribe(Context context, String channelId) {
        SubscribeHandlerViewModel subscribeHandlerViewModel = ViewModelProviders.of((FragmentActivity) context)
                .get(SubscribeHandlerViewModel.class);
        SubscribeRequestBody subscribeRequestBody = new SubscribeRequestBody(context);
        subscribeRequestBody.setChannel_id(channelId);
        subscribeHandlerViewModel.setSubscribe(subscribeRequestBody);

        // No hasObservers() check guards this call, unlike in LoginHandler, so each call adds another
        // observer on the activity-scoped live data.
        subscribeHandlerViewModel.getSubscribeLiveData().observe(((LifecycleOwner) context), new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject generalResponseObject) {
                // Only a non-null response that passes ErrorHandler.checkResponseError sets the
                // flag to true. A failed response leaves whatever value was stored before.
                if (generalResponseObject != null)
                    if (ErrorHandler.checkResponseError(generalResponseObject.status, null))
                        PreferencesHelper.putBoolean2("subscribe_stat", true);
            }
        });
    }
}
