/*
 * Shows an AppLovin MAX interstitial when an activity exists and the ad is ready, forwarding
 * display, hide and click to the adapter's callback. A new listener is set just before showAd, so
 * these events report this adapter's adInfo. Load and display-failure callbacks are left empty.
 */
package com.library.ad.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdResult;
import com.library.ad.dispatch.adapter.BaseInterstitialAdapter;

public class AppLovinInterstitialAdapter extends BaseInterstitialAdapter<MaxInterstitialAd> {
    public AppLovinInterstitialAdapter(BaseAdResult adResult) {
        super(adResult);
    }

    @Override
    protected boolean show(MaxInterstitialAd bean) {
        if (AdContextHolder.getActivity() == null) {
            return false;
        }

        // A not-ready ad returns false without touching the listener, so a refused show forwards
        // no events.
        if (bean.isReady()) {
            // Replaces any listener set for loading; load callbacks after this point do nothing.
            bean.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    // Called when an ad is displayed.
                    callback.onAdShown(adInfo, 0);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Called when an ad is hidden.
                    callback.onAdClosed(adInfo, 0);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    // Called when a click is recorded for an ad.
                    callback.onAdClicked(adInfo, 0);
                }
            });
            bean.showAd();
            return true;
        }
        // Reached when the ad is not ready.
        return false;
    }
}
