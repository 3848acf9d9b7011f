/*
 * Runs a two-step phone sign-in. A tap on the request button sends the typed mobile number through
 * Registration; on success it reveals the activation section, and it hides the referral field if
 * the server reports the user as already referred. A tap on the session button sends the number,
 * activation code, referral code and the stored "token" preference through GetAccessToken. On
 * success it saves the mobile, token and referral id, then opens MainActivity. onCreate binds the
 * views and prefills the saved mobile. It also reads a referral code and referrer name from the
 * launching link.
 */
package ir.velrelix.offer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;
import ir.velrelix.offer.storage.PreferenceStore;
import ir.velrelix.offer.interfaces.ProgressDialogInterface;
import ir.velrelix.offer.networking.api.ResponseStatus;
import ir.velrelix.offer.networking.api.profile.GetAccessToken;
import ir.velrelix.offer.networking.api.profile.ReasonModelForProfile;
import ir.velrelix.offer.networking.api.profile.Registration;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CallbackActivity extends AppCompatActivity implements View.OnClickListener, ProgressDialogInterface {

    private EditText mobileNumberEt;
    private EditText activationCodeEt;
    private EditText referralCodeEt;
    private Button requestActivationCodeBtn;
    private Button getSessionBtn;
    private LinearLayout activationLayout;

    /**
     * Kept as fields rather than locals so the success callbacks can read the response and call
     * the save methods on the same request object.
     */
    private GetAccessToken tokenRequest;
    private Registration registration;
    private ContentLoadingProgressBar progressBar;

    private TextView referTv;

    /**
     * Only checks for an empty field, with no format check; every valid tap builds a new
     * Registration and starts its call.
     */
    private void requestActivationCode() {
        if (mobileNumberEt.getText().toString().isEmpty())
            Toast.makeText(this, "ابتدا شماره موبایل را وارد نمایید.", Toast.LENGTH_SHORT).show();
        else {
            registration = new Registration(mobileNumberEt.getText().toString(), new ResponseStatus() {

                @Override
                public void onFail(String status, boolean resultCode) {
                    Toast.makeText(CallbackActivity.this, status, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String msg) {
                    if (!msg.isEmpty())
                        Toast.makeText(CallbackActivity.this, msg, Toast.LENGTH_SHORT).show();

                    hideKeyboard();
                    activationLayout.setVisibility(View.VISIBLE);

                    // Reads through the field, so a second tap before this response arrives makes
                    // it read the newer request.
                    if(registration.getRegistrationResponse().getOutput().isReferred()){
                        // Clearing as well as hiding makes requestSession send an empty referral
                        // code for already-referred users, even one prefilled from a link.
                        referralCodeEt.setVisibility(View.GONE);
                        referralCodeEt.setText("");

                        Toast.makeText(CallbackActivity.this, "شما قبلا توسط دوست خود معرفی شده اید.", Toast.LENGTH_SHORT).show();
                    }

                }
            }, this, new ReasonModelForProfile.OnLoginRequired() {
                @Override
                public void onLoginRequired() {

                }
            });
            registration.onCallApi();
        }
    }

    /**
     * The mobile number is read again at this tap, so an edit made after the activation request is
     * what gets sent.
     */
    private void requestSession() {
        if (activationCodeEt.getText().toString().isEmpty())
            Toast.makeText(this, "لطفا کد فعال سازی ارسال شده را وارد نمایید.", Toast.LENGTH_SHORT).show();
        else {
            tokenRequest = new GetAccessToken(mobileNumberEt.getText().toString(), activationCodeEt.getText().toString(),
                    referralCodeEt.getText().toString(),
                    OfferApplication.getPreference("token"), new ResponseStatus() {
                @Override
                public void onFail(String status, boolean resultCode) {
                    Toast.makeText(CallbackActivity.this, status, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String msg) {
                    // The mobile is stored before the token and referral id are saved. The
                    // activity is not finished, so Back returns here from MainActivity.
                    PreferenceStore.put(CallbackActivity.this, "user_mobile",
                            mobileNumberEt.getText().toString());
                    tokenRequest.saveToken();
                    tokenRequest.saveReferralId();

                    hideKeyboard();

                    if (!msg.isEmpty())
                        Toast.makeText(CallbackActivity.this, msg, Toast.LENGTH_SHORT).show();

                    startActivity(new Intent(CallbackActivity.this, MainActivity.class));
                }
            }, this, new ReasonModelForProfile.OnLoginRequired() {
                @Override
                public void onLoginRequired() {

                }
            });
            tokenRequest.onCallApi();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Ignores its argument and always shows the bar.
     */
    @Override
    public void showProgress(boolean bool) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so nothing shifts when
        // it toggles.
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Must run after setContentView; every other method relies on these fields being set.
     */
    protected void bindViews() {
        mobileNumberEt = (EditText) findViewById(R.id.mobileNumberEt);
        activationCodeEt = (EditText) findViewById(R.id.activationCodeEt);
        referralCodeEt = (EditText) findViewById(R.id.referralCodeEt);
        requestActivationCodeBtn = (Button) findViewById(R.id.requestActivationCodeBtn);
        getSessionBtn = (Button) findViewById(R.id.getSessionBtn);
        activationLayout = (LinearLayout) findViewById(R.id.activationLayout);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressBar);
        referTv = (TextView) findViewById(R.id.referTv);
    }

    /**
     * Uses the request button's window token, so it needs bindViews to have run first.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(requestActivationCodeBtn.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; clicks from any other view are ignored.
        if (view.getId() == R.id.requestActivationCodeBtn) {
            requestActivationCode();
        } else if (view.getId() == R.id.getSessionBtn) {
            requestSession();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callback);

        bindViews();

        requestActivationCodeBtn.setOnClickListener(this);
        getSessionBtn.setOnClickListener(this);
        if (!OfferApplication.getUserMobile().isEmpty())
            mobileNumberEt.setText(OfferApplication.getUserMobile());

        // Both stay null unless the link matches the registration prefix and carries values.
        String code  = null;
        String referrerName = null;
        // Link query: first parameter holds the referral code, second the referrer's name
        if (getIntent().getData().toString().contains("http://campaign.example/registration?")) {
            // Only position matters, not parameter names, and values are not URL-decoded. Example:
            // after stripping the prefix, "c=AB12&n=Friend" splits into ["c=AB12", "n=Friend"],
            // giving code "AB12" and referrerName "Friend". A pair with nothing after "=" leaves
            // its value null.
            String[] params = getIntent().getData().toString().replace("http://campaign.example/registration?", "").
                    split("&");
            String[] codePair = params[0].split("=");
            if (codePair.length > 1)
                code = codePair[1];
            if (params.length > 1) {
                String[] namePair = params[1].split("=");
                if (namePair.length > 1)
                    referrerName = namePair[1];
            }
        }

        if (code != null && !code.isEmpty()) {
            referralCodeEt.setText(code);
            // Disabling locks the link's code in, so the user cannot replace it before
            // requestSession reads it.
            referralCodeEt.setEnabled(false);
            referTv.setText("شما از طریق " + referrerName + " به کمپین آفر معرفی شده\u200cاید." +
                    " با ورود به این کمپین 50 امتیاز به خودتان و 50 امتیاز به معرفتان تعلق می\u200cگیرد و هر دو یک قدم به دریافت جایزه نزدیک می\u200cشوید.");
        }

        hideKeyboard();
    }

}
