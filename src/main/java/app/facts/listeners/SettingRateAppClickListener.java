/*
 * Opens the store listing for the package name given here as a literal, after
 * AppUtils.vibrateIfEnabled; changing the application id needs this string changed too.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivitySetting;

public class SettingRateAppClickListener implements android.view.View.OnClickListener {
    public final ActivitySetting setting;

    public SettingRateAppClickListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.setting);
        AppUtils.openStoreListing(this.setting, "com.velderio.PsychologyFacts");
    }
}
