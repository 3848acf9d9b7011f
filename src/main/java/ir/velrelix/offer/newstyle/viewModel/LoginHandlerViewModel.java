/*
 * Drives the verification-code, login, Google login and logout requests and republishes each reply
 * on its own LiveData channel. Every request method asks the repository for a LiveData, attaches
 * it to the matching MediatorLiveData, forwards the first value and detaches it, so each call
 * yields one emission. The methods that take a body skip null, while logout takes none and always
 * issues the request. The repository is filled during construction by the application's component.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.body.GetVerificationCodeRequestBody;
import ir.velrelix.offer.newstyle.models.body.LoginRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.models.response.StatusResponseObject;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class LoginHandlerViewModel extends AndroidViewModel implements Serializable {
    MainRepository repoRepository;

    RepoRepositoryNetwork repoRepositoryNetwork;

    /**
     * There is one channel per request kind, so an observer of one never sees replies to another.
     * A channel keeps its last value, so a new observer receives the most recent reply at once.
     */
    private final MediatorLiveData<StatusResponseObject> verificationLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> loginLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> googleLoginLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> logoutLiveData = new MediatorLiveData<>();


    public LoginHandlerViewModel(Application application) {
        super(application);
        ((OfferApplication) application)
                .getAppComponent()
                .inject(this);
    }

    public void getVerificationCode(GetVerificationCodeRequestBody model) {
        if (model != null) {
            LiveData<StatusResponseObject> repoLiveData = repoRepository.getVerificationCode(model);
            // The reply is forwarded only once some observer of verificationLiveData is active;
            // until then the repository's LiveData is attached but not observed.
            verificationLiveData.addSource(repoLiveData, new Observer<StatusResponseObject>() {
                @Override
                public void onChanged(StatusResponseObject responseObject) {
                    verificationLiveData.setValue(responseObject);
                    verificationLiveData.removeSource(repoLiveData);
                }
            });
        }
    }


    public void setLoginUser(LoginRequestBody model) {
        if (model != null) {
            LiveData<GeneralResponseObject> repoLiveData = repoRepository.setLoginUser(model);
            loginLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
                @Override
                public void onChanged(GeneralResponseObject responseObject) {
                    loginLiveData.setValue(responseObject);
                    loginLiveData.removeSource(repoLiveData);
                }
            });
        }
    }

    public void setLoginWithGoogleUser(LoginRequestBody model) {
        if (model != null) {
            // Sends the body through the same setLoginUser repository call as a plain login, but
            // publishes the reply on googleLoginLiveData, so observers of the two flows stay
            // separate.
            LiveData<GeneralResponseObject> repoLiveData = repoRepository.setLoginUser(model);
            googleLoginLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
                @Override
                public void onChanged(GeneralResponseObject responseObject) {
                    googleLoginLiveData.setValue(responseObject);
                    googleLoginLiveData.removeSource(repoLiveData);
                }
            });
        }
    }


    public void setLogoutUser() {
            // There is no guard, so every call attaches another source. If a second call comes
            // before the first reply and the repository returns a new LiveData each time, both
            // replies reach logoutLiveData.
            LiveData<GeneralResponseObject> repoLiveData = repoRepository.setLogoutUser();
            logoutLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
                @Override
                public void onChanged(GeneralResponseObject responseObject) {
                    logoutLiveData.setValue(responseObject);
                    logoutLiveData.removeSource(repoLiveData);
                }
            });
    }


    /**
     * These getters hand out the mediators themselves, which lets callers set values or add
     * sources too.
     */
    public MediatorLiveData<GeneralResponseObject> getLogoutLiveData() {
        return logoutLiveData;
    }

    public MediatorLiveData<StatusResponseObject> getVerificationLiveData() {
        return verificationLiveData;
    }

    public MediatorLiveData<GeneralResponseObject> getLoginLiveData() {
        return loginLiveData;
    }


    public MediatorLiveData<GeneralResponseObject> getLoginWithGoogleLiveData() {
        return googleLoginLiveData;
    }
}
