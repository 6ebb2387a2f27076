/*
 * Selects the native ad layout from the ad's placement id. release only clears the cached
 * nativeView reference.
 */
package com.soltavex.greenbattery.ad.admob.base;

import android.content.Context;
import android.view.View;

import com.soltavex.greenbattery.R;
import com.library.ad.strategy.view.AdMobUnifiedNativeBaseAdView;

public class AdMobNativeAdView extends AdMobUnifiedNativeBaseAdView {

    private View nativeView;

    public AdMobNativeAdView(Context context) {
        super(context);
    }

    @Override
    protected int[] getLayoutIds() {
        // Placement ids "1", "2" and "3" share the style_1 layout, and any other id falls through
        // to the base layout.
        switch (getAdInfo().getPlaceId()) {
            case "1":
            case "2":
            case "3":
                return new int[]{R.layout.admob_native_ad_layout_style_1};
        }

        return new int[]{R.layout.admob_native_ad_layout_style_base};
    }

    @Override
    public void release() {
        if (nativeView != null) {
            nativeView = null;
        }
    }
}
