/*
 * Requests an item list from the repository and republishes the first reply on a single LiveData
 * for the UI. getItemsList passes a non-null body to the repository, attaches the returned
 * LiveData to itemLiveData, and detaches it after the first value. Null bodies are ignored. The
 * repository field is filled during construction by the application's component.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.body.AddArchiveRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class GetItemsHandlerViewModel extends AndroidViewModel implements Serializable {
    MainRepository repoRepository;

    RepoRepositoryNetwork repoRepositoryNetwork;

    private final MediatorLiveData<GeneralResponseObject> itemLiveData = new MediatorLiveData<>();


    public GetItemsHandlerViewModel(Application application) {
        super(application);
        ((OfferApplication) application)
                .getAppComponent()
                .inject(this);
    }

    public void getItemsList(AddArchiveRequestBody model) {
        if (model != null) {
            LiveData<GeneralResponseObject> repoLiveData = repoRepository.getItemsList(model);
            // Forwarding happens only while itemLiveData has an active observer, so the UI must
            // subscribe through getItemsLiveData to receive the reply. Once it is removed, later
            // changes in the repository's LiveData are ignored.
            itemLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
                @Override
                public void onChanged(GeneralResponseObject responseObject) {
                    itemLiveData.setValue(responseObject);
                    itemLiveData.removeSource(repoLiveData);
                }
            });
        }
    }

    public MutableLiveData<GeneralResponseObject> getItemsLiveData(){
        return itemLiveData;
    }

}
