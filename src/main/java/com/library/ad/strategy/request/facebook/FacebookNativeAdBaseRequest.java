/*
 * Loads a Facebook native ad with the application context; its listener reports the outcome
 * through notifyLoadResult, the wrapped NativeAd on success or the AdError on failure, and
 * forwards clicks to the request's inner event listener with index 0.
 */
package com.library.ad.strategy.request.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;

/**
 * Request for a Facebook native ad, rendered by FacebookNativeTemplateView.
 */
public class FacebookNativeAdBaseRequest extends BaseAdRequest<NativeAd> {

    public FacebookNativeAdBaseRequest(String unitId) {
        super("FB", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        final NativeAd nativeAd = new NativeAd(AdContextHolder.getContext(), getUnitId());
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                notifyLoadResult("network_failure", adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Wraps the captured nativeAd rather than the callback's Ad argument, so the
                // result has the request's NativeAd type.
                notifyLoadResult("network_success", wrapAds(nativeAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Clicks on the native ad arrive through this load-time listener, not through a
                // view.
                getInnerAdEventListener().onAdClicked(getAdInfo(), 0);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
        return true;
    }
}
