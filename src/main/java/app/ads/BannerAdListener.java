/*
 * Reacts to an Audience Network banner result: a load marks the shared banner as loaded and shows
 * the container, and an error logs the message and code, clears the cached banner and hides the
 * container.
 */
package app.ads;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class BannerAdListener implements com.facebook.ads.AdListener
{
	public final LinearLayout container;


	public BannerAdListener(AdManager.AdState adState, LinearLayout container)
	{
		this.container = container;
	}

	@Override
	public void onError(Ad ad, AdError adError)
	{
		StringBuilder log = new StringBuilder();

		log.append("Banner-FacebookBanner onError: ").append(adError.getErrorMessage()).append(" ").append(adError.getErrorCode());
		AdManager.logAd(log.toString());

		// Clearing the cached banner makes the next loadFacebookBannerAds call create a new one;
		// INVISIBLE keeps the container's space in the layout.
		AdManager.AdState.bannerLoaded = false;
		AdManager.logAd(adError.getErrorMessage());
		AdManager.AdState.bannerAd = null;
		container.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAdLoaded(Ad ad)
	{
		AdManager.AdState.bannerLoaded = true;

		AdManager.logAd("Banner-FacebookBanner onAdLoaded: ");
		container.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdClicked(Ad ad)
	{
	}

	@Override
	public void onLoggingImpression(Ad ad)
	{
	}
}
