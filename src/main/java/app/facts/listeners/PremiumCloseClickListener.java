/*
 * Sends a tap on the premium screen's close icon to ActivityPremium.ivCloseListener with the
 * tapped view, preceded by a call to AppUtils.vibrateIfEnabled.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityPremium;

public class PremiumCloseClickListener implements android.view.View.OnClickListener {
    public final ActivityPremium premium;

    public PremiumCloseClickListener(ActivityPremium premium) {
        this.premium = premium;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.premium);
        this.premium.ivCloseListener(view);
    }
}
