/*
 * Leaves the settings screen on a tap: AppUtils.vibrateIfEnabled runs, then the ActivitySetting
 * finishes and the screen beneath it shows again.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivitySetting;

public class SettingCloseClickListener implements android.view.View.OnClickListener {
    public final ActivitySetting setting;

    public SettingCloseClickListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.setting);
        this.setting.finish();
    }
}
