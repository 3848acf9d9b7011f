/*
 * Backs the profile screen. On creation it reads the stored login flag once and derives the title
 * and button text from it. It then offers three one-shot requests (verification code, login,
 * logout) whose replies reach the screen through final MediatorLiveData fields. Each request
 * method gets a LiveData from the injected repository, forwards its first value and detaches. The
 * display fields come from field initializers, which run before the constructor body, so they
 * reflect the login state at creation and are not refreshed when login or logout replies arrive.
 */
package ir.velrelix.offer.newstyle.viewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.data.PreferencesHelper;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.newstyle.models.body.GetVerificationCodeRequestBody;
import ir.velrelix.offer.newstyle.models.body.LoginRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.models.response.StatusResponseObject;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;

import java.io.Serializable;

public class ProfileViewModel extends AndroidViewModel implements Serializable {

    MainRepository mainRepository;

    RepoRepositoryNetwork repoRepositoryNetwork;

    /**
     * Read from PreferencesHelper under the key "login_key_new". Java runs initializers in
     * declaration order, so this flag is set before the two fields below branch on it.
     */
    public Boolean is_login = PreferencesHelper.getBoolean("login_key_new");
    /**
     * When logged in, this is the session's mobile number; otherwise it is a fixed escaped string.
     */
    public String profileTitle = is_login ? SessionManager.getUserMobile()
            : "\u06a9\u0627\u0631\u0628\u0631 \u0645\u0647\u0645\u0627\u0646";
    /**
     * Picks one of two fixed escaped strings by the same flag, so the button label always changes
     * together with the title.
     */
    public String profileButtonText = is_login
            ? "\u062e\u0631\u0648\u062c \u0627\u0632 \u0633\u06cc\u0633\u062a\u0645"
            : "\u0648\u0631\u0648\u062f \u0628\u0647 \u0633\u06cc\u0633\u062a\u0645";

    /**
     * Verification replies are StatusResponseObject, unlike the login and logout replies.
     */
    private final MediatorLiveData<StatusResponseObject> verificationLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> loginLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<GeneralResponseObject> logoutLiveData = new MediatorLiveData<>();



    public ProfileViewModel(Application application) {
        super(application);
        ((OfferApplication) application).getAppComponent().inject(this);
    }

    public void getVerificationCode(GetVerificationCodeRequestBody requestBody) {
        // A null body returns early and leaves verificationLiveData unchanged.
        if (requestBody == null)
            return;

        final LiveData<StatusResponseObject> repoLiveData = mainRepository.getVerificationCode(requestBody);
        verificationLiveData.addSource(repoLiveData, new Observer<StatusResponseObject>() {
            @Override
            public void onChanged(StatusResponseObject responseObject) {
                // forward the first result, then stop listening to the repository
                verificationLiveData.setValue(responseObject);
                verificationLiveData.removeSource(repoLiveData);
            }
        });
    }

    /**
     * Forwards the first login reply to loginLiveData; is_login and the derived strings are not
     * touched here.
     */
    public void setLoginUser(LoginRequestBody requestBody) {
        if (requestBody == null)
            return;
        final LiveData<GeneralResponseObject> repoLiveData = mainRepository.setLoginUser(requestBody);
        loginLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject responseObject) {
                loginLiveData.setValue(responseObject);
                loginLiveData.removeSource(repoLiveData);
            }
        });
    }

    /**
     * Takes no body, so there is nothing to check. Each call requests a new logout LiveData and
     * forwards its first value.
     */
    public void setLogoutUser() {
        final LiveData<GeneralResponseObject> repoLiveData = mainRepository.setLogoutUser();
        logoutLiveData.addSource(repoLiveData, new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject responseObject) {
                logoutLiveData.setValue(responseObject);
                logoutLiveData.removeSource(repoLiveData);
            }
        });
    }


    public MediatorLiveData<GeneralResponseObject> getLogoutLiveData() {
        return logoutLiveData;
    }

    public MediatorLiveData<StatusResponseObject> getVerificationLiveData() {
        return verificationLiveData;
    }

    public MediatorLiveData<GeneralResponseObject> getLoginLiveData() {
        return loginLiveData;
    }


}
