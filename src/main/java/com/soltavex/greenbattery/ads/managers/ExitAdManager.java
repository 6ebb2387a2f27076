/*
 * Handles exit interstitial ads under cache key "5". loadExitAd preloads, logs request start,
 * success and failure, and posts EventBus messages when the ad is shown or clicked. showExitAd
 * shows into the caller's container using the caller's listeners. Both methods build a new AdCache
 * with the same key; nothing in this class keeps a cache between the two calls.
 */
package com.soltavex.greenbattery.ads.managers;

import android.view.ViewGroup;

import com.soltavex.greenbattery.utils.EventMsg;
import com.soltavex.greenbattery.utils.AppLog;
import com.library.ad.AdCache;
import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdEventListener;
import com.library.ad.core.AdInfo;

import org.greenrobot.eventbus.EventBus;

public class ExitAdManager {


    /**
     * 预加载退出插屏广告
     */
    public static void loadExitAd() {

        AdCache adCache = new AdCache("5");

        adCache.setAdListener(new AdCallbacks.AdListener2() {
            @Override
            public void onStart() {
                // Each override calls super first and then logs, so the base AdListener2 behaviour
                // still runs.
                super.onStart();
                AppLog.logWarning("MainLayoutAdManager", "Admob exit interstitial ad request start.");
            }

            @Override
            public void onLoadSuccess(AdInfo info) {
                super.onLoadSuccess(info);

                AppLog.logWarning("MainLayoutAdManager", "Admob exit interstitial ad request success.");
            }

            @Override
            public void onLoadFailed(AdInfo info) {
                super.onLoadFailed(info);

                AppLog.logWarning("MainLayoutAdManager", "Admob exit interstitial ad request fail.");
            }
        });

        adCache.setEventListener(new AdEventListener() {
            @Override
            public void onAdClosed(AdInfo info, int adPosition) {
            }

            @Override
            public void onAdShown(AdInfo info, int adPosition) {
                AppLog.logWarning("MainLayoutAdManager", "Admob exit interstitial ad show");
                // Subscribers on the default EventBus learn that the exit interstitial was shown.
                // A click posts EXIT_INTERSTITIAL_AD_CLICKED before logging.
                EventBus.getDefault().post(EventMsg.EXIT_INTERSTITIAL_AD_SHOW);
            }

            @Override
            public void onAdClicked(AdInfo info, int adPosition) {
                EventBus.getDefault().post(EventMsg.EXIT_INTERSTITIAL_AD_CLICKED);
                AppLog.logWarning("MainLayoutAdManager", "Admob exit interstitial ad clicked");
            }
        });


        // Only the preload is started here; nothing is shown until showExitAd is called.
        adCache.preload();
    }

    /**
     * 显示退出广告
     * @param dialog 广告容器
     * @param listener 广告请求监听
     * @param eventListener 广告事件监听
     */
    public static void showExitAd(ViewGroup dialog, AdCallbacks.AdListener2 listener, AdEventListener eventListener) {

        // No ad-free check is made here, and no request or orderer is set; only the caller's two
        // listeners are attached.
        AdCache adCache = new AdCache("5");

        adCache.setEventListener(eventListener);
        adCache.setAdListener(listener);

        // The caller supplies both listeners, so the logging and EventBus posts from loadExitAd's
        // listeners are not attached to this cache.
        adCache.show(dialog);
    }

}
