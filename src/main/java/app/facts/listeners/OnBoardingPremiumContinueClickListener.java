/*
 * Hands a tap on the onboarding premium screen's continue control to
 * ActivityOnBoardingPremium.continueClickListener with the tapped view; AppUtils.vibrateIfEnabled
 * is called first, so it runs even if that handler throws.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityOnBoardingPremium;

public class OnBoardingPremiumContinueClickListener implements android.view.View.OnClickListener {
    public final ActivityOnBoardingPremium premium;

    public OnBoardingPremiumContinueClickListener(ActivityOnBoardingPremium premium) {
        this.premium = premium;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.premium);
        this.premium.continueClickListener(view);
    }
}
