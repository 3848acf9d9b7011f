/*
 * Fetches editor data from the repository for an action body and republishes each answer on a
 * single MediatorLiveData that screens observe. Injection runs in the constructor through the
 * application component and must finish before getEditor reads repoRepository. The network field
 * is injected but not used here.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.response.ActionBodyModel;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class EditorHandlerViewModel extends AndroidViewModel implements Serializable {
    MainRepository repoRepository;
    RepoRepositoryNetwork repoRepositoryNetwork;

    /**
     * Because this object is long-lived, observers attached once also get the results of later
     * getEditor calls.
     */
    private final MediatorLiveData<GeneralResponseObject> getEditorLiveData = new MediatorLiveData<>();

    public EditorHandlerViewModel(Application application) {
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);
    }

    public void getEditor(ActionBodyModel actionBodyModel){
        // forward the first result from the repository, then stop listening to it
        final LiveData<GeneralResponseObject> liveData = repoRepository.getEditor(actionBodyModel);

        // The mediator watches this source only while something observes the mediator. Overlapping
        // requests each forward their own first value in the order they arrive.
        getEditorLiveData.addSource(liveData, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject result) {
                getEditorLiveData.setValue(result);
                getEditorLiveData.removeSource(liveData);
            }
        });
    }

    public MediatorLiveData<GeneralResponseObject> getEditorLiveData() {
        return getEditorLiveData;
    }
}
