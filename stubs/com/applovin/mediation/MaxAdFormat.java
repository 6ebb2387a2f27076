// Stand-in for AppLovin MAX (ad SDK, not served here): ad formats with their size in dp, and the adaptive banner size for the screen.
package com.applovin.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);
    public static final MaxAdFormat MREC = new MaxAdFormat(300, 250);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat(0, 0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat(0, 0);

    private final int width;
    private final int height;

    private MaxAdFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // An adaptive banner spans the screen width and keeps the 320x50 ratio, 50dp to 90dp or 15% of the screen high.
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        if (this != BANNER) {
            return new AppLovinSdkUtils.Size(width, height);
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenWidth = Math.round(metrics.widthPixels / metrics.density);
        int maxHeight = Math.min(90, Math.round(metrics.heightPixels / metrics.density * 0.15f));
        return new AppLovinSdkUtils.Size(screenWidth, Math.max(50, Math.min(maxHeight, Math.round(screenWidth * 50f / 320f))));
    }
}
