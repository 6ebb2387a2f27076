/*
 * Starts an AdMob rewarded load with the application context and a default AdRequest; the SDK
 * callback later passes either the wrapped RewardedAd or the LoadAdError to dispatchResult, tagged
 * network_success or network_failure.
 */
package com.library.ad.strategy.request.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;

/**
 * Request for an AdMob rewarded ad, shown by AdMobRewardedAdapter.
 */
public class AdMobVideoBaseRequest extends BaseAdRequest<RewardedAd> {

    public AdMobVideoBaseRequest(String unitId) {
        super("AM", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        // No activity is needed at load time because no view is built here.
        RewardedAd.load(AdContextHolder.getContext(), getUnitId(), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        dispatchResult("network_success", wrapAds(rewardedAd));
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
