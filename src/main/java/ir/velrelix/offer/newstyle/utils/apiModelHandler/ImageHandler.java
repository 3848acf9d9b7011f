/*
 * Requests an image through a view model scoped to the activity and passes the output part of the
 * first new response to OnImageChange.imageGeted.
 */
package ir.velrelix.offer.newstyle.utils.apiModelHandler;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import ir.velrelix.offer.newstyle.models.body.ImageRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseImage;
import ir.velrelix.offer.newstyle.models.response.ResponseImage;
import ir.velrelix.offer.newstyle.viewModel.ImageHandlerViewModel;

public class ImageHandler {


    public static void getImage(Context context, ImageRequestBody actionModels, OnImageChange onImageChange) {
        final ImageHandlerViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(ImageHandlerViewModel.class);
        // The value held before the request is remembered and skipped by reference, because
        // observing replays it at once. The observer then removes itself, so each call delivers at
        // most one result.
        final GeneralResponseImage previous = viewModel.getImageLiveData().getValue();
        viewModel.getImage(actionModels);


        viewModel.getImageLiveData().observe((LifecycleOwner) context, new Observer<GeneralResponseImage>() {
            @Override
            public void onChanged(GeneralResponseImage send) {
                if (send == previous) {
                    return;
                }
                viewModel.getImageLiveData().removeObserver(this);
                onImageChange.imageGeted(send.output);


            }
        });
    }

    /**
     * imageGeted is an empty default, so a caller overrides it to receive the result.
     */
    public static abstract class OnImageChange {
        public void imageGeted(ResponseImage send) {

        }

    }

}
