/*
 * A view model that runs four repository requests (item detail, alarm, verification code and
 * login) and republishes each result through its own MediatorLiveData for the UI to observe. Each
 * request method ignores a null body, gets a LiveData from MainRepository, and adds it as a source
 * of the matching mediator. The mediator copies the first value that source emits and then drops
 * it. The repository fields are filled by the application's Dagger component inside the
 * constructor, so they are set before any request method can run. getItemDetail also stores the
 * repository LiveData's value at call time in itemModel, which callers can read or replace.
 */
package ir.velrelix.offer.newstyle.models.response;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.body.AddAlarmRequestBody;
import ir.velrelix.offer.newstyle.models.body.GetVerificationCodeRequestBody;
import ir.velrelix.offer.newstyle.models.body.ItemDetailRequestBody;
import ir.velrelix.offer.newstyle.models.body.LoginRequestBody;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

import javax.inject.Inject;

public class ResponseItemsDetailModel extends AndroidViewModel implements Serializable {

    /**
     * Package-private so that the members injector in this package can assign it.
     */
    @Inject
    MainRepository mainRepository;
    @Inject
    RepoRepositoryNetwork repoRepositoryNetwork;

    /**
     * Set only by the snapshot in getItemDetail and by setItemModel. The observer below takes a
     * parameter with the same name, so its results go to itemLiveData and leave this field
     * unchanged.
     */
    GeneralResponseObject itemModel;

    private final MediatorLiveData<GeneralResponseObject> itemLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<StatusResponseObject> verificationLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> loginLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<StatusResponseObject> addAlarmLiveData = new MediatorLiveData<>();

    /**
     * The cast requires the running Application to be OfferApplication; any other Application
     * makes construction fail with ClassCastException. Injection runs after super, so both
     * repository fields are set before the object is handed out.
     */
    public ResponseItemsDetailModel(Application application) {
        super(application);

        ((OfferApplication) application).getAppComponent().inject(this);
    }

    public void getItemDetail(ItemDetailRequestBody itemDetailRequestBody) {
        if (itemDetailRequestBody != null) {

            final LiveData repoLiveData = mainRepository.getItemDetail(itemDetailRequestBody);
            // This reads whatever the LiveData holds right after the call. If the repository fills
            // it later, the stored value is the earlier one, which may be null.
            itemModel = (GeneralResponseObject) repoLiveData.getValue();

            // forward the first repository result, then detach from the source
            itemLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
                @Override
                public void onChanged(GeneralResponseObject itemModel) {
                    itemLiveData.setValue(itemModel);
                    // After the first value the source is released, so later emissions from that
                    // repository LiveData are ignored. The mediator observes sources only while it
                    // has an active observer, so the copy waits until something observes
                    // itemLiveData.
                    itemLiveData.removeSource(repoLiveData);
                }
            });
        }
    }

    public void addAlarm(AddAlarmRequestBody addAlarmRequestBody) {
        if (addAlarmRequestBody != null) {

            // The raw LiveData type is used here; the observer's declared type decides how each
            // value is read.
            final LiveData repoLiveData = mainRepository.addAlarm(addAlarmRequestBody);

            addAlarmLiveData.addSource(repoLiveData, new Observer<StatusResponseObject>() {
                @Override
                public void onChanged(StatusResponseObject addAlarmModel) {
                    addAlarmLiveData.setValue(addAlarmModel);
                    // Same one-shot forwarding as getItemDetail: the first StatusResponseObject is
                    // copied, then the source is released.
                    addAlarmLiveData.removeSource(repoLiveData);
                }
            });
        }
    }

    public void getVerificationCode(GetVerificationCodeRequestBody getVerificationCodeRequestBody) {
        if (getVerificationCodeRequestBody != null) {

            // The verification result follows the same one-shot pattern and is published on
            // verificationLiveData.
            final LiveData repoLiveData = mainRepository.getVerificationCode(getVerificationCodeRequestBody);

            verificationLiveData.addSource(repoLiveData, new Observer<StatusResponseObject>() {
                @Override
                public void onChanged(StatusResponseObject verificationModel) {
                    verificationLiveData.setValue(verificationModel);
                    verificationLiveData.removeSource(repoLiveData);
                }
            });
        }
    }

    public void setLoginUser(LoginRequestBody loginRequestBody) {
        if (loginRequestBody != null) {

            // The login result arrives as a GeneralResponseObject, the same type as the item
            // detail, but on its own mediator.
            final LiveData repoLiveData = mainRepository.setLoginUser(loginRequestBody);

            loginLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
                @Override
                public void onChanged(GeneralResponseObject itemModel) {
                    loginLiveData.setValue(itemModel);
                    loginLiveData.removeSource(repoLiveData);
                }
            });
        }
    }

    /**
     * Returned under the MutableLiveData type, but it is the same mediator, so callers can also
     * set values on it.
     */
    public MutableLiveData<StatusResponseObject> getAddAlarmLiveData() {
        return addAlarmLiveData;
    }

    public MediatorLiveData<StatusResponseObject> getVerificationLiveData() {
        return verificationLiveData;
    }

    public MediatorLiveData<GeneralResponseObject> getLoginLiveData() {
        return loginLiveData;
    }

    public MediatorLiveData<GeneralResponseObject> getItemLiveData() {
        return itemLiveData;
    }

    /**
     * Returns the snapshot from the last getItemDetail call, or the last value given to
     * setItemModel.
     */
    public GeneralResponseObject getItemModel() {
        return itemModel;
    }

    public void setItemModel(GeneralResponseObject itemModel) {
        this.itemModel = itemModel;
    }

}
