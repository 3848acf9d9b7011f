package ir.velrelix.offer.newstyle.utils.apiModelHandler;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import ir.velrelix.offer.newstyle.models.response.ActionBodyModel;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseAction;
import ir.velrelix.offer.newstyle.viewModel.ActionHandlerViewModel;

public class ActionHandler {


    /**
     * context must be a FragmentActivity that is also a LifecycleOwner. The view model is scoped
     * to that activity, so calls from the same activity share it. Every call registers a new
     * observer, which removes itself after delivering the first result of that call.
     */
    public static void getAction(Context context, ActionBodyModel actionModels, OnActionChange onActionChange) {
        ActionHandlerViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(ActionHandlerViewModel.class);
        final GeneralResponseAction previous = viewModel.getActionLiveData().getValue();
        viewModel.getAction(actionModels);

        viewModel.getActionLiveData().observe((LifecycleOwner) context, new Observer<GeneralResponseAction>() {
            @Override
            public void onChanged(GeneralResponseAction send) {
                if (send == previous) {
                    return;
                }
                viewModel.getActionLiveData().removeObserver(this);
                // Only the output part reaches the callback, through actionGeted.
                // actionGetedSequence is never called here.
                onActionChange.actionGeted(send.output);


            }
        });
    }

    /**
     * Both methods are empty defaults, so a subclass overrides only the one it needs.
     */
    public static abstract class OnActionChange {
        public void actionGetedSequence(ActionBodyModel send) {

        }

        public void actionGeted(ActionBodyModel send) {

        }

    }


}
