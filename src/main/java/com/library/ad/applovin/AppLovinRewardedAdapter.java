/*
 * Shows an AppLovin MAX rewarded ad only if an activity exists and the ad is ready, returning
 * whether showAd was called; no listener is set here.
 */
package com.library.ad.applovin;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdResult;
import com.library.ad.dispatch.adapter.BaseRewardedAdapter;

public class AppLovinRewardedAdapter extends BaseRewardedAdapter<MaxRewardedAd> {

    public AppLovinRewardedAdapter(BaseAdResult adResult) {
        super(adResult);
    }

    @Override
    protected boolean show(MaxRewardedAd bean) {
        if (AdContextHolder.getActivity() == null) {
            return false;
        }

        if (bean.isReady()) {
            bean.showAd();
            return true;
        }

        return false;
    }
}
