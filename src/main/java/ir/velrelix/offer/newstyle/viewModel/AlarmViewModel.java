/*
 * View model for alarm requests with the same three flows as AlarmHandlerViewModel. Remove, list
 * and add requests go to the injected MainRepository, and each first answer is republished on a
 * long-lived MediatorLiveData exposed by a getter. A null request body is ignored. Each repository
 * live data is a source only until it delivers one value, so each request causes at most one
 * update on its stream.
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

public class AlarmViewModel extends AndroidViewModel implements Serializable {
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

    public AlarmViewModel(Application application) {
        super(application);
        //inject
        ((OfferApplication) application).getAppComponent().inject(this);
    }

    /**
     * Ignores a null body. Nothing is forwarded while removeAlarmLiveData has no active observer,
     * because a mediator observes its sources only while it is active.
     */
    public void removeAlarm(RemoveItemRequestBody removeItemRequestBody) {
        if (removeItemRequestBody != null) {
            final LiveData<GeneralResponseObject> repoLiveData = repoRepository.removeAlarm(removeItemRequestBody);
            removeAlarmModel = repoLiveData.getValue();
            removeAlarmLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {

                @Override
                public void onChanged(GeneralResponseObject generalResponseObject) {
                    removeAlarmLiveData.setValue(generalResponseObject);
                    // Removing the source after the first value ends forwarding for this request,
                    // so later changes of the same repository live data do not reach the UI.
                    removeAlarmLiveData.removeSource(repoLiveData);
                }
            });
        }
    }

    /**
     * Lists alarms with the same one-shot forwarding; a null body is ignored.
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
     * Its answers are StatusResponseObject values, and unlike the other two requests no snapshot
     * field is written.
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
     * Returned as MutableLiveData, so callers are able to post values into these streams
     * themselves.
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
