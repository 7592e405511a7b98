/*
 * Shares the app from the settings screen when tapped, calling AppUtils.vibrateIfEnabled and then
 * AppUtils.shareApp with the ActivitySetting as context.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivitySetting;

public class SettingActionOneClickListener implements android.view.View.OnClickListener {
    public final ActivitySetting setting;

    public SettingActionOneClickListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.vibrateIfEnabled(this.setting);
        AppUtils.shareApp(this.setting);
    }
}
