/*
 * Forwards a tap on the settings screen's premium entry to ActivitySetting.premiumClickListener
 * with the tapped view, after calling AppUtils.vibrateIfEnabled.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivitySetting;

public class SettingPremiumClickListener implements android.view.View.OnClickListener {
    public final ActivitySetting setting;

    public SettingPremiumClickListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.setting);
        this.setting.premiumClickListener(view);
    }
}
