/*
 * Loads a Facebook interstitial with the application context; the one listener given at load
 * reports both the load outcome through notifyLoadResult and the later display, close and click
 * events to the request's inner event listener, each with index 0.
 */
package com.library.ad.strategy.request.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;

/**
 * Request for a Facebook interstitial.
 */
public class FacebookInterstitialBaseRequest extends BaseAdRequest<InterstitialAd> {

    public FacebookInterstitialBaseRequest(String unitId) {
        super("FB", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        final InterstitialAd interstitialAd = new InterstitialAd(AdContextHolder.getContext(), getUnitId());
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Show and close are reported from here, since the listener attached at load also
                // receives the display events.
                getInnerAdEventListener().onAdShown(getAdInfo(), 0);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                getInnerAdEventListener().onAdClosed(getAdInfo(), 0);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The AdError itself is passed as the failure result.
                notifyLoadResult("network_failure", adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Wraps the captured interstitialAd rather than the callback's Ad argument, so the
                // result has the request's InterstitialAd type.
                notifyLoadResult("network_success", wrapAds(interstitialAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
                getInnerAdEventListener().onAdClicked(getAdInfo(), 0);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
        return true;
    }
}
