/*
 * View model that forwards an action request to the injected MainRepository and republishes the
 * repository's answer on one long-lived MediatorLiveData that screens observe. Its repository
 * fields are filled through the application's component in the constructor, so the Application
 * must be an OfferApplication.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.response.ActionBodyModel;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseAction;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class ActionHandlerViewModel extends AndroidViewModel implements Serializable {
    //repository
    MainRepository repoRepository;
    RepoRepositoryNetwork repoRepositoryNetwork;
    //live data parameters
    private final MediatorLiveData<GeneralResponseAction> getActionLiveData = new MediatorLiveData<>();

    public ActionHandlerViewModel(Application application) {
        super(application);
        //inject
        ((OfferApplication) application).getAppComponent().inject(this);
    }

    /**
     * Each call adds the repository's new live data as a source and removes it after its first
     * value, so each request forwards one answer. MediatorLiveData observes its sources only while
     * it has an active observer, so nothing is forwarded until someone observes
     * getActionLiveData().
     */
    public void getAction(ActionBodyModel actionBodyModel) {
        final LiveData<GeneralResponseAction> repoLiveData = repoRepository.getAction(actionBodyModel);
        getActionLiveData.addSource(repoLiveData, new Observer<GeneralResponseAction>() {
            @Override
            public void onChanged(GeneralResponseAction generalResponseAction) {
                getActionLiveData.setValue(generalResponseAction);
                getActionLiveData.removeSource(repoLiveData);
            }
        });
    }

    public MediatorLiveData<GeneralResponseAction> getActionLiveData() {
        return getActionLiveData;
    }
}
