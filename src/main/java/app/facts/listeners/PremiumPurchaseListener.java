/*
 * Starts a purchase once offerings arrive: it scans the current offering's packages for the one
 * whose product id equals productId and asks the shared Purchases instance to buy it, with
 * PremiumPurchaseResultListener receiving the outcome. With no current offering or no match
 * nothing happens; a fetch error is logged and shown as a toast.
 */
package app.facts.listeners;

import android.util.Log;

import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityPremium;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

public class PremiumPurchaseListener implements ReceiveOfferingsListener
{

    public final ActivityPremium premium;
    public final String productId;

    public PremiumPurchaseListener(ActivityPremium premium, String productId)
    {
        this.premium = premium;
        this.productId = productId;
    }

    @Override
    public void onReceived(Offerings offerings)
    {
        if (offerings.getCurrent() != null)
        {
            for (Package aPackage : offerings.getCurrent().getAvailablePackages())
            {
                // The match compares against the product's getSku() value exactly.
                if (productId.equals(aPackage.getProduct().getSku()))
                {
                    // The activity hosts the store's purchase screen.
                    Purchases.getSharedInstance().purchasePackage(this.premium, aPackage, new PremiumPurchaseResultListener(this.premium));
                    // Stops at the first match, so duplicate ids cannot start two purchase flows.
                    break;
                }
            }
        }
    }

    @Override
    public void onError(PurchasesError error)
    {
        Log.e("Psychology Facts", "purchaseProduct " + error.getMessage());
        AppUtils.showToast(this.premium, error.getMessage(), 0);
    }
}
