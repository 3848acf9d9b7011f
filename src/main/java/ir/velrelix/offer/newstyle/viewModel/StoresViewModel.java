/*
 * Loads the store list from the injected MainRepository and republishes it on one MediatorLiveData
 * for the UI. getStoreItems takes the repository's LiveData, saves its current value in
 * storeModel, and attaches it as a source. That source copies its first emission into
 * storeLiveData and then detaches. The constructor injects the repository through the
 * application's component, so it is set before any fetch.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

import javax.inject.Inject;

public class StoresViewModel extends AndroidViewModel implements Serializable {

    @Inject
    MainRepository repoRepository;

    @Inject
    RepoRepositoryNetwork repoRepositoryNetwork;

    private final MediatorLiveData<GeneralResponseObject> storeLiveData = new MediatorLiveData<>();


    GeneralResponseObject storeModel;

    public StoresViewModel(@NonNull Application application) {
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);
    }

    /**
     * There is no argument and no null guard: every call asks the repository again and adds a new
     * one-shot source.
     */
    public void getStoreItems() {

        final LiveData<GeneralResponseObject> repoLiveData = repoRepository.getStores();
        storeModel = repoLiveData.getValue();
        storeLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(@Nullable GeneralResponseObject generalResponseObject) {
                storeLiveData.setValue(generalResponseObject);
                storeLiveData.removeSource(repoLiveData);
            }
        });

    }

    /**
     * The stream is returned as MutableLiveData; results reach it only while it has an active
     * observer.
     */
    public MutableLiveData<GeneralResponseObject> getStoreListLiveData() {
        return storeLiveData;
    }

    public GeneralResponseObject getStoreModel() {
        return storeModel;
    }

    public void setStoreModel(GeneralResponseObject storeModel) {
        this.storeModel = storeModel;
    }
}
