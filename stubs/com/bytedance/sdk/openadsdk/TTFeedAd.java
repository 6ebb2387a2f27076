// Stand-in for Pangle (ad SDK, not served here): a loaded feed ad whose view is a plain "Ad" label.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TTFeedAd {
    private final TextView adView;

    TTFeedAd(Context context) {
        adView = new TextView(context);
        adView.setText("Ad");
    }

    public View getAdView() {
        return adView;
    }
}
