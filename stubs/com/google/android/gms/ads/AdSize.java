// Stand-in for Google AdMob (ad SDK, not served here): a banner size in dp, fixed or anchored adaptive.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    // An anchored adaptive banner keeps the 320x50 ratio, at least 50dp and at most 90dp or 15% of the screen high.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxHeight = Math.min(90, Math.round(metrics.heightPixels / metrics.density * 0.15f));
        return new AdSize(Math.max(50, Math.min(maxHeight, Math.round(width * 50f / 320f))));
    }
}
