// Stand-in for AppLovin MAX (ad SDK, not served here): the view formats, and the adaptive banner size for the screen.
package com.applovin.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();
    public static final MaxAdFormat MREC = new MaxAdFormat();

    private MaxAdFormat() {
    }

    // An adaptive banner spans the screen width and keeps the 320x50 ratio, 50dp to 90dp or 15% of the screen high.
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenWidth = Math.round(metrics.widthPixels / metrics.density);
        int maxHeight = Math.min(90, Math.round(metrics.heightPixels / metrics.density * 0.15f));
        return new AppLovinSdkUtils.Size(Math.max(50, Math.min(maxHeight, Math.round(screenWidth * 50f / 320f))));
    }
}
