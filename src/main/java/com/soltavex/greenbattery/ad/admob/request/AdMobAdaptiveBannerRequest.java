/*
 * Sizes an anchored adaptive banner for the current orientation, using the full display width in
 * density-independent pixels as the ad width.
 */
package com.soltavex.greenbattery.ad.admob.request;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;
import com.library.ad.AdContextHolder;
import com.library.ad.strategy.request.admob.AdMobBannerBaseRequest;

public class AdMobAdaptiveBannerRequest extends AdMobBannerBaseRequest {

    public AdMobAdaptiveBannerRequest(String unitId) {
        super(unitId);
    }

    @Override
    public AdSize getAdSize() {

        // Determine the screen width (less decorations) to use for the ad width
        WindowManager windowManager = (WindowManager) AdContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Pixels are converted to dp because the adaptive size API takes its width in dp. For
        // example, 1080 px at a density of 2.75 gives 392.7, which the cast truncates to 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(AdContextHolder.getContext(), adWidth);
    }
}
