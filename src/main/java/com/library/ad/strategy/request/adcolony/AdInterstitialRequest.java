/*
 * Requests an AdColony interstitial for the unit id under the "ADC" network code. Each performLoad
 * configures AdColony with the current activity and app id first, and returns true once the
 * request is issued, not when an ad fills.
 */
package com.library.ad.strategy.request.adcolony;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;

public class AdInterstitialRequest extends BaseAdRequest {
    public AdInterstitialRequest(@NonNull String unitId) {
        super("ADC", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        AdColony.configure(AdContextHolder.getActivity(), AdContextHolder.appId, getUnitId());
        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
        };
        AdColony.requestInterstitial(getUnitId(), listener);
        return true;
    }
}
