/*
 * Callback for a RevenueCat purchase. On success it shows a toast, records premium, returns
 * RESULT_OK and closes ActivityPremium; on failure it logs and shows the store's message.
 */
package app.facts.listeners;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.ads.PremiumStore;
import app.resources.StringUtils;
import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityPremium;
import com.velderio.PsychologyFacts.R;
import com.android.billingclient.api.Purchase;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;

/**
 * Handles the result of a premium purchase started from ActivityPremium.
 */
public class PremiumPurchaseResultListener implements MakePurchaseListener
{

    /**
     * The premium screen this listener reports to; the same instance receives the toast, the
     * result and the finish.
     */
    public final ActivityPremium activity;
    public PremiumPurchaseResultListener(ActivityPremium act)
    {
        activity=act;
    }

    @Override
    public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo)
    {
        AppUtils.showToast(activity,activity.getString(R.string.premium_purchased),Toast.LENGTH_SHORT);
        // The premium flag is set before finish, so the caller can already see it when RESULT_OK
        // arrives.
        PremiumStore.setPremium(true);
        // An empty intent goes back with RESULT_OK, so the caller learns of the purchase from the
        // result code and PremiumStore, not from extras.
        activity.setResult(Activity.RESULT_OK,new Intent());
        activity.finish();
    }

    @Override
    public void onError(PurchasesError error, boolean isPermanentError)
    {
        // On failure the activity stays open; the error is only logged and shown.
        Log.e("Psychology Facts", StringUtils.startBuilder("purchaseProduct ").append(error.getMessage()).toString());
        AppUtils.showToast(activity,error.getMessage(),Toast.LENGTH_SHORT);

    }
}
