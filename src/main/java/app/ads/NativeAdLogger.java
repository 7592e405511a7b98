/*
 * Native ad listener that records the load outcome in the shared AdState flags and logs each event
 * after the prefix it was given.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class NativeAdLogger implements NativeAdListener
{

	public final StringBuilder logPrefix;

	public NativeAdLogger(final StringBuilder logPrefix)
	{
		this.logPrefix = logPrefix;
	}

	@Override
	public void onError(final Ad ad, final AdError error)
	{
		// A failure sets both flags, so nativeLoaded is false and nativeFailed true until a later
		// load changes them.
		AdManager.AdState.nativeLoaded = false;
		AdManager.AdState.nativeFailed = true;


		AdManager.logAd(logPrefix.toString() + "Native ad failed to load: " + error.getErrorMessage());
	}

	@Override
	public void onAdLoaded(final Ad ad)
	{
		// The flag is set only when the callback is for the ad now cached in AdState, so a result
		// from a dropped or replaced ad is ignored.
		if (AdManager.AdState.nativeAd != null && AdManager.AdState.nativeAd == ad)
		{
			AdManager.AdState.nativeLoaded = true;

			AdManager.logAd(logPrefix.toString() + "Native ad is loaded and ready to be displayed!");
		}
	}

	@Override
	public void onAdClicked(final Ad ad)
	{
		AdManager.logAd(logPrefix.toString() + "Native ad clicked!");
	}

	@Override
	public void onLoggingImpression(final Ad ad)
	{
		AdManager.logAd(logPrefix.toString() + "Native ad impression logged!");
	}

	@Override
	public void onMediaDownloaded(final Ad ad)
	{
		AdManager.logAd(logPrefix.toString() + "Native ad finished downloading all assets.");
	}
}
