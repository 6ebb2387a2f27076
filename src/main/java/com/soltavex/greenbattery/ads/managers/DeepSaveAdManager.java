/*
 * Static helpers for ads under cache key "2" in the deep-save flow. loadDeepSaveAd shows an ad
 * into a container using an NqFamily request and orderer. loadResultPageAd only preloads. Each
 * call builds a fresh AdCache and attaches an event listener that sends analytics events by ad
 * source. Show or preload is called only after all setup is done.
 */
package com.soltavex.greenbattery.ads.managers;

import android.view.ViewGroup;

import com.soltavex.greenbattery.ad.nq.NqFamilyAdOrderer;
import com.soltavex.greenbattery.ad.nq.NqFamilyRequest;
import com.soltavex.greenbattery.data.BTSPFManager;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;
import com.soltavex.greenbattery.utils.SettingsUtils;
import com.library.ad.AdCache;
import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdEventListener;
import com.library.ad.core.AdInfo;
import com.library.ad.core.BaseAdRequest;

public class DeepSaveAdManager {

    /**
     * 加载并显示深度省电广告
     */
    public static void loadDeepSaveAd(ViewGroup adContainer, AdCallbacks listener) {

        // Ad-free users get no ad, and the caller's listener is never attached or called.
        if (SettingsUtils.BillingPrefs.isAdFree()) return;

        AdCache adCache = new AdCache("2");

        adCache.setEventListener(new AdEventListener() {
            @Override
            public void onAdClosed(AdInfo adInfo, int layoutIndex) {

            }

            @Override
            public void onAdShown(AdInfo adInfo, int layoutIndex) {
                // 广告打开统计
                switch (adInfo.getAdSource()) {
                    case "FB":
                        AnalyticsHelper.sendEvent("Ad_Impressions", "Advanced_saving_Result_FB_Ad_Show");
                        break;
                    case "AM":
                        AnalyticsHelper.sendEvent("Ad_Impressions", "Advanced_saving_Result_Admob_Ad_Show");
                        break;
                }
            }

            @Override
            public void onAdClicked(AdInfo adInfo, int layoutIndex) {
                // 广告点击统计
                switch (adInfo.getAdSource()) {
                    // Only "FB" clicks are sent from here; the "AM" result-page click event is
                    // sent by loadResultPageAd's listener.
                    case "FB":
                        AnalyticsHelper.sendEvent("Ad_Clicks", "Advanced_saving_Result_FB_Ad_Click");
                        break;
                }
            }
        });

        adCache.setAdListener(listener);

        BaseAdRequest request = new NqFamilyRequest();
        adCache.setAdRequest(request);

        // Ad ordering is built from the DEEP_SAVE_SHOWN_PACKAGE preference key.
        NqFamilyAdOrderer orderer = new NqFamilyAdOrderer(BTSPFManager.EnumBattery.DEEP_SAVE_SHOWN_PACKAGE);
        adCache.setAdOrderer(orderer);

        adCache.show(adContainer);

    }


    /**
     * 加载深度省电结果页广告
     */
    public static void loadResultPageAd() {

        // Unlike loadDeepSaveAd, there is no ad-free check and no request, orderer or ad listener
        // here; it only preloads.
        AdCache adCache = new AdCache("2");

        adCache.setEventListener(new AdEventListener() {
            @Override
            public void onAdClosed(AdInfo adInfo, int layoutIndex) {

            }

            @Override
            public void onAdShown(AdInfo adInfo, int layoutIndex) {
            }

            @Override
            public void onAdClicked(AdInfo adInfo, int layoutIndex) {
                // 广告点击统计
                String adSource = adInfo.getAdSource();
                // Only "AM" clicks send an event. A null source throws NullPointerException in the
                // String switch.
                switch (adSource) {
                    case "AM":
                        AnalyticsHelper.sendEvent("Ad_Clicks", "Advanced_saving_Result_Admob_Ad_Click");
                        break;
                }
            }
        });

        adCache.preload();

    }
}
