/*
 * Hands a tap on the onboarding premium screen's privacy link to
 * ActivityOnBoardingPremium.privacyPolicyClickListener with the tapped view, right after
 * AppUtils.vibrateIfEnabled. It keeps no state beyond the activity reference.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityOnBoardingPremium;

public class OnBoardingPremiumPrivacyClickListener implements android.view.View.OnClickListener {
    public final ActivityOnBoardingPremium premium;

    public OnBoardingPremiumPrivacyClickListener(ActivityOnBoardingPremium premium) {
        this.premium = premium;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.premium);
        this.premium.privacyPolicyClickListener(view);
    }
}
