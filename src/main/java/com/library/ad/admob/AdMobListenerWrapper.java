/*
 * Sits between an AdMob AdView and the listener it was loaded with, turning SDK events into
 * adapter events by ad type. onAdLoaded is passed to the delegate when one exists. onAdClosed goes
 * to the callback for type 3, or to the delegate only when there is no callback. onAdOpened treats
 * type 3 as a show and type 2 as a click, then reaches the delegate when present.
 */
package com.library.ad.admob;

import android.os.SystemClock;

import com.google.android.gms.ads.AdListener;
import com.library.ad.core.AdEventListener;
import com.library.ad.core.AdInfo;
import com.library.ad.dispatch.adapter.BaseAdapter;
import com.library.ad.event.AdEvent;
import com.library.ad.event.AdEventDispatcher;
import com.library.ad.prefs.AdLog;
import com.library.ad.prefs.AdPreferences;

class AdMobListenerWrapper extends AdListener {
    /**
     * Package-visible so AdMobBannerAdapter can unwrap it and avoid nesting wrappers.
     */
    AdListener delegate;
    private BaseAdapter host;
    private AdInfo adInfo;
    private AdEventListener callback;
    /**
     * Counts type 2 opens seen by this wrapper.
     */
    private int openCount;

    AdMobListenerWrapper(BaseAdapter host, AdListener delegate, AdInfo adInfo, AdEventListener callback) {
        this.host = host;
        this.delegate = delegate;
        this.adInfo = adInfo;
        this.callback = callback;
    }

    @Override
    public void onAdClosed() {
        // With a callback present, the delegate never sees closes, and closes for types other than
        // 3 are dropped.
        if (callback != null) {
            if (adInfo.getAdType() == 3) {
                callback.onAdClosed(adInfo, 0);
            }
        } else if (delegate != null){
            delegate.onAdClosed();
        }
    }

    @Override
    public void onAdLoaded() {
        if (delegate != null) {
            delegate.onAdLoaded();
        }
    }

    @Override
    public void onAdOpened() {
        AdLog.d("onAdOpened");
        if (adInfo != null) {
            if (adInfo.getAdType() == 3) {
                recordFrequency();
                if (callback != null) {
                    callback.onAdShown(adInfo, 0);
                }
                host.onShown();
            } else if (adInfo.getAdType() == 2) {
                if (callback != null) {
                    callback.onAdClicked(adInfo, 0);
                    // Pre-increment makes the first open send 1 with event 302, the third send 3.
                    AdEventDispatcher.dispatch(new AdEvent(
                            adInfo,
                            302,
                            String.valueOf(++openCount)));
                }
            }
        }

        if (delegate != null) {
            delegate.onAdOpened();
        }
    }

    /**
     * Uses the same key pattern and clock as AdMobAppOpenAdapter, so both write one last-shown
     * slot per place.
     */
    private void recordFrequency() {
        String key = "key_place_frequency_" + adInfo.getPlaceId();
        AdPreferences prefs = AdPreferences.getDefault();
        prefs.putLong(key, SystemClock.elapsedRealtime());
    }
}
