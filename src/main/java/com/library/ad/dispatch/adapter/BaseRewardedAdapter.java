package com.library.ad.dispatch.adapter;

import com.library.ad.core.BaseAdResult;

/**
 * Rewarded ads show full screen like interstitials.
 */
public abstract class BaseRewardedAdapter<T> extends BaseInterstitialAdapter<T> {

    public BaseRewardedAdapter(BaseAdResult adResult) {
        super(adResult);
    }
}
