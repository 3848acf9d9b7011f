/*
 * Static helpers that send login-related requests through the activity-scoped
 * LoginHandlerViewModel and turn its live-data answers into dialog or callback events. Each method
 * looks up the view model from the context, hands it a request, stores the caller's listener and
 * identifiers in static fields, and attaches at most one observer per live data. Those observers
 * read the static fields only when a response arrives, so a later call changes where the answer
 * goes. Verification, phone login, Google login and logout each use their own live data in the
 * view model.
 */
package ir.velrelix.offer.newstyle.utils.apiModelHandler;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.newstyle.models.body.GetVerificationCodeRequestBody;
import ir.velrelix.offer.newstyle.models.body.LoginRequestBody;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.models.response.StatusResponseObject;
import ir.velrelix.offer.newstyle.utils.ErrorHandler;
import ir.velrelix.offer.newstyle.viewModel.LoginHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;

public class LoginHandler {
    // The one observer of each live data below reports to the dialog, number, email and callback
    // of the latest call, so a login dialog opened again after another one closed gets its own answers.
    private static OnDialogChange lastDialogChange;
    /**
     * Phone number of the latest setLoginProcess call, reported by the login observer together
     * with the session on success.
     */
    private static String lastNumber;
    /**
     * Email of the latest setLoginWithGoogleProcess call, reported by the Google login observer
     * together with the session on success.
     */
    private static String lastEmail;
    /**
     * Callback of the latest setLogoutProcess call, run by the logout observer when a response
     * passes the error check.
     */
    private static SimpleCallback lastLogoutCallback;

    /**
     * Asks the server for a verification code by SMS for the given number; when a response passes
     * ErrorHandler.checkResponseError, the stored dialog listener is told to switch to code entry.
     * A null response, or one that fails the check, calls no listener method.
     */
    public static void getVerificationCodeFromServer(Context context, String number,
                                                     final OnDialogChange onDialogChange) {
        // The cast throws ClassCastException unless context is a FragmentActivity, and context
        // must also be a LifecycleOwner for the observe call. ViewModelProviders returns the same
        // view model for the same activity, which is what lets the hasObservers() check below see
        // an observer attached by an earlier call.
        LoginHandlerViewModel loginHandlerViewModel = ViewModelProviders.of(((FragmentActivity) context))
                .get(LoginHandlerViewModel.class);

        GetVerificationCodeRequestBody getVerificationCodeRequestBody = new GetVerificationCodeRequestBody("sms", number, "");
        loginHandlerViewModel.getVerificationCode(getVerificationCodeRequestBody);
        lastDialogChange = onDialogChange;
        // The observer is attached only when there is none yet, so repeated calls do not add more.
        if (!loginHandlerViewModel.getVerificationLiveData().hasObservers())
            loginHandlerViewModel.getVerificationLiveData().observe(((LifecycleOwner) context), new Observer<StatusResponseObject>() {
                @Override
                public void onChanged(StatusResponseObject statusResponseObject) {
                    if (statusResponseObject != null && ErrorHandler.checkResponseError(statusResponseObject.status, null))
                        lastDialogChange.onChangeToEnterCode();
                }
            });
    }

    /**
     * Logs in with the phone number and the code the user typed. On success the listener gets
     * onLoginUser(number, session); on failure it gets an empty first argument and the server's
     * status message in place of the session, so the listener tells the two cases apart by whether
     * the first value is empty.
     */
    public static void setLoginProcess(Context context, String number, String code,
                                       final OnDialogChange onDialogChange) {
        LoginHandlerViewModel loginHandlerViewModel = ViewModelProviders.of(((FragmentActivity) context))
                .get(LoginHandlerViewModel.class);

        String channelId = SessionManager.getPushNotificationToken();
        // An empty push token is replaced by the literal "invalid-cid", so the channel field is
        // never sent empty. The token must not be null, because isEmpty() is called on it.
        LoginRequestBody loginRequestBody = new LoginRequestBody("sms", number, code, "", channelId.isEmpty() ? "invalid-cid" : channelId, "", "", "");
        loginHandlerViewModel.setLoginUser(loginRequestBody);
        lastDialogChange = onDialogChange;
        // Stored for the observer, which reads the number when the answer arrives rather than
        // capturing the one passed to the call that attached it.
        lastNumber = number;
        if (!loginHandlerViewModel.getLoginLiveData().hasObservers())
            loginHandlerViewModel.getLoginLiveData().observe(((LifecycleOwner) context), new Observer<GeneralResponseObject>() {
                @Override
                public void onChanged(GeneralResponseObject generalResponseObject) {
                    // Null values are skipped, so neither success nor failure is reported for
                    // them.
                    if (generalResponseObject != null) {
                        if (ErrorHandler.checkResponseError(generalResponseObject.status, null))
                            lastDialogChange.onLoginUser(lastNumber, generalResponseObject.object.session);
                        else
                            lastDialogChange.onLoginUser("", generalResponseObject.status.getMessage());
                    }
                }
            });
    }

    /**
     * Logs in with a Google account. The body is filled through setters with method "google", the
     * Google token, the push token and the profile fields. The answer is reported as in
     * setLoginProcess, with the email in place of the phone number on success and an empty first
     * argument plus the status message on failure.
     */
    public static void setLoginWithGoogleProcess(Context context, String email, String id, String fullName,
                                                 String IMAGEURL, String givenName, String family_Name, String token,
                                                 final OnDialogChange onDialogChange) {
        LoginHandlerViewModel loginHandlerViewModel = ViewModelProviders.of(((FragmentActivity) context))
                .get(LoginHandlerViewModel.class);

        String channelId = SessionManager.getPushNotificationToken();
        LoginRequestBody loginRequestBody = new LoginRequestBody();
        loginRequestBody.setGoogle_token_id(token);
        loginRequestBody.setChannel_id(channelId);
        loginRequestBody.setEmail(email);
        loginRequestBody.setFamilyName(family_Name);
        loginRequestBody.setFullName(fullName);
        loginRequestBody.setGivenName(givenName);
        loginRequestBody.setImageUrl(IMAGEURL);
        loginRequestBody.setMethod("google");
        loginRequestBody.setId(id);

        loginHandlerViewModel.setLoginWithGoogleUser(loginRequestBody);
        lastDialogChange = onDialogChange;
        lastEmail = email;
        if (!loginHandlerViewModel.getLoginWithGoogleLiveData().hasObservers())
            loginHandlerViewModel.getLoginWithGoogleLiveData().observe(((LifecycleOwner) context), new Observer<GeneralResponseObject>() {
                @Override
                public void onChanged(GeneralResponseObject generalResponseObject) {
                    if (generalResponseObject != null) {
                        if (ErrorHandler.checkResponseError(generalResponseObject.status, null))
                            lastDialogChange.onLoginUser(lastEmail, generalResponseObject.object.session);
                        else
                            lastDialogChange.onLoginUser("", generalResponseObject.status.getMessage());
                    }
                }
            });
    }

    /**
     * Sends a logout request and runs logoutCallback.onClick() once a response passes the error
     * check. Null or failed responses call nothing, so the caller gets no signal in those cases.
     */
    public static void setLogoutProcess(Context context, final SimpleCallback logoutCallback) {
        LoginHandlerViewModel loginHandlerViewModel = ViewModelProviders.of(((FragmentActivity) context))
                .get(LoginHandlerViewModel.class);

        loginHandlerViewModel.setLogoutUser();
        lastLogoutCallback = logoutCallback;
        if (!loginHandlerViewModel.getLogoutLiveData().hasObservers())
            loginHandlerViewModel.getLogoutLiveData().observe(((LifecycleOwner) context), new Observer<GeneralResponseObject>() {
                @Override
                public void onChanged(GeneralResponseObject generalResponseObject) {
                    if (generalResponseObject != null && ErrorHandler.checkResponseError(generalResponseObject.status, null)) {
                        lastLogoutCallback.onClick();
                    }
                }
            });
    }

    /**
     * Listener supplied by the login dialog. Only the one passed to the most recent call in this
     * class receives events, because every observer reads the shared static field.
     */
    public interface OnDialogChange {
        void onChangeToEnterCode();

        /**
         * The first argument is the phone number or email on success and an empty string on
         * failure. The second argument is the session on success and the server message on
         * failure.
         */
        void onLoginUser(String email, String session);
    }
}
