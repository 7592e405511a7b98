package app.facts.listeners;

import a.b.k.u;

import com.velderio.PsychologyFacts.Activities.ActivityOnBoardingPremium;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

/**
 * Passes each product's id and price text to u.G1 on onboarding.
 */
public class OnBoardingOfferingsListener implements ReceiveOfferingsListener
{
    /**
     * The activity is not kept, since nothing here refers back to it.
     */
    public OnBoardingOfferingsListener(ActivityOnBoardingPremium premium)
    {
    }

    @Override
    public void onReceived(Offerings offerings)
    {
        // With no current offering, nothing is passed on.
        if (offerings.getCurrent() != null)
        {
            for (Package aPackage : offerings.getCurrent().getAvailablePackages())
            {
                u.G1(aPackage.getProduct().getSku(), aPackage.getProduct().getPrice());
            }
        }
    }

    @Override
    public void onError(PurchasesError error) { }
}
