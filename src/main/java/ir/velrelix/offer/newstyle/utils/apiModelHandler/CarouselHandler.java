/*
 * Requests carousel data through an activity-scoped view model and hands the first new response of
 * each call to a callback. The live data value from before the request is remembered, because
 * observing delivers the current value at once. That stale value is skipped, and the observer
 * removes itself after one delivery.
 */
package ir.velrelix.offer.newstyle.utils.apiModelHandler;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import ir.velrelix.offer.newstyle.models.response.ActionBodyModel;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseCarousel;
import ir.velrelix.offer.newstyle.viewModel.CarouselHandlerViewModel;

public class CarouselHandler {

    /**
     * Both methods are empty defaults, so a caller overrides only the one it needs.
     */
    public static abstract class OnCarouselChange {
        public void carouselGetedSequence(GeneralResponseCarousel send) {

        }

        public void carouselGeted(GeneralResponseCarousel send) {

        }

    }

    public static void getCarousel(Context context, ActionBodyModel actionBodyModel, OnCarouselChange onCarouselChange) {
        // context must be a FragmentActivity that is also a LifecycleOwner, or the casts throw.
        final CarouselHandlerViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(CarouselHandlerViewModel.class);
        final GeneralResponseCarousel previous = viewModel.getCarouselLiveData().getValue();
        viewModel.getCarousel(actionBodyModel);


        viewModel.getCarouselLiveData().observe((LifecycleOwner) context, new Observer<GeneralResponseCarousel>() {
            @Override
            public void onChanged(GeneralResponseCarousel send) {
                if (send == previous) {
                    return;
                }
                viewModel.getCarouselLiveData().removeObserver(this);
                onCarouselChange.carouselGeted(send);

            }
        });
    }


}
