/*
 * Makes two kinds of request through the repository: an item list for an archive body and an
 * archive for a refresh body. Each result is republished on its own MediatorLiveData. Each request
 * also copies the repository LiveData's value at call time into a field, and the observers only
 * update the mediators, never those fields. Injection in the constructor must finish before either
 * request, since both read mainRepository.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.body.AddArchiveRequestBody;
import ir.velrelix.offer.newstyle.models.body.RefreshRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class FavFragViewModel extends AndroidViewModel implements Serializable {
    MainRepository mainRepository;
    RepoRepositoryNetwork repoRepositoryNetwork;

    /**
     * Snapshot taken by getItemsList before any result is observed. It keeps that value until the
     * next call or a call to setItemModel.
     */
    GeneralResponseObject itemModel;
    /**
     * The same kind of snapshot for getArchive, with no getter or setter in this class.
     */
    GeneralResponseObject getArchiveModel;

    private final MediatorLiveData<GeneralResponseObject> itemLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> getArchiveLiveData = new MediatorLiveData<>();

    public FavFragViewModel(Application application) {
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);
    }


    public void getItemsList(AddArchiveRequestBody model){
        // A null body returns early, so no request is made and the snapshot and the mediator keep
        // their earlier values.
        if(model == null){
            return;
        }

        final LiveData<GeneralResponseObject> repoLiveData = mainRepository.getItemsList(model);
        // Reads the value held at this moment. A result delivered later reaches itemLiveData but
        // not this field.
        itemModel = repoLiveData.getValue();
        // The source is observed only while itemLiveData has an active observer. After the first
        // value it is detached.
        itemLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject result) {
                itemLiveData.setValue(result);
                itemLiveData.removeSource(repoLiveData);
            }
        });
    }

    public void getArchive(RefreshRequestBody requestBody){
        // A null body is ignored, leaving getArchiveModel and getArchiveLiveData unchanged.
        if(requestBody == null){
            return;
        }

        final LiveData<GeneralResponseObject> repoLiveData = mainRepository.getArchive(requestBody);
        getArchiveModel = repoLiveData.getValue();
        getArchiveLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject result) {
                getArchiveLiveData.setValue(result);
                getArchiveLiveData.removeSource(repoLiveData);
            }
        });
    }

    /**
     * Returned with the LiveData type, while getItemLiveData returns its mediator type.
     */
    public LiveData<GeneralResponseObject> getArchiveLiveData() {
        return getArchiveLiveData;
    }

    public MediatorLiveData<GeneralResponseObject> getItemLiveData() {
        return itemLiveData;
    }

    /**
     * Returns the snapshot or the last value passed to setItemModel, not the latest value of
     * itemLiveData.
     */
    public GeneralResponseObject getItemModel() {
        return itemModel;
    }

    public void setItemModel(GeneralResponseObject itemModel) {
        this.itemModel = itemModel;
    }
}
