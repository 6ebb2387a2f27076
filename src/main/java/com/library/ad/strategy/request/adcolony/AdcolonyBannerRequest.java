/*
 * Requests a banner-sized AdColony ad view under the "ADC" network code. It configures AdColony
 * with the activity, app id and unit id, then returns true as soon as the request call is made.
 */
package com.library.ad.strategy.request.adcolony;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;

public class AdcolonyBannerRequest extends BaseAdRequest {
    public AdcolonyBannerRequest(@NonNull String unitId) {
        super("ADC", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        AdColony.configure(AdContextHolder.getActivity(), AdContextHolder.appId, getUnitId());

        AdColonyAdViewListener listener = new AdColonyAdViewListener() {
        };
        AdColony.requestAdView(getUnitId(), listener, AdColonyAdSize.BANNER);
        return true;
    }
}
