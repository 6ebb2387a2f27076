// Stand-in for Facebook Audience Network (ad SDK, not served here): renders a native ad as a plain "Ad" label view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd) {
        TextView label = new TextView(context);
        label.setText("Ad");
        return label;
    }
}
