/*
 * Passes a tap on the premium screen's privacy policy control to
 * ActivityPremium.privacyPolicyListenr with the tapped view, once AppUtils.vibrateIfEnabled has
 * been called.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityPremium;

public class PremiumPrivacyClickListener implements android.view.View.OnClickListener {

    public final ActivityPremium premium;

    public PremiumPrivacyClickListener(ActivityPremium premium) {
        this.premium = premium;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.premium);
        this.premium.privacyPolicyListenr(view);
    }
}
