/*
 * Shows an AdMob interstitial on the current activity and forwards click, dismiss, show failure,
 * impression and show to the adapter's callback with the same adInfo. show stores the ad and
 * returns false when AdContextHolder has no activity. Otherwise it installs a new
 * FullScreenContentCallback and starts the show through SpecialsBridge.
 */
package com.library.ad.admob;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdResult;
import com.library.ad.dispatch.adapter.BaseInterstitialAdapter;
import com.safedk.android.internal.special.SpecialsBridge;

public class AdMobInterstitialAdapter extends BaseInterstitialAdapter<InterstitialAd> {
    private InterstitialAd interstitialAd;

    public AdMobInterstitialAdapter(BaseAdResult adResult) {
        super(adResult);
    }

    @Override
    protected boolean show(InterstitialAd bean) {
        // Stored before the activity check, so the field holds the last ad passed in, even for a
        // refused show.
        interstitialAd = bean;
        Activity act = AdContextHolder.getActivity();
        if (act == null) {
            return false;
        }

        // Each forwarding call reads callback directly, so a callback must be set before the ad
        // reports events.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                callback.onAdClicked(adInfo, 0);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                callback.onAdClosed(adInfo, 0);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Called when ad fails to show.
                callback.onAdShowFailed(adInfo, 0);
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                callback.onAdImpression(adInfo, 0);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                callback.onAdShown(adInfo, 0);
            }
        });

        // Shows the ad.
        SpecialsBridge.interstitialAdShow(interstitialAd, act);
        // true only means the show was started; the outcome arrives later through
        // onAdShowedFullScreenContent or onAdFailedToShowFullScreenContent.
        return true;
    }
}
