/*
 * Starts an AdMob app-open load with the application context and a default AdRequest; the SDK
 * callback later passes either the wrapped AppOpenAd or the LoadAdError to dispatchResult, tagged
 * network_success or network_failure.
 */
package com.library.ad.strategy.request.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;

/**
 * Request for an AdMob app-open ad (portrait), shown by AdMobAppOpenAdapter.
 */
public class AdMobOpenBaseRequest extends BaseAdRequest<AppOpenAd> {

    public AdMobOpenBaseRequest(String unitId) {
        super("AM", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        // The orientation is fixed to portrait, so a landscape app-open ad is never requested.
        AppOpenAd.load(AdContextHolder.getContext(), getUnitId(), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                        dispatchResult("network_success", wrapAds(appOpenAd));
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
