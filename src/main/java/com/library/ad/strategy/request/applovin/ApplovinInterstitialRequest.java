/*
 * Loads an AppLovin MAX interstitial for one unit ID and relays SDK callbacks to BaseAdRequest and
 * its inner event listener, logging each one through AdLog. performLoad creates the ad on the
 * current activity and starts loading. onAdLoaded then passes the ad object to notifySuccess for
 * later showing, and onAdLoadFailed reports the failure both to the inner listener and to
 * notifyFailure.
 */
package com.library.ad.strategy.request.applovin;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;
import com.library.ad.prefs.AdLog;

public class ApplovinInterstitialRequest extends BaseAdRequest<MaxInterstitialAd> implements MaxAdListener {
    private MaxInterstitialAd interstitialAd;

    public ApplovinInterstitialRequest(@NonNull String unitId) {
        super("ALV", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        // Returns false without creating an ad when no activity is held, so none of the callbacks
        // below fire for this attempt.
        if (AdContextHolder.getActivity() == null) return false;
        interstitialAd = new MaxInterstitialAd(getUnitId(), AdContextHolder.getActivity());
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
        return true;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        AdLog.d("onAdLoaded");
        notifySuccess("network_success", wrapAds(interstitialAd));
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        AdLog.d("onAdLoadFailed");
        // Only this request reports load failures to the inner listener as well as through
        // notifyFailure.
        getInnerAdEventListener().onLoadFail(getAdInfo(), 0);
        notifyFailure("network_failure", error);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AdLog.d("onAdDisplayed");
        getInnerAdEventListener().onShow(getAdInfo(), 0);

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AdLog.d("onAdHidden");

    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AdLog.d("onAdClicked");
        getInnerAdEventListener().onClick(getAdInfo(), 0);

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        AdLog.d("onAdDisplayFailed");

    }
}
