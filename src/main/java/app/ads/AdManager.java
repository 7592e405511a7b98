/*
 * Manages Audience Network banner, native and interstitial ads through static AdState fields that
 * persist across activities and are read and written by the listener classes. The constructor
 * initializes the SDK and creates the shared holders. Banner and native loads work in passes: the
 * first call creates and requests the ad, and later calls either show the cached ad or drop it
 * when it is invalidated, so the call after that starts over. showInterstitialAds shows an
 * interstitial only on every adInterval-th counted call, with a wait dialog and a one-second
 * delayed DelayedInterstitial, and the calling activity is finished either at once or when the ad
 * is dismissed.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ui.AppUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.velderio.PsychologyFacts.R;

public class AdManager
{
	/**
	 * Read by showInterstitialAds, DelayedInterstitial and InterstitialListener for the counter,
	 * provider and dialog, so it must be set before any interstitial is requested.
	 */
	public static AdManager instance;
	/**
	 * Created in showInterstitialAds and dismissed by the DelayedInterstitial fallback and by each
	 * InterstitialListener callback except load, click and impression.
	 */
	public ProgressDialog progressDialog;

	public static AdMobHolder adMobHolder;
	public static AdState adState;


	/**
	 * Counts finished screens; it grows on a skipped call or when a shown interstitial is
	 * dismissed, not when a due call finds no loaded ad.
	 */
	public int adCount = 0;
	/**
	 * An interstitial is due when adCount is a multiple of this value, so with 6 it is due at
	 * counts 0, 6, 12 and so on.
	 */
	public int adInterval = 6;
	/**
	 * Holds the last result of whichInterstitialAd, "facebook" or "none"; it starts empty, which
	 * matches neither.
	 */
	public String adProvider = "";


	/**
	 * Integration errors are set to be reported through the ad listeners' error callbacks. The
	 * holders are created only when null, so building another AdManager keeps the existing shared
	 * ad state.
	 */
	public AdManager(Activity activity)
	{
		logAd("setAdsData() ");

		AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
		AudienceNetworkAds.initialize(activity);

		if (adMobHolder == null)
		{
			adMobHolder = new AdMobHolder();
		}

		if (adState == null)
		{
			adState = new AdState();
		}
	}


	/**
	 * FacebookLoadAds
	 */

	public static void loadInterstitialAds(Activity activity)
	{
		// Reuses the single static interstitial; an already loaded ad returns early so it is not
		// reloaded. No listener is attached here, and DelayedInterstitial attaches one just before
		// showing.
		logAd("Interstitial-loadInterstitialAds()");
		if (AdState.facebookEnabled)
		{
			if (AdState.interstitialAd == null)
			{
				logAd("Interstitial-loadFacebookInterstitial()  interstitialAd == null");
				AdState.interstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_init));
			}
			else
			{
				logAd("Interstitial-loadFacebookInterstitial()  interstitialAd != null");
				if (AdState.interstitialAd.isAdLoaded())
				{
					return;
				}
			}
			AdState.interstitialAd.loadAd();
		}
	}

	/**
	 * The first call only starts a load and adds nothing to the layout. A later call renders the
	 * loaded ad; if the ad is not loaded or was invalidated, it hides the layout and drops the ad,
	 * so the next call starts a new load.
	 */
	public static void loadNativeAds(final Activity activity, final LinearLayout layout)
	{

		StringBuilder log = new StringBuilder("Native-loadNativeAds: ");

		log.append(": isFacebookAds: ").append(AdState.facebookEnabled);

		logAd("" + log);


		logAd("Native-loadNativeAd isFbNativeLoaded: " + AdState.nativeLoaded);

		if (AdState.facebookEnabled)
		{
			StringBuilder logPrefix = new StringBuilder("Native-loadFacebookNativeAds ");

			// The layout is cleared on every call, so the first, load-only call leaves it empty.
			layout.removeAllViews();

			if (AdState.nativeAd == null)
			{
				// Create a native ad request with a unique placement ID (generate your own on the Facebook app settings).
				// Use different ID for each ad placement in your app.

				AdState.nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.fb_native));


				// Create a listener to receive ad events.
				NativeAdListener nativeAdListener = new NativeAdCallback(logPrefix, layout, activity);

				// Create an ad configuration.
				NativeAdBase.NativeAdLoadConfigBuilder loadAdConfig;
				// The listener given here receives the load result of this request; the ad is only
				// rendered on a later call to this method.
				loadAdConfig = AdState.nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener);

				// Load the native ad using the provided ad configuration.
				AdState.nativeAd.loadAd(loadAdConfig.build());
			}
			else
			{
				int visibility = View.GONE;

				// A cached ad that is invalidated or not yet loaded is dropped, and the layout
				// stays hidden, so the next call issues a fresh request.
				if (AdState.nativeAd.isAdInvalidated() || !AdState.nativeAd.isAdLoaded())
				{
					AdState.nativeLoaded = false;
					AdState.nativeAd = null;
				}
				else
				{
					NativeAdLayout adView = new NativeAdLayout(activity);
					adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					layout.addView(adView);
					// The rendered ad is given a fixed height of 800 pixels at full width.
					layout.addView(NativeAdView.render(activity, AdState.nativeAd), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
					visibility = View.VISIBLE;
				}

				layout.setVisibility(visibility);

			}

		}

	}

	/**
	 * Interstitial Ads
	 */

	public static void showInterstitialAds(Activity activity)
	{
		StringBuilder log = new StringBuilder("Interstitial-showInterstitialAds: ");


		if (AppUtils.isNetworkAvailable(activity))
		{


			// Example with adInterval 6: at count 0 a loaded ad is shown and its dismissal raises
			// the count to 1; counts 1 to 5 each finish at once and add one; at 6 an ad is due
			// again.
			if (instance.adCount % instance.adInterval == 0)
			{
				// The provider is checked again at the moment an ad is due, so an ad that finished
				// loading since the last call is picked up.
				instance.adProvider = whichInterstitialAd();

				log.append("needs to show: ").append(instance.adCount).append("   ").append(instance.adProvider);

				if (!instance.adProvider.equals("none"))
				{


					// The dialog cannot be cancelled by the user, so it stays up until the delayed
					// runnable or the listener dismisses it.
					instance.progressDialog = new ProgressDialog(activity, R.style.waitDialog);
					instance.progressDialog.setMessage("Please Wait while Loading Ads.....");
					instance.progressDialog.setCancelable(false);
					instance.progressDialog.show();
					Handler handler = new Handler();
					// The ad is shown one second later on the thread whose looper the Handler was
					// created on.
					handler.postDelayed(new DelayedInterstitial(instance.adProvider, activity), 1000);
				}
				else
				{
					// No loaded ad: the activity finishes without counting, so the next call is
					// due again and retries.
					activity.finish();
				}


			}
			else
			{
				// Between due calls the provider is only refreshed when the last check found
				// nothing; the result is logged and kept for later.
				if (instance.adProvider.equals("none"))
				{
					instance.adProvider = whichInterstitialAd();
				}

				log.append("no needs to show: ").append(instance.adCount).append("   ").append(instance.adProvider);

				instance.adCount = instance.adCount + 1;
				activity.finish();
			}

		}
		else
		{
			// Without a network the activity finishes and the counter is left unchanged.
			activity.finish();
		}

		logAd(log.toString());
	}


	/**
	 * Runs after the delay set in showInterstitialAds, by which time the ad may have been
	 * invalidated or become unloaded.
	 */
	public static class DelayedInterstitial implements Runnable
	{

		public Activity activity;
		public String placement;
		public int delay;

		public DelayedInterstitial(String placement, Activity activity)
		{
			this.placement = placement;
			this.activity = activity;
			logAd("adsDelay()");
		}

		@Override
		public void run()
		{
			// When the ad is no longer loaded, control falls through to default, so the wait dialog
			// is dismissed and the activity still finishes.
			switch (placement)
			{
				case "facebook":
					if (AdState.interstitialAd.isAdLoaded())
					{
						logAd("AdsDelay run facebook");
						// The InterstitialListener is attached here so that dismissing the ad
						// counts it, finishes the activity and starts the next load.
						AdState.interstitialAd.loadAd(AdState.interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialListener(activity)).build());
						AdState.interstitialAd.show();
						break;
					}

				default:
					instance.progressDialog.dismiss();
					activity.finish();
			}

		}
	}


	// interstitial ad Delay end

	public static class InterstitialListener implements InterstitialAdListener
	{
		public StringBuilder logPrefix = new StringBuilder();
		public Activity activity;

		public InterstitialListener(Activity activity)
		{
			this.activity = activity;
			logPrefix.append("Interstitial-facebookInterstitialListener ");
		}

		@Override
		public void onInterstitialDisplayed(Ad ad)
		{
			instance.progressDialog.dismiss();
			logAd(logPrefix.toString() + "onInterstitialDisplayed");
		}

		@Override
		public void onInterstitialDismissed(Ad ad)
		{
			// Dismissal is the only callback that counts a shown ad and finishes the activity; the
			// new load afterwards lets a later due call find an ad ready.
			instance.progressDialog.dismiss();
			instance.adCount = instance.adCount + 1;

			activity.finish();
			logAd(logPrefix.toString() + "onInterstitialDismissed");
			AdState.interstitialAd.loadAd();
		}

		@Override
		public void onError(Ad ad, AdError adError)
		{
			// Only the dialog is dismissed on error; the activity is left open.
			instance.progressDialog.dismiss();
			logAd(logPrefix.toString() + "onError" + adError.getErrorMessage());
		}

		@Override
		public void onAdLoaded(Ad ad)
		{

			logAd(logPrefix.toString() + " onAdLoaded");
		}

		@Override
		public void onAdClicked(Ad ad)
		{
			logAd(logPrefix.toString() + "onAdClicked");
		}

		@Override
		public void onLoggingImpression(Ad ad)
		{
			logAd(logPrefix.toString() + "onLoggingImpression");
		}
	}


	/**
	 * Returns "facebook" only when ads are enabled and the shared interstitial exists and is
	 * loaded; every other case gives "none".
	 */
	public static String whichInterstitialAd()
	{
		if (AdState.facebookEnabled)
		{
			if (AdState.interstitialAd != null)
			{
				if (AdState.interstitialAd.isAdLoaded())
				{
					return "facebook";
				}
			}
		}

		logAd("Interstitial-whichInterstitialAd: none");

		return "none";

	}


	/**
	 * Every ad message goes out at error level with a fixed tag and prefix, so it shows even with
	 * the log filtered to errors.
	 */
	public static void logAd(String internalLog)
	{
		String logPrefix = "AdManagement ";
		Log.e("Psychology Facts", logPrefix + internalLog);
	}


	public static class AdMobHolder
	{
		/**
		 * Shows its container when an AdMob banner loads and hides it when loading fails; the
		 * activity argument is not kept.
		 */
		public static class AdMobBannerListener extends AdListener
		{
			public StringBuilder logPrefix = new StringBuilder();
			public LinearLayout container;

			public AdMobBannerListener(Activity activity, LinearLayout container)
			{
				this.container = container;
				logPrefix.append("\nBanner-adMobBannerListener: ");
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError)
			{
				container.setVisibility(View.GONE);
				logAd(logPrefix.toString() + "onAdFailedToLoad: " + loadAdError);
			}

			@Override
			public void onAdLoaded()
			{
				container.setVisibility(View.VISIBLE);
				logAd(logPrefix.toString() + "onAdLoaded");
			}
		}
	}


	/**
	 * All fields are static and shared by AdManager, BannerAdListener and NativeAdLogger;
	 * nativeFailed and bannerLoaded start as null, not false.
	 */
	public static class AdState
	{
		public static Boolean nativeFailed;
		public static Boolean bannerLoaded;
		public static Boolean facebookEnabled = true;
		public static com.facebook.ads.AdView bannerAd;
		public static Boolean nativeLoaded = false;
		public static com.facebook.ads.NativeAd nativeAd;
		public static InterstitialAd interstitialAd;
	}


	/**
	 * FacebookAds
	 */


	public void loadBannerAds(Activity activity, final LinearLayout layout)
	{
		// Clearing first keeps a banner from a previous call from staying in this layout when ads
		// are disabled.
		layout.removeAllViews();

		StringBuilder log = new StringBuilder();


		log.append("\nBanner-loadBannerAds:");

		log.append("\t\nisAdmobFirst: ");
		log.append("\t\nisFacebookAds: ").append(AdState.facebookEnabled);

		logAd("" + log);


		if (AdState.facebookEnabled)
		{
			loadFacebookBannerAds(activity, layout);
		}


	}


	/**
	 * Handles three cases: no banner creates and requests one, an invalidated banner is dropped
	 * with the layout hidden, and a valid banner is moved into this layout and shown.
	 */
	private void loadFacebookBannerAds(Activity activity, final LinearLayout layout)
	{
		AdView bannerAd;

		StringBuilder log = new StringBuilder();

		log.append("\nBanner-loadFacebookBannerAds()");

		layout.removeAllViews();

		bannerAd = AdState.bannerAd;


		if (bannerAd == null)
		{

			log.append("\nfbAdView == null");
			AdSize adSize;

			// Large and extra-large screens count as tablets
			logAd("isTablet()");
			// The screen size bits are masked out of screenLayout; large or extra-large selects a
			// 90-high banner, normal or small a 50-high one.
			if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
					>= Configuration.SCREENLAYOUT_SIZE_LARGE)
			{
				adSize = AdSize.BANNER_HEIGHT_90;

			}
			else
			{
				adSize = AdSize.BANNER_HEIGHT_50;

			}

			// Create the banner
			bannerAd = new com.facebook.ads.AdView(activity, activity.getResources().getString(R.string.fb_banner), adSize);
			// Stored before the request so later calls reuse this banner instead of creating
			// another.
			AdState.bannerAd = bannerAd;

			// Request a banner ad
			bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(new BannerAdListener(adState, layout)).build());

			// Added at once; BannerAdListener shows or hides the layout when the load succeeds or
			// fails.
			layout.addView(bannerAd);

		}
		else if (bannerAd.isAdInvalidated())
		{
			// Nothing is added, and clearing the cached banner makes the next call create and
			// request a new one.
			log.append("\nBanner-adsInValidity ").append(AdState.bannerAd.isAdInvalidated()).append(" ");

			layout.setVisibility(View.GONE);
			AdState.bannerAd = null;
			return;
		}
		else
		{
			log.append("\nBanner-Else Part: ").append(AdState.bannerAd.isAdInvalidated()).append(" ");

			// A view can have only one parent, and adding it while still attached elsewhere
			// throws, so the old container is emptied first, taking all of its children out.
			if (bannerAd.getParent() != null)
			{
				((ViewGroup) bannerAd.getParent()).removeAllViews();
			}

			layout.addView(bannerAd);
			layout.setVisibility(View.VISIBLE);

		}
		logAd(log.toString());

	}


}
