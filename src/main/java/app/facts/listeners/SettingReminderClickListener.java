/*
 * Opens ActivityReminder from the settings screen on a tap, after AppUtils.vibrateIfEnabled. It is
 * started for a result, so when that screen returns the result reaches ActivitySetting with
 * request code 6.
 */
package app.facts.listeners;

import android.content.Intent;
import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityReminder;
import com.velderio.PsychologyFacts.Activities.ActivitySetting;

public class SettingReminderClickListener implements android.view.View.OnClickListener {
    public final ActivitySetting setting;

    public SettingReminderClickListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.setting);
        this.setting.startActivityForResult(new Intent(this.setting, ActivityReminder.class), 6);
    }
}
