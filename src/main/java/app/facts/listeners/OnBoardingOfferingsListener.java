/*
 * Stores product prices when the onboarding screen's offerings arrive from the purchases library;
 * only packages of the current offering are read, and no screen update follows. If there is no
 * current offering or the request fails, nothing is saved.
 */
package app.facts.listeners;

import app.cache.LocalStore;

import com.velderio.PsychologyFacts.Activities.ActivityOnBoardingPremium;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

/**
 * Passes each product's id and price text to LocalStore.saveProductPrice on onboarding.
 */
public class OnBoardingOfferingsListener implements ReceiveOfferingsListener
{
    public OnBoardingOfferingsListener(ActivityOnBoardingPremium premium)
    {
    }

    @Override
    public void onReceived(Offerings offerings)
    {
        if (offerings.getCurrent() != null)
        {
            for (Package aPackage : offerings.getCurrent().getAvailablePackages())
            {
                LocalStore.saveProductPrice(aPackage.getProduct().getSku(), aPackage.getProduct().getPrice());
            }
        }
    }

    @Override
    public void onError(PurchasesError error) { }
}
