/*
 * First step of restoring premium: current purchaser info grants premium when any subscription is
 * active or the lifetime SKU is among the purchased SKUs, and the premium activity, if any, is
 * finished as restored. Otherwise a restore is requested with a RestoreFeedbackListener carrying
 * the same owner, activity and feedback flag. An error clears premium. The owner and feedback flag
 * are used here only to be passed on.
 */
package app.purchase;

import app.ads.PremiumStore;

import com.velderio.PsychologyFacts.Activities.ActivityPremium;
import com.velderio.PsychologyFacts.App;
import com.velderio.PsychologyFacts.R;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

public class RestoreChainListener implements ReceivePurchaserInfoListener
{
	public final RestoreOwner owner;
	public final ActivityPremium activity;
	public final boolean showFeedback;

	public RestoreChainListener(RestoreOwner owner, ActivityPremium activity, boolean showFeedback)
	{
		this.owner = owner;
		this.activity = activity;
		this.showFeedback = showFeedback;
	}

	@Override
	public void onError(PurchasesError error)
	{
		PremiumStore.setPremium(false);
	}

	@Override
	public void onReceived(PurchaserInfo purchaserInfo)
	{
		// Any active subscription counts, whatever its SKU; the lifetime purchase is matched by
		// the SKU string from resources.
		if (!purchaserInfo.getActiveSubscriptions().isEmpty()
				|| purchaserInfo.getAllPurchasedSkus().contains(App.context.getString(R.string.premium_lifetime)))
		{
			PremiumStore.setPremium(true);

			if (activity != null)
			{
				activity.finishWithRestored();
			}
		}
		else
		{
			// Nothing active: fall back to restoring earlier purchases
			Purchases.getSharedInstance().restorePurchases(new RestoreFeedbackListener(owner, activity, showFeedback));
		}
	}
}
