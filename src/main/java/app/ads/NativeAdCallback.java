/*
 * Receives callbacks for one Facebook Audience Network native ad and reflects them into the shared
 * static AdManager.AdState flags and a host LinearLayout. On error it marks the ad failed and
 * hides the container. On load it first checks that the delivered ad is the one held in AdState,
 * then adds a NativeAdLayout and the rendered ad view to the container and shows it. The remaining
 * callbacks only log, each message prefixed with the current text of the supplied StringBuilder.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public final class NativeAdCallback implements NativeAdListener {
    public final StringBuilder logPrefix;
    public final LinearLayout container;
    public final Activity activity;

    public NativeAdCallback(StringBuilder prefix, LinearLayout adContainer, Activity hostActivity) {
        this.logPrefix = prefix;
        this.container = adContainer;
        this.activity = hostActivity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdManager.logAd(logPrefix + "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        AdManager.logAd(logPrefix + "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        AdManager.logAd(logPrefix + "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Sets the shared state to failed and not loaded, then removes the container from layout
        // so it takes no space.
        AdManager.AdState.nativeFailed = Boolean.TRUE;
        AdManager.AdState.nativeLoaded = Boolean.FALSE;
        container.setVisibility(View.GONE);
        AdManager.logAd(logPrefix + "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores a load for any ad other than the one currently stored in AdState.nativeAd, so a
        // replaced or stale request neither adds views nor sets nativeLoaded.
        if (AdManager.AdState.nativeAd == null || AdManager.AdState.nativeAd != ad) {
            return;
        }
        AdManager.AdState.nativeLoaded = true;

        // Add a native ad layout to the container
        NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
        // The layout is full width with wrap-content height; it is added before the rendered view,
        // so the two sit in the container in that order.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        nativeAdLayout.setLayoutParams(layoutParams);
        container.addView(nativeAdLayout);

        // Show Container
        container.setVisibility(View.VISIBLE);

        // Render the native ad view
        View adView = NativeAdView.render(activity, AdManager.AdState.nativeAd);
        // The rendered ad view fills the width with a fixed height of 800 pixels.
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
        AdManager.logAd(logPrefix + "Native ad is loaded and ready to be displayed!");
    }

}
