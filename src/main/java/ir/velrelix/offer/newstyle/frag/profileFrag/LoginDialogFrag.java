/*
 * Runs a two-step phone login in a dialog. LoginHandler requests a code for an eleven-digit mobile
 * number. Its onChangeToEnterCode call fades in the pin area and starts a one-minute resend
 * countdown. A completed pin is sent with the number to LoginHandler. Its onLoginUser reply either
 * stores the session and closes the dialog, or restores the retry controls. A Google button hands
 * sign-in to the host activity instead. The caller's SimpleCallback is set only through
 * newInstance, and the countdown is cancelled on dismiss.
 */
package ir.velrelix.offer.newstyle.frag.profileFrag;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.dd.CircularProgressButton;
import com.goodiebag.pinview.Pinview;
import com.rey.material.widget.Button;
import com.rey.material.widget.ProgressView;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.PreferencesHelper;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.helper.DimensionHelper;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.utils.GeneralHelper;
import ir.velrelix.offer.newstyle.utils.Toaster;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.FavHandler;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.LoginHandler;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;

public class LoginDialogFrag extends DialogFragment {
    CircularProgressButton enterNumber;
    Pinview pinview;
    android.widget.Button retryBtn;
    EditText mobileNumberEt;
    CountDownTimer countDownTimer;
    LinearLayout sendApproveLinear;
    ProgressView pv;
    com.rey.material.widget.Button googleLoginBtn;
    /**
     * Invoked after a successful login. Only newInstance assigns it, so a dialog created any other
     * way has it null.
     */
    SimpleCallback loginCallback;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            initialParams(view);
            itemClickListener();
            AnalyticsTracker.trackScreen("LoginDialog");
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }


    private void itemClickListener() {
        googleLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is cast to MainActivity to start the Google flow, and the
                // dialog closes right after the request.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).sendGoogleSignInRequest();
                    dismiss();
                }
            }
        });

        // Fires once the pin is fully entered. The retry button is hidden, the spinner shown and
        // the keyboard closed before the code is sent for checking.
        pinview.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                retryBtn.setVisibility(View.GONE);
                pv.setVisibility(View.VISIBLE);
                pv.start();
                hideKeyboard();
                setConfirmProcess(pinview);
                AnalyticsTracker.trackEvent("Profile", "LoginEnterPinBtnClicked", "LoginEnterPinBtnClicked", 0L);
            }
        });

        // Counts down one minute in one-second ticks and shows whole seconds left, so 45300 ms
        // left shows 45. It is only built here; setChangeToEnterCode starts it once a code has
        // been sent. onFinish re-enables the retry button that initialParams disabled.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int minutes = (int) (millisUntilFinished / 60000);
                int seconds = (int) (millisUntilFinished / 1000);
                retryBtn.setText(DimensionHelper.formatText("" + seconds));
            }

            @Override
            public void onFinish() {
                retryBtn.setText("ارسال دوباره");
                retryBtn.setEnabled(true);
            }
        };

        // Resending disables the button, clears the pin and starts a fresh one-minute countdown,
        // then asks for a new code for the number now in the field. The new timer replaces the
        // field, so onDismiss cancels this one.
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent("Profile", "LoginRetryBtnClicked", "LoginRetryBtnClicked", 0L);
                retryBtn.setEnabled(false);
                pinview.clearValue();
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int minutes = (int) (millisUntilFinished / 60000);
                        int seconds = (int) (millisUntilFinished / 1000);
                        retryBtn.setText(DimensionHelper.formatText("" + seconds));
                    }

                    @Override
                    public void onFinish() {
                        retryBtn.setEnabled(true);
                        retryBtn.setText("ارسال دوباره");
                    }
                };
                countDownTimer.start();
                LoginHandler.getVerificationCodeFromServer(getActivity(), mobileNumberEt.getText().toString(), onLoginDialogChange);
            }
        });

        enterNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent("Profile", "LoginGetCodeBtnClicked", "LoginGetCodeBtnClicked", 0L);
                // Checks run in this order: connection, then an empty field, then a length other
                // than 11. Only a number that passes all three is sent, and the button is put into
                // its progress state meanwhile.
                if (GeneralHelper.isOnline(OfferApplication.getAppContext())) {
                    if (mobileNumberEt.getText().toString().isEmpty()) {
                        Toaster.toast("ابتدا شماره موبایل را وارد نمایید.");
                    } else if (mobileNumberEt.getText().toString().length() != 11) {
                        Toaster.toast("شماره موبایل وارد شده معتبر نیست.");
                    } else {
                        enterNumber.setProgress(50);
                        LoginHandler.getVerificationCodeFromServer(getActivity(), mobileNumberEt.getText().toString(), onLoginDialogChange);
                    }
                } else {
                    Toaster.toast("خطا در اتصال به اینترنت");
                }
            }
        });

        mobileNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text alignment follows the first character: one character centres it, and an
                // empty field goes back to right-aligned.
                if (editable.length() == 1) {
                    mobileNumberEt.setGravity(Gravity.CENTER);
                } else if (editable.length() == 0) {
                    mobileNumberEt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
                // While typing the first digits, only accept the allowed mobile number prefixes
                if (mobileNumberEt.getText().toString().length() < 4) {
                    // The setText calls below re-enter this watcher with the new text, which lands
                    // on an allowed case and stops there. For example, typing "9" becomes "09"
                    // with the cursor after both digits. Typing "08" matches no case, so the field
                    // is cleared, the keyboard closed and a toast shown.
                    switch (mobileNumberEt.getText().toString()) {
                        case "":
                        case "0":
                        case "09":
                        case "091":
                        case "092":
                        case "093":
                        case "090":
                        case "099":
                            break;
                        case "9":
                            mobileNumberEt.setText("09");
                            mobileNumberEt.setSelection(2);
                            break;
                        default:
                            mobileNumberEt.setText("");
                            hideKeyboard();
                            Toaster.toast("شماره موبایل وارد شده معتبر نیست.");
                            break;
                    }
                } else if (mobileNumberEt.getText().toString().length() == 11) {
                    hideKeyboard();
                }
            }
        });

    }

    public void hideKeyboard() {
        // Any view in the dialog window supplies the window token, and sendApproveLinear is used
        // for it. A null service is skipped.
        InputMethodManager imm = (InputMethodManager) OfferApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(sendApproveLinear.getWindowToken(), 0);
        }
    }

    /**
     * The pin is paired with whatever number is in the field at this moment.
     */
    private void setConfirmProcess(Pinview pinview) {
        LoginHandler.setLoginProcess(getActivity(), mobileNumberEt.getText().toString(), pinview.getValue(), onLoginDialogChange);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // The timer can still be null if onViewCreated failed before itemClickListener built
            // it.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void initialParams(View view) {
        // Sets up a transparent window with a light dim and no title that closes on an outside
        // touch.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setDimAmount(0.4f);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        pinview = (Pinview) view.findViewById(R.id.pinview);
        retryBtn = (android.widget.Button) view.findViewById(R.id.retryBtn);
        // Retry starts disabled and is enabled only when a countdown finishes.
        retryBtn.setEnabled(false);
        sendApproveLinear = (LinearLayout) view.findViewById(R.id.sendApproveLinear);
        enterNumber = (CircularProgressButton) view.findViewById(R.id.enterBtn);
        enterNumber.setIndeterminateProgressMode(true);
        mobileNumberEt = (EditText) view.findViewById(R.id.mobileNumberEt);
        pv = (ProgressView) view.findViewById(R.id.loading);
        googleLoginBtn = (com.rey.material.widget.Button) view.findViewById(R.id.loginWithGoogleBtn);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View loginView = inflater.inflate(R.layout.dialog_login, container);
        return loginView;
    }

    public void setChangeToEnterCode() {
        sendApproveLinear.setVisibility(View.VISIBLE);
        sendApproveLinear.startAnimation(AnimationUtils.loadAnimation(OfferApplication.getAppContext(), android.R.anim.fade_in));
        countDownTimer.start();

        // Focuses and clicks the pin view 700 ms after the pin area is shown, on a Handler tied to
        // the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pinview.setSelected(true);
                pinview.performClick();
            }
        }, 700);
    }

    public LoginHandler.OnDialogChange onLoginDialogChange = new LoginHandler.OnDialogChange() {
        @Override
        public void onChangeToEnterCode() {
            setChangeToEnterCode();
        }

        @Override
        public void onLoginUser(String login, String resultCode) {
            try {
                // A non-empty login value means success, and resultCode is then saved as the
                // session id. On failure, the same resultCode is shown as the toast text. On
                // success, the mobile number and session are saved before
                // FavHandler.reportToServer runs and the caller's callback fires. The dialog
                // closes even when the activity is gone, and any exception also closes it.
                if (login != null && !login.isEmpty()) {
                    if (getActivity() != null) {
                        AnalyticsTracker.trackEvent("Profile", "LoginUserSuccessfully", login, 0L);
                        PreferencesHelper.putBoolean2("login_key_new", true);
                        SessionManager.saveUserMobile(login);
                        SessionManager.saveSessionId(resultCode);
                        FavHandler.reportToServer(getActivity());
                        loginCallback.onClick();
                    }
                    dismiss();
                } else {
                    // Failure brings back the retry button, hides the spinner and clears the pin
                    // so a new code can be typed.
                    retryBtn.setVisibility(View.VISIBLE);
                    pv.setVisibility(View.GONE);
                    pv.start();
                    pinview.clearValue();
                    pinview.setSelected(true);
                    Toaster.toast(resultCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
                dismiss();
            }
        }
    };

    public static LoginDialogFrag newInstance(SimpleCallback loginCallback) {
        LoginDialogFrag frag =  new LoginDialogFrag();
        frag.loginCallback = loginCallback;
        return frag;
    }
}
