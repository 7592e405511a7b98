/*
 * Saves product prices once the premium screen's offerings arrive, then asks ActivityPremium to
 * show the saved lifetime price. On failure it only logs the error, and the screen is not asked to
 * refresh.
 */
package app.facts.listeners;

import app.cache.LocalStore;

import android.util.Log;

import com.velderio.PsychologyFacts.Activities.ActivityPremium;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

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
            // Every available package's price is saved before the screen updates.
            for (Package aPackage : offerings.getCurrent().getAvailablePackages())
            {
                LocalStore.saveProductPrice(aPackage.getProduct().getSku(), aPackage.getProduct().getPrice());
            }
            // Runs after the loop so it reads the prices saved just above; with no current
            // offering it is skipped as well.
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
