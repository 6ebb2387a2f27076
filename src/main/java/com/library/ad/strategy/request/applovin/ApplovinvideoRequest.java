/*
 * Loads an AppLovin MAX rewarded ad for one unit ID and reports only the load outcome to
 * BaseAdRequest. performLoad fetches the ad for the current activity, registers this object as its
 * listener and starts loading. onAdLoaded then passes the rewarded ad to notifySuccess and
 * onAdLoadFailed passes the MaxError to notifyFailure, while the display, click, video and reward
 * callbacks do nothing.
 */
package com.library.ad.strategy.request.applovin;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;

public class ApplovinvideoRequest extends BaseAdRequest implements MaxRewardedAdListener {
    private MaxRewardedAd rewardedAd;

    public ApplovinvideoRequest(@NonNull String unitId) {
        super("ALV", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        // Returns false before touching the SDK when no activity is held.
        if (AdContextHolder.getActivity() == null) return false;
        // The ad is obtained through the SDK factory getInstance instead of a constructor.
        rewardedAd = MaxRewardedAd.getInstance(getUnitId(), AdContextHolder.getActivity());
        rewardedAd.setListener(this);
        rewardedAd.loadAd();
        return true;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        notifySuccess("network_success", wrapAds(rewardedAd));
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        notifyFailure("network_failure", error);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {

    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {

    }
}
