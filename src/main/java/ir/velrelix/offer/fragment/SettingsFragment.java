/*
 * Two switches that show inverted boolean preferences: a checked switch stores false under
 * "disable_vibrate" or "disable_notification", and an unchecked one stores true. Saved values are
 * loaded into the switches before the change listeners are attached.
 */
package ir.velrelix.offer.fragment;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.R;

public class SettingsFragment extends BaseFragment {
    private SwitchCompat vibrateSwitch;
    private SwitchCompat notificationSwitch;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_settings;
    }

    @Override
    public String getTitle() {
        return "تنظیمات";
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_settings_black_24dp;
    }

    @Override
    protected void bindViews() {
        vibrateSwitch = (SwitchCompat) findView(R.id.vibrateSwitch);
        notificationSwitch = (SwitchCompat) findView(R.id.notificationSwitch);
    }

    @Override
    protected void setupViews() {
        // Runs before the listeners are set, so restoring the checked state does not write the
        // preferences back.
        loadSwitchStates();

        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch means "enabled" but the key means "disabled", so the value is stored
                // inverted.
                if (isChecked)
                    OfferApplication.putBooleanPreference("disable_vibrate", false);
                else
                    OfferApplication.putBooleanPreference("disable_vibrate", true);
            }
        });

        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    OfferApplication.putBooleanPreference("disable_notification", false);
                else
                    OfferApplication.putBooleanPreference("disable_notification", true);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Pops through the main activity and reports the back press as handled.
        getMainActivity().goBack();
        return true;
    }

    private void loadSwitchStates() {
        // A stored true, meaning disabled, shows the switch unchecked.
        if (OfferApplication.getBooleanPreference("disable_vibrate"))
            vibrateSwitch.setChecked(false);
        else
            vibrateSwitch.setChecked(true);

        if (OfferApplication.getBooleanPreference("disable_notification"))
            notificationSwitch.setChecked(false);
        else
            notificationSwitch.setChecked(true);
    }
}
