/*
 * Shows an AdMob rewarded ad on the current activity through SpecialsBridge and reports an earned
 * reward to the adapter's callback. Only the reward is reported from this class.
 */
package com.library.ad.admob;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdResult;
import com.library.ad.dispatch.adapter.BaseRewardedAdapter;
import com.safedk.android.internal.special.SpecialsBridge;

public class AdMobRewardedAdapter extends BaseRewardedAdapter<RewardedAd> {

    public AdMobRewardedAdapter(BaseAdResult adResult) {
        super(adResult);
    }

    @Override
    protected boolean show(RewardedAd bean) {
        // Returns false without an activity, leaving the ad unshown.
        Activity activity = AdContextHolder.getActivity();
        if (activity == null) {
            return false;
        }

        SpecialsBridge.rewardedAdShow(bean, activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                if (callback != null) {
                    callback.onAdRewarded(adInfo, 0);
                }
            }
        });
        // true once the show is started; the reward arrives later, and only if the user earns it.
        return true;
    }
}
