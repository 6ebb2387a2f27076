/*
 * Passes a loaded AdColony interstitial to the SDK's show and returns that result as the adapter's
 * success flag.
 */
package com.library.ad.adcolony;

import com.adcolony.sdk.AdColonyInterstitial;
import com.library.ad.core.BaseAdResult;
import com.library.ad.dispatch.adapter.BaseInterstitialAdapter;

public class AdColonyInterstitialAdapter extends BaseInterstitialAdapter<AdColonyInterstitial> {
    public AdColonyInterstitialAdapter(BaseAdResult adResult) {
        super(adResult);
    }

    @Override
    protected boolean show(AdColonyInterstitial bean) {
        return bean.show();
    }
}
