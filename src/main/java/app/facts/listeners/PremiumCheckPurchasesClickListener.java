/*
 * Starts ActivityPremium's check of already purchased products when its control is tapped, by
 * calling checkPurchasedProducts with the tapped view after AppUtils.vibrateIfEnabled.
 */
package app.facts.listeners;

import android.view.View;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityPremium;

public class PremiumCheckPurchasesClickListener implements android.view.View.OnClickListener {
    public final ActivityPremium premium;

    public PremiumCheckPurchasesClickListener(ActivityPremium premium) {
        this.premium = premium;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.premium);
        this.premium.checkPurchasedProducts(view);
    }
}
