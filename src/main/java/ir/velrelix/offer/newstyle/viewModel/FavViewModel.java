/*
 * Runs the archive add, remove and fetch requests for a screen and republishes each reply on a
 * LiveData that survives configuration changes. Each request method hands its body to the
 * repository, receives a LiveData, and attaches it to one of three MediatorLiveData channels that
 * forward only the first value and then detach. The repository fields are filled during
 * construction by the application's component, and every request method relies on that having
 * happened. Null request bodies are ignored and produce no emission.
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
import ir.velrelix.offer.newstyle.models.body.RefreshRequestBody;
import ir.velrelix.offer.newstyle.models.body.RemoveItemRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.models.response.StatusResponseObject;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class FavViewModel extends AndroidViewModel implements Serializable {
    /**
     * Set by FavViewModel_MembersInjector through package access, and it stays null if the
     * component never injects this instance.
     */
    MainRepository repoRepository;

    RepoRepositoryNetwork repoRepositoryNetwork;

    private final MediatorLiveData<StatusResponseObject> addArchiveLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<StatusResponseObject> removeArchiveLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> getArchiveLiveData = new MediatorLiveData<>();

    /**
     * These hold whatever value each repository LiveData carried at the moment the request was
     * made, captured before any observer runs; later replies reach the channels, not these fields.
     */
    StatusResponseObject addArchiveModel;
    StatusResponseObject removeArchiveModel;
    GeneralResponseObject getArchiveModel;

    /**
     * The cast throws ClassCastException unless the Application is an OfferApplication.
     */
    public FavViewModel(Application application) {
        super(application);
        ((OfferApplication) application)
                .getAppComponent()
                .inject(this);
    }

    public void addArchive(AddArchiveRequestBody model) {
        if (model != null) {
            LiveData<StatusResponseObject> repoLiveData = repoRepository.addArchive(model);
            addArchiveModel = repoLiveData.getValue();
            // The mediator observes this source only while something observes addArchiveLiveData,
            // so the reply stays pending until a caller subscribes through getAddArchiveLiveData.
            // If two calls happen before the first reply and the repository returns separate
            // LiveData objects, both sources stay attached and both replies are forwarded.
            addArchiveLiveData.addSource(repoLiveData, new Observer<StatusResponseObject>() {
                @Override
                public void onChanged(StatusResponseObject responseObject) {
                    // forward the first result, then stop listening to the repository
                    addArchiveLiveData.setValue(responseObject);
                    addArchiveLiveData.removeSource(repoLiveData);
                }
            });
        }
    }

    public void removeArchive(RemoveItemRequestBody body) {
        if (body != null) {
            LiveData<StatusResponseObject> repoLiveData = repoRepository.removeArchive(body);
            removeArchiveModel = repoLiveData.getValue();
            // This follows the same one-shot pattern as addArchive, but feeds
            // removeArchiveLiveData, so add and remove replies never mix on one channel.
            removeArchiveLiveData.addSource(repoLiveData, new Observer<StatusResponseObject>() {
                @Override
                public void onChanged(StatusResponseObject responseObject) {
                    removeArchiveLiveData.setValue(responseObject);
                    removeArchiveLiveData.removeSource(repoLiveData);
                }
            });
        }
    }


    public void getArchive(RefreshRequestBody body) {
        if (body != null) {
            LiveData<GeneralResponseObject> repoLiveData = repoRepository.getArchive(body);
            getArchiveModel = repoLiveData.getValue();
            getArchiveLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
                @Override
                public void onChanged(GeneralResponseObject responseObject) {
                    getArchiveLiveData.setValue(responseObject);
                    getArchiveLiveData.removeSource(repoLiveData);
                }
            });
        }
    }


    /**
     * Returned typed as MutableLiveData, so callers can also set values on the channel directly,
     * and setValue must run on the main thread.
     */
    public MutableLiveData<StatusResponseObject> getAddArchiveLiveData() {
        return addArchiveLiveData;
    }

    public MutableLiveData<StatusResponseObject> getRemoveArchiveLiveData() {
        return removeArchiveLiveData;
    }

    public MutableLiveData<GeneralResponseObject> getArchiveLiveData() {
        return getArchiveLiveData;
    }

    public StatusResponseObject getAddArchiveModel() {
        return addArchiveModel;
    }

    public void setAddArchiveModel(StatusResponseObject addArchiveModel) {
        this.addArchiveModel = addArchiveModel;
    }
}
