/*
 * Loads one MoPub interstitial for the unit id under source tag "MP" and turns its SDK callbacks
 * into this library's events. Load success or failure goes to notifyLoadResult, and show, click
 * and dismiss go to the inner ad event listener with getAdInfo() and index 0. performLoad returns
 * false only when no activity is held. Otherwise the result arrives later through the listener,
 * and performLoad returns true.
 */
package com.library.ad.strategy.request.mopub;

import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Request for a MoPub interstitial.
 */
public class MoPubInterstitialBaseRequest extends BaseAdRequest<MoPubInterstitial> {

    public MoPubInterstitialBaseRequest(String unitId) {
        super("MP", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        // MoPubInterstitial needs an activity; without one nothing loads.
        if (AdContextHolder.getActivity() == null) {
            return false;
        }
        final MoPubInterstitial interstitial = new MoPubInterstitial(AdContextHolder.getActivity(), getUnitId());
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial ad) {
                // Wraps the local interstitial that this listener captured, not the callback's
                // argument.
                notifyLoadResult("network_success", wrapAds(interstitial));
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial ad, MoPubErrorCode errorCode) {
                notifyLoadResult("network_failure", errorCode);
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial ad) {
                getInnerAdEventListener().onAdShown(getAdInfo(), 0);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial ad) {
                getInnerAdEventListener().onAdClicked(getAdInfo(), 0);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial ad) {
                getInnerAdEventListener().onAdClosed(getAdInfo(), 0);
            }
        });
        // The listener is attached before load so that the callbacks of this load reach it.
        interstitial.load();
        return true;
    }
}
