/*
 * Opens a feedback email from the settings screen on a tap by calling AppUtils.sendFeedbackEmail
 * with the ActivitySetting, after AppUtils.vibrateIfEnabled.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivitySetting;

public class SettingActionTwoClickListener implements android.view.View.OnClickListener {
    public final ActivitySetting setting;

    public SettingActionTwoClickListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.vibrateIfEnabled(this.setting);
        AppUtils.sendFeedbackEmail(this.setting);
    }
}
