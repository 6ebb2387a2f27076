/*
 * Renders a NativeAd through a TemplateView. bindAd inflates the subclass layout into this view,
 * then hands the ad to the template found under the container id.
 */
package com.library.ad.strategy.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.library.ad.core.AbstractAdView;

public abstract class AdMobUnifiedNativeBaseAdView extends AbstractAdView<NativeAd> {

    public AdMobUnifiedNativeBaseAdView(Context mContext) {
        super(mContext, "AM");
    }

    /**
     * Looks the id up by resource name, so each subclass layout must declare native_ad_container.
     */
    protected int getContainerId() {
        return getIdByName("native_ad_container");
    }

    @Override
    protected void bindAd(@NonNull NativeAd nativeAd) {
        // Inflation must come before the lookup below, and the view with that id has to be a
        // TemplateView or the cast throws.
        inflate(getContext(), getLayoutId(), this);
        TemplateView templateView = (TemplateView) findView(getContainerId());
        templateView.setNativeAd(nativeAd);
    }
}
