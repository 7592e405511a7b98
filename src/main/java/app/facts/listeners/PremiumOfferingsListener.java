package app.facts.listeners;

import a.b.k.u;

import android.util.Log;

import com.velderio.PsychologyFacts.Activities.ActivityPremium;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

/**
 * Records each package's price, then refreshes the lifetime price shown.
 */
public class PremiumOfferingsListener implements ReceiveOfferingsListener
{
    public final ActivityPremium premium;

    public PremiumOfferingsListener(ActivityPremium premium)
    {
        this.premium = premium;
    }

    @Override
    public void onReceived(Offerings offerings)
    {
        if (offerings.getCurrent() != null)
        {
            // Every available package is passed to u.G1 before the screen updates.
            for (Package aPackage : offerings.getCurrent().getAvailablePackages())
            {
                u.G1(aPackage.getProduct().getSku(), aPackage.getProduct().getPrice());
            }
            // Runs only with a current offering and after all prices are passed on.
            this.premium.showSavedLifetimePrice();
        }
    }

    @Override
    public void onError(PurchasesError error)
    {
        Log.e("Psychology Facts", "purchaseProduct " + error.getMessage());
        Log.d("PURCHASES", "Load products error");
    }
}
