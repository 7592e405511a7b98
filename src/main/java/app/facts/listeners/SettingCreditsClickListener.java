/*
 * Opens ActivityCredits from the settings screen on a tap, after AppUtils.vibrateIfEnabled. It
 * uses a plain startActivity, so settings stays on the back stack and no result comes back.
 */
package app.facts.listeners;

import android.content.Intent;
import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityCredits;
import com.velderio.PsychologyFacts.Activities.ActivitySetting;

public class SettingCreditsClickListener implements android.view.View.OnClickListener {
    public final ActivitySetting setting;

    public SettingCreditsClickListener(ActivitySetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.setting);
        this.setting.startActivity(new Intent(this.setting, ActivityCredits.class));
    }
}
