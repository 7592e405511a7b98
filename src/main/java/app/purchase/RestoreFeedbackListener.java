/*
 * Last step of restoring premium, after a restore request: premium is granted only when the
 * lifetime SKU is among the purchased SKUs, since subscriptions are not checked here. A success
 * finishes the premium activity as restored, and a miss clears premium and shows a not-restored
 * toast.
 */
package app.purchase;

import app.ads.PremiumStore;
import app.ui.AppUtils;

import com.velderio.PsychologyFacts.Activities.ActivityPremium;
import com.velderio.PsychologyFacts.App;
import com.velderio.PsychologyFacts.R;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

public class RestoreFeedbackListener implements ReceivePurchaserInfoListener
{
	public final RestoreOwner owner;
	public final ActivityPremium activity;
	public final boolean showFeedback;

	public RestoreFeedbackListener(RestoreOwner owner, ActivityPremium activity, boolean showFeedback)
	{
		this.owner = owner;
		this.activity = activity;
		this.showFeedback = showFeedback;
	}

	@Override
	public void onError(PurchasesError error)
	{
		// On error the premium flag is left unchanged, and the toast appears only when an activity
		// is present and feedback was asked for.
		if (activity != null && showFeedback)
		{
			AppUtils.showToast(activity, activity.getString(R.string.premium_no_restored), 0);
		}
	}

	@Override
	public void onReceived(PurchaserInfo purchaserInfo)
	{
		if (purchaserInfo.getAllPurchasedSkus().contains(App.context.getString(R.string.premium_lifetime)))
		{
			PremiumStore.setPremium(true);

			if (activity != null)
			{
				activity.finishWithRestored();
			}
		}
		else
		{
			// Unlike the error path, this toast is shown whenever an activity is present, whatever
			// showFeedback says.
			PremiumStore.setPremium(false);

			if (activity != null)
			{
				AppUtils.showToast(activity, activity.getString(R.string.premium_no_restored), 0);
			}
		}
	}
}
