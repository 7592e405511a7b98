// Stand-in for the Audience Network SDK's NativeAdView: render() returns a placeholder view reading "Ad".
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class NativeAdView {
    private NativeAdView() {
    }

    /**
     * Ignores the ad, whose assets the SDK renders.
     */
    public static View render(Context context, NativeAd nativeAd) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
