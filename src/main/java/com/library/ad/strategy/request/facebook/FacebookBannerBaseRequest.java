/*
 * Builds a Facebook banner view on the current activity and loads it with a listener that reports
 * the outcome through notifyLoadResult, the wrapped view on success or the AdError on failure, and
 * forwards clicks to the request's inner event listener.
 */
package com.library.ad.strategy.request.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;

/**
 * Request for a Facebook banner (50 dp high).
 */
public class FacebookBannerBaseRequest extends BaseAdRequest<AdView> {

    public FacebookBannerBaseRequest(String unitId) {
        super("FB", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        // The banner view is made with the activity; without one nothing loads.
        if (AdContextHolder.getActivity() == null) {
            // false: no view was built and no load started, so no callback will follow.
            return false;
        }
        final AdView adView = new AdView(AdContextHolder.getActivity(), getUnitId(), AdSize.BANNER_HEIGHT_50);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                notifyLoadResult("network_failure", adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Wraps the captured adView rather than the callback's Ad argument, so the result
                // has the request's AdView type.
                notifyLoadResult("network_success", wrapAds(adView));
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Clicks are reported from the load listener, which stays with the view, with
                // index 0.
                getInnerAdEventListener().onAdClicked(getAdInfo(), 0);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
        return true;
    }
}
