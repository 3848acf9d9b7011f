/*
 * Lets the user type a price for one item and keeps the field reformatted as they type. It sends
 * an add-alarm request through a view model scoped to this dialog. The click handler starts the
 * button's progress and posts the request; the one LiveData observer then passes success to the
 * host callback, or closes the dialog, or resets the button. initialParams must run before
 * itemClickListener, because the listeners use the views and view model it fetches. Both run
 * inside one try, so a failure there is only logged.
 */
package ir.velrelix.offer.newstyle.frag.profileFrag;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.dd.CircularProgressButton;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.helper.NumberFormatter;
import ir.velrelix.offer.newstyle.models.body.AddAlarmRequestBody;
import ir.velrelix.offer.newstyle.models.response.StatusResponseObject;
import ir.velrelix.offer.newstyle.utils.ErrorHandler;
import ir.velrelix.offer.newstyle.utils.Toaster;
import ir.velrelix.offer.newstyle.viewModel.AlarmHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;

/**
 * Dialog that sets a price alarm for one item. itemName, itemId and addCallback come only from
 * newInstance; the name and id are kept in the arguments, and a dialog that the system recreates
 * has no addCallback.
 */
public class AlarmDialogFrag extends DialogFragment {

    /**
     * price holds the entered text with commas removed; the watcher rewrites it on every edit, and
     * it is what gets parsed into the request, not the displayed text.
     */
    String itemName = "", itemId = "", price = "";
    boolean is_fromDetail = false;
    TextView messageTv;
    EditText priceEt;
    CircularProgressButton enterBtn;
    AlarmHandlerViewModel alarmHandlerViewModel;
    SimpleCallback addCallback;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            initialParams(view);
            itemClickListener();
            AnalyticsTracker.trackScreen("AlarmDialog");
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void itemClickListener() {
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field shows a toast and sends nothing, leaving the button idle.
                if (!priceEt.getText().toString().isEmpty()) {
                    hideKeyboard();
                    // With indeterminate mode on, 50 shows the spinning state. The observer sets
                    // it back to 0 on failure; on success it keeps spinning while the host
                    // callback or dismiss takes over.
                    enterBtn.setProgress(50);

                    // Long.valueOf parses the comma-free price, so a displayed 1,500,000 becomes
                    // 1500000, sent with the fixed currency code IRR.
                    AddAlarmRequestBody requestBody = new AddAlarmRequestBody(itemId, Long.valueOf(price), "IRR");
                    alarmHandlerViewModel.addAlarm(requestBody);

                } else
                    Toaster.toast("قیمت نمی تواند خالی باشد");
            }
        });

        priceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Calling setText inside afterTextChanged runs this watcher again. The first pass
                // finds the text differs from its formatted form and rewrites it. The second pass
                // finds them equal and only moves the cursor to the end, which ends the loop.
                price = priceEt.getText().toString().replace(",", "");
                if (NumberFormatter.formatStringWithSeparators(price, false).contentEquals(priceEt.getText().toString()))
                    priceEt.setSelection(priceEt.getText().toString().length());
                else
                    priceEt.setText(NumberFormatter.formatLongWithSeparators(Long.valueOf(price), false));
            }
        });
    }

    /**
     * Hides the soft keyboard using the price field's window token; it needs an attached activity,
     * and does nothing when the input method service is not available.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(priceEt.getWindowToken(), 0);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void initialParams(View view) {
        // The window styling goes through getDialog, so it applies only while this fragment is
        // shown as a dialog. The transparent background lets the layout's own shape show over a
        // screen dimmed to 40 percent.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setDimAmount(0.4f);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        messageTv = view.findViewById(R.id.messageTv);
        priceEt = view.findViewById(R.id.priceEt);
        itemName = getArguments().getString("itemName");
        itemId = getArguments().getString("itemId");

        messageTv.setText("شما می توانید برای " + itemName + " آلارمی ایجاد کنید که در صورتی که قیمت این وسیله در فروشگاهی کمتر از قیمت زیر  شد، به شما اطلاع رسانی شود.");

        enterBtn = view.findViewById(R.id.enterBtn);
        enterBtn.setIndeterminateProgressMode(true);

        // of(this) scopes the view model to this dialog, so its add-alarm LiveData is separate
        // from the one AlarmFrag observes on its own view model.
        alarmHandlerViewModel = ViewModelProviders.of(this).get(AlarmHandlerViewModel.class);

        // The hasObservers check stops a repeated initialParams on the same view model from adding
        // a second observer and handling each reply twice.
        if (!alarmHandlerViewModel.getAddAlarmLiveData().hasObservers()) {
            // Only a successful reply reaches the host callback, which decides what follows; a
            // recreated dialog has none and just closes. A failed reply brings the button back,
            // so the price can be sent again.
            alarmHandlerViewModel.getAddAlarmLiveData().observe(this, new Observer<StatusResponseObject>() {
                @Override
                public void onChanged(StatusResponseObject response) {
                    if (response != null && ErrorHandler.checkResponseError(response.status, null)) {
                        if (addCallback != null)
                            addCallback.onClick();
                        else
                            dismiss();
                    } else
                        enterBtn.setProgress(0);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_alarm, container);
    }

    /**
     * The name and id go in the arguments and the callback straight on its field. Callers must use
     * this factory rather than the constructor.
     */
    public static AlarmDialogFrag newInstance(String itemName, String itemId, SimpleCallback addCallback) {
        AlarmDialogFrag fragment = new AlarmDialogFrag();
        Bundle args = new Bundle();
        args.putString("itemName", itemName);
        args.putString("itemId", itemId);
        fragment.setArguments(args);
        fragment.addCallback = addCallback;
        return fragment;
    }
}
