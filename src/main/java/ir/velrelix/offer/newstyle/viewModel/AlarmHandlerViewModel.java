/*
 * View model for alarm requests. Removing, listing and adding alarms each go to the injected
 * MainRepository, and each answer is copied onto one of three long-lived MediatorLiveData objects
 * that the UI observes through the getters. Each request method ignores a null body, adds the
 * repository's live data as a temporary source, and drops that source after its first value, so
 * one request produces at most one update. The three streams are separate, so requests of
 * different kinds can be pending at the same time.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.body.AddAlarmRequestBody;
import ir.velrelix.offer.newstyle.models.body.RefreshRequestBody;
import ir.velrelix.offer.newstyle.models.body.RemoveItemRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.models.response.StatusResponseObject;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class AlarmHandlerViewModel extends AndroidViewModel implements Serializable {
    //repository
    MainRepository repoRepository;
    RepoRepositoryNetwork repoRepositoryNetwork;
    //live data parameters
    private final MediatorLiveData<GeneralResponseObject> removeAlarmLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> getAlarmLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<StatusResponseObject> addAlarmLiveData = new MediatorLiveData<>();
    //data parameters
    GeneralResponseObject removeAlarmModel;
    GeneralResponseObject getAlarmModel;

    public AlarmHandlerViewModel(Application application) {
        super(application);
        //inject
        ((OfferApplication) application).getAppComponent().inject(this);
    }

    /**
     * Does nothing for a null body. Answers are forwarded only while removeAlarmLiveData has an
     * active observer.
     */
    public void removeAlarm(RemoveItemRequestBody removeItemRequestBody) {
        if (removeItemRequestBody != null) {
            final LiveData<GeneralResponseObject> repoLiveData = repoRepository.removeAlarm(removeItemRequestBody);
            removeAlarmModel = repoLiveData.getValue();
            removeAlarmLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {

                @Override
                public void onChanged(GeneralResponseObject generalResponseObject) {
                    removeAlarmLiveData.setValue(generalResponseObject);
                    // Dropping the source after its first value stops later changes of that
                    // repository live data from being forwarded, and the mediator stops watching a
                    // finished request.
                    removeAlarmLiveData.removeSource(repoLiveData);
                }
            });
        }
    }

    /**
     * Same flow as removeAlarm: a null body is ignored, and the first answer from the repository
     * is copied to getAlarmLiveData.
     */
    public void getAlarm(RefreshRequestBody body) {
        if (body != null) {
            final LiveData<GeneralResponseObject> repoLiveData = repoRepository.getAlarm(body);
            getAlarmModel = repoLiveData.getValue();
            getAlarmLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
                @Override
                public void onChanged(GeneralResponseObject generalResponseObject) {
                    getAlarmLiveData.setValue(generalResponseObject);
                    getAlarmLiveData.removeSource(repoLiveData);
                }
            });
        }
    }

    /**
     * The answer type here is StatusResponseObject, and no snapshot of the current value is kept.
     */
    public void addAlarm(AddAlarmRequestBody addAlarmRequestBody) {
        if (addAlarmRequestBody != null) {
            final LiveData<StatusResponseObject> repoLiveData = repoRepository.addAlarm(addAlarmRequestBody);
            addAlarmLiveData.addSource(repoLiveData, new Observer<StatusResponseObject>() {
                @Override
                public void onChanged(StatusResponseObject addAlarmModel) {
                    addAlarmLiveData.setValue(addAlarmModel);
                    addAlarmLiveData.removeSource(repoLiveData);
                }
            });
        }
    }


    /**
     * The getters expose the mediators typed as MutableLiveData, so callers can also call setValue
     * on them directly.
     */
    public MutableLiveData<GeneralResponseObject> getRemoveAlarmLiveData() {
        return removeAlarmLiveData;
    }

    public MutableLiveData<GeneralResponseObject> getAlarmLiveData() {
        return getAlarmLiveData;
    }

    public MutableLiveData<StatusResponseObject> getAddAlarmLiveData() {
        return addAlarmLiveData;
    }
}
