/*
 * Loads editor data through an activity-scoped view model and passes the whole response, not only
 * its output, to OnEditorChange.editorGeted. A value already in the live data before the request
 * is skipped by reference, since observing replays it straight away.
 */
package ir.velrelix.offer.newstyle.utils.apiModelHandler;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import ir.velrelix.offer.newstyle.models.response.ActionBodyModel;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.viewModel.EditorHandlerViewModel;

public class EditorHandler {

    public static void getEditor(Context context, ActionBodyModel model, OnEditorChange onEditorChange) {
        EditorHandlerViewModel viewModel = ViewModelProviders.of((FragmentActivity) context).get(EditorHandlerViewModel.class);
        final GeneralResponseObject previous = viewModel.getEditorLiveData().getValue();
        viewModel.getEditor(model);


        viewModel.getEditorLiveData().observe((LifecycleOwner) context, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject send) {
                if (send == previous) {
                    return;
                }
                // Removing this observer first means each call gets at most one result, even when
                // later calls on the same activity push new values.
                viewModel.getEditorLiveData().removeObserver(this);
                onEditorChange.editorGeted(send);


            }
        });
    }

    public static abstract class OnEditorChange {
        public void editorGetedSequence(GeneralResponseObject send) {

        }

        public void editorGeted(GeneralResponseObject send) {

        }

    }

}
