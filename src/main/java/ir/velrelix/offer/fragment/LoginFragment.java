/*
 * A two-step phone login screen. The user types a mobile number and taps the request button, which
 * sends the number through Registration; when that succeeds, the activation layout is made
 * visible. The user then enters the received code and an optional referral code, and
 * GetAccessToken sends these with the stored "token" preference. When it succeeds, the mobile,
 * token and referral id are saved, the listener is told, this fragment is popped, and
 * parentFragment is pushed if one was given. Each request is kept in a field, so a retry from the
 * error dialog calls the same request again with the same inputs.
 */
package ir.velrelix.offer.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.dialog.ErrorDialog;
import ir.velrelix.offer.util.PreferenceStore;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.api.profile.GetAccessToken;
import ir.velrelix.offer.networking.api.profile.Registration;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Called from requestSession's success path once the access token has been saved; it is
     * assigned only through newInstance.
     */
    private LoginCallback listener;
    /**
     * Pushed again after a successful login, once this fragment has been popped; null means
     * nothing is pushed.
     */
    private BaseFragment parentFragment;

    /**
     * Stored so the retry callback inside its own ResponseStatus can call onCallApi on this same
     * instance.
     */
    private Registration registration;
    private GetAccessToken accessToken;

    private EditText mobileInput;
    private EditText activationCodeInput;
    private EditText referralCodeInput;
    private Button requestCodeButton;
    private Button sessionButton;

    /**
     * Made visible only after the activation-code request succeeds, so the code and referral
     * inputs appear as the second step.
     */
    private LinearLayout activationLayout;

    public interface LoginCallback {
        void onLoginSucceeded();
    }

    /**
     * The listener and parent are assigned straight to fields rather than put in an arguments
     * bundle.
     */
    public static LoginFragment newInstance(LoginCallback listener, BaseFragment parentFragment) {
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.listener = listener;
        loginFragment.parentFragment = parentFragment;
        return loginFragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_login;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    protected void bindViews() {
        mobileInput = (EditText) findView(R.id.mobileNumberEt);
        activationCodeInput = (EditText) findView(R.id.activationCodeEt);
        referralCodeInput = (EditText) findView(R.id.referralCodeEt);
        requestCodeButton = (Button) findView(R.id.requestActivationCodeBtn);
        sessionButton = (Button) findView(R.id.getSessionBtn);
        activationLayout = (LinearLayout) findView(R.id.activationLayout);
    }

    @Override
    protected void setupViews() {
        requestCodeButton.setOnClickListener(this);
        sessionButton.setOnClickListener(this);

        // Prefills the field with the stored mobile only when one exists; otherwise the field
        // keeps its layout default.
        if (!OfferApplication.getUserMobile().isEmpty())
            mobileInput.setText(OfferApplication.getUserMobile());

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the first digits are typed, only accepted mobile prefixes are kept
                if (mobileInput.getText().toString().length() < 4) {
                    // Each setText here fires afterTextChanged again, and every re-entry lands on
                    // an accepted case, so it stops. Typing "9" becomes "09" with the cursor after
                    // both digits, and the re-entry matches "09". Typing "08" hits the default
                    // case: the field is cleared, the keyboard is hidden and a message is shown,
                    // and the re-entry with "" matches the empty case. Lengths 4 to 10 are not
                    // checked, and length 11 only hides the keyboard.
                    switch (mobileInput.getText().toString()) {
                        case "":
                        case "0":
                        case "09":
                        case "099":
                        case "091":
                        case "092":
                        case "093":
                        case "090":
                            break;
                        case "9":
                            mobileInput.setText("09");
                            mobileInput.setSelection(2);
                            break;
                        default:
                            mobileInput.setText("");
                            getMainActivity().hideKeyboard();
                            getMainActivity().showMessage("شماره موبایل وارد شده معتبر نیست.");
                            break;
                    }
                } else if (mobileInput.getText().toString().length() == 11)
                    getMainActivity().hideKeyboard();
            }
        });

        activationCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the keyboard as soon as the fifth character of the code is typed.
                if (activationCodeInput.getText().toString().length() == 5)
                    getMainActivity().hideKeyboard();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Pops through the main activity and returns true, so the back press counts as handled
        // here.
        getMainActivity().goBack();
        return true;
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, and the choice is made by view id.
        if (v.getId() == R.id.requestActivationCodeBtn)
            requestActivationCode();
        else if (v.getId() == R.id.getSessionBtn)
            requestSession();
    }

    private void requestActivationCode() {
        // Only emptiness is checked here; a partly typed number is still sent.
        if (mobileInput.getText().toString().isEmpty())
            getMainActivity().showMessage("ابتدا شماره موبایل را وارد نمایید.");
        else {
            registration = new Registration(mobileInput.getText().toString(), new ResponseStatus() {
                @Override
                public void onFail(String message, boolean showRetry) {
                    // With showRetry the dialog's retry re-sends the same registration; otherwise
                    // the server message is only shown.
                    if (showRetry) {
                        getMainActivity().showRetryMessage(message, new ErrorDialog.RetryCallback() {
                            @Override
                            public void onRetry() {
                                registration.onCallApi();
                            }
                        });
                    } else
                        getMainActivity().showMessage(message);
                }

                @Override
                public void onSuccess(String message) {
                    // An empty server message is not shown, but the activation layout still
                    // appears.
                    if (!message.isEmpty())
                        getMainActivity().showMessage(message);
                    getMainActivity().hideKeyboard();
                    activationLayout.setVisibility(View.VISIBLE);
                    // For a user who was already referred, the referral field is hidden and
                    // emptied, so requestSession sends an empty referral code.
                    if (registration.getRegistrationResponse().getOutput().isReferred()) {
                        referralCodeInput.setVisibility(View.GONE);
                        referralCodeInput.setText("");
                        getMainActivity().showMessage("شما قبلا توسط دوست خود معرفی شده اید.");
                    }
                }
            }, this, this);
            registration.onCallApi();
        }
    }

    private void requestSession() {
        // Only the activation code is checked; the mobile is read again from the field, so it may
        // differ from the one that asked for the code.
        if (activationCodeInput.getText().toString().isEmpty())
            getMainActivity().showMessage("لطفا کد فعال سازی ارسال شده را وارد نمایید.");
        else {
            // The referral text is sent as it stands, which is empty when the field was hidden
            // after a referred registration.
            accessToken = new GetAccessToken(mobileInput.getText().toString(), activationCodeInput.getText().toString(), referralCodeInput.getText().toString(), OfferApplication.getStringPreference("token"), new ResponseStatus() {
                @Override
                public void onFail(String message, boolean showRetry) {
                    if (showRetry) {
                        getMainActivity().showRetryMessage(message, new ErrorDialog.RetryCallback() {
                            @Override
                            public void onRetry() {
                                accessToken.onCallApi();
                            }
                        });
                    } else
                        getMainActivity().showMessage(message);
                }

                @Override
                public void onSuccess(String message) {
                    // The mobile, token and referral id are saved before listener.onLoginSucceeded
                    // runs, so the callback comes after all three saves.
                    PreferenceStore.putString(getActivity(), "user_mobile", mobileInput.getText().toString());
                    accessToken.saveToken();
                    accessToken.saveReferralId();
                    listener.onLoginSucceeded();
                    getMainActivity().hideKeyboard();
                    // goBack pops this login screen first, so parentFragment is pushed where the
                    // login screen was.
                    getMainActivity().goBack();
                    if (parentFragment != null)
                        getMainActivity().pushFragment(parentFragment);
                    if (!message.isEmpty())
                        getMainActivity().showMessage(message);
                }
            }, this, this);

            accessToken.onCallApi();
        }
    }
}
