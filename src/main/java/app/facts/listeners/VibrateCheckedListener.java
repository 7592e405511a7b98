package app.facts.listeners;

import android.widget.CompoundButton;

import app.ui.AppUtils;
import app.ui.PrefsManager;

import com.velderio.PsychologyFacts.Activities.ActivitySetting;
import com.velderio.PsychologyFacts.R;

/**
 * Saves the vibration setting whenever the settings switch changes, writing true or false under
 * the key_vibrate string through PrefsManager.
 */
public class VibrateCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final ActivitySetting setting;

    public VibrateCheckedListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
        // Reads switchVibrate rather than bChecked; the two agree when this listener is attached
        // to that switch.
        if (this.setting.switchVibrate.isChecked() == true) {
            PrefsManager.getInstance(this.setting).putBoolean(this.setting.getString(R.string.key_vibrate), true);
            // Called only when turning the setting on, after the save.
            AppUtils.vibrateIfEnabled(this.setting);
        } else {
            PrefsManager.getInstance(this.setting).putBoolean(this.setting.getString(R.string.key_vibrate), false);
        }
    }
}
