/*
 * Starts an AdMob interstitial load with the application context and a default AdRequest; the SDK
 * callback later passes either the wrapped InterstitialAd or the LoadAdError to dispatchResult,
 * tagged network_success or network_failure.
 */
package com.library.ad.strategy.request.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;

/**
 * Request for an AdMob interstitial, shown by AdMobInterstitialAdapter.
 */
public class AdMobInterstitialAdBaseRequest extends BaseAdRequest<InterstitialAd> {

    public AdMobInterstitialAdBaseRequest(String unitId) {
        super("AM", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        // Unlike the banner request, no activity is needed here because no view is built at load
        // time.
        InterstitialAd.load(AdContextHolder.getContext(), getUnitId(), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        dispatchResult("network_success", wrapAds(interstitialAd));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError e) {
                        dispatchResult("network_failure", e);
                    }
                });
        // true only means a load was started; the outcome comes later through one of the two
        // callbacks.
        return true;
    }
}
