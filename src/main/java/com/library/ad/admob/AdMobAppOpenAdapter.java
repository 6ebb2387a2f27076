/*
 * Shows an AdMob app-open ad over the current activity and maps its full-screen callbacks onto the
 * adapter's callback. showInContainer ignores the container, attaches the shared
 * FullScreenContentCallback, then shows the ad on the activity from AdContextHolder. When the ad
 * appears, the place's last-shown time is stored in AdPreferences, then onAdShown and onShown run.
 */
package com.library.ad.admob;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdResult;
import com.library.ad.dispatch.adapter.BaseAppOpenAdapter;
import com.library.ad.prefs.AdPreferences;

public class AdMobAppOpenAdapter extends BaseAppOpenAdapter<AppOpenAd> {
    /**
     * One instance serves every show of this adapter; callback and adInfo are read when the SDK
     * calls back, not when the instance is created.
     */
    private FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            if (callback != null) {
                callback.onAdClosed(adInfo, 0);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            if (callback != null) {
                callback.onAdShowFailed(adInfo, 0);
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Records when this place was last shown.
            if (adInfo != null) {
                // Each place has its own key, e.g. place id 7 gives key_place_frequency_7;
                // elapsedRealtime counts from boot, so stored values compare only within one boot.
                String key = "key_place_frequency_" + adInfo.getPlaceId();
                AdPreferences prefs = AdPreferences.getDefault();
                prefs.putLong(key, SystemClock.elapsedRealtime());

                if (callback != null) {
                    callback.onAdShown(adInfo, 0);
                }
                // Runs even without a callback, but only when adInfo is set.
                onShown();
            }
        }
    };

    public AdMobAppOpenAdapter(BaseAdResult adResult) {
        super(adResult);
    }

    @Override
    protected boolean showInContainer(ViewGroup adContainer, AppOpenAd bean) {
        Activity activity = AdContextHolder.getActivity();
        if (activity == null) {
            // Without an activity the ad is not shown, and false goes back to the base class.
            return false;
        }

        bean.setFullScreenContentCallback(fullScreenCallback);
        bean.show(activity);
        return true;
    }
}
