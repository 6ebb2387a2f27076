/*
 * Builds an AdMob AdView on the current activity, sets its unit and size, and starts a load; the
 * SDK listener later hands either the wrapped view or the LoadAdError to dispatchResult, tagged
 * network_success or network_failure, so the result arrives asynchronously and not through
 * performLoad's return.
 */
package com.library.ad.strategy.request.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;

/**
 * Request for an AdMob banner of getAdSize(), shown by AdMobBannerAdapter.
 */
public class AdMobBannerBaseRequest extends BaseAdRequest<AdView> {

    public AdMobBannerBaseRequest(String unitId) {
        super("AM", unitId);
    }

    /**
     * Public and not final, so a subclass can return another size; it is read once per load,
     * before loadAd.
     */
    public AdSize getAdSize() {
        return AdSize.BANNER;
    }

    @Override
    protected boolean performLoad(int count) {
        // The banner view is made with the activity; without one nothing loads.
        if (AdContextHolder.getActivity() == null) {
            // false: no load was started, so no listener callback will follow.
            return false;
        }
        final AdView adView = new AdView(AdContextHolder.getActivity());
        adView.setAdUnitId(getUnitId());
        adView.setAdSize(getAdSize());
        // The listener is set before loadAd so neither outcome can be missed.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The same view instance that loaded is wrapped as the result.
                dispatchResult("network_success", wrapAds(adView));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError e) {
                dispatchResult("network_failure", e);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        return true;
    }
}
