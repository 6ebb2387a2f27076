// Stand-in for MoPub (ad SDK, not served here): renders a static native ad into its bound views; with no creative served, the title view shows "Ad".
package com.mopub.nativeads;

import android.view.View;
import android.widget.TextView;

public class MoPubStaticNativeAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public void renderAdView(View view, StaticNativeAd staticNativeAd) {
        View titleView = view.findViewById(viewBinder.titleId);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText("Ad");
        }
    }
}
