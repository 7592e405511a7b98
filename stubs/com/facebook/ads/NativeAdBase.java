// Stand-in for the Audience Network SDK's NativeAdBase: a load always succeeds, answered on the
// main looper with this same ad object.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;
    private boolean loaded;

    protected NativeAdBase(Context context, String placementId) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeAdLoadConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                // Only onAdLoaded fires; onMediaDownloaded, which the SDK sends after fetching
                // media, never does.
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public class NativeAdLoadConfigBuilder {
        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        public NativeAdLoadConfig build() {
            return new NativeAdLoadConfig();
        }
    }

    public class NativeAdLoadConfig {
    }
}
