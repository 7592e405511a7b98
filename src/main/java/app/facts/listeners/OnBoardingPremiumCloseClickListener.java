/*
 * Hands a tap on the onboarding premium screen's close control to
 * ActivityOnBoardingPremium.closeClickListener with the tapped view, after calling
 * AppUtils.vibrateIfEnabled so feedback precedes the action.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityOnBoardingPremium;

public class OnBoardingPremiumCloseClickListener implements android.view.View.OnClickListener {
    public final ActivityOnBoardingPremium premium;

    public OnBoardingPremiumCloseClickListener(ActivityOnBoardingPremium premium) {
        this.premium = premium;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.premium);
        this.premium.closeClickListener(view);
    }
}
