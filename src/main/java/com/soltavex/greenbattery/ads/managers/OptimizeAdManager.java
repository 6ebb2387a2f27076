/*
 * Ads for the optimize flow use two cache keys: "4" for an interstitial and "1" for a result-page
 * ad. loadOptimizeResultAd preloads both keys. showOptimizeAd shows key "4" into a container.
 * showOptimizeAdInLayout shows key "1" inline with an NqFamily request and orderer. Both the
 * preload and show listeners for key "4" post OPTIMIZE_INTERSTITIAL_AD_SHOWED on the default
 * EventBus. Key "1" listeners send analytics events by ad source.
 */
package com.soltavex.greenbattery.ads.managers;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soltavex.greenbattery.ad.nq.NqFamilyAdOrderer;
import com.soltavex.greenbattery.ad.nq.NqFamilyOptimizeView;
import com.soltavex.greenbattery.ad.nq.NqFamilyRequest;
import com.soltavex.greenbattery.data.BTSPFManager;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;
import com.soltavex.greenbattery.utils.EventMsg;
import com.soltavex.greenbattery.utils.AppLog;
import com.library.ad.AdCache;
import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdEventListener;
import com.library.ad.core.AdInfo;
import com.library.ad.core.BaseAdRequest;
import com.library.ad.core.BaseAdResult;

import org.greenrobot.eventbus.EventBus;

public class OptimizeAdManager {

    public static void showOptimizeAd(ViewGroup adContainer, AdCallbacks.AdListener2 listener) {

        // There is no ad-free check here; each call builds a new cache and shows immediately.
        AdCache interstitialCache = new AdCache("4");
        interstitialCache.setEventListener(new AdEventListener() {
            @Override
            public void onAdClosed(AdInfo adInfo, int layoutIndex) {

            }

            @Override
            public void onAdShown(AdInfo adInfo, int layoutIndex) {
                // This is the same post as the key "4" preload listener, so subscribers see it
                // whichever listener fires.
                EventBus.getDefault().post(EventMsg.OPTIMIZE_INTERSTITIAL_AD_SHOWED);
            }

            @Override
            public void onAdClicked(AdInfo adInfo, int layoutIndex) {

            }
        });
        // The caller's listener is attached before show, so it receives the callbacks for this
        // request.
        interstitialCache.setAdListener(listener);
        interstitialCache.show(adContainer);

    }



    /**
     * 加载结果页广告
     */
    public static void loadOptimizeResultAd() {

        AdCache adCache = new AdCache("1");

        adCache.setEventListener(new AdEventListener() {
            @Override
            public void onAdClosed(AdInfo adInfo, int layoutIndex) {

            }

            @Override
            public void onAdShown(AdInfo adInfo, int layoutIndex) {
            }

            @Override
            public void onAdClicked(AdInfo adInfo, int layoutIndex) {
                // Only "AM" clicks are sent here; the "FB" result-page click event comes from
                // showOptimizeAdInLayout. A null source throws NullPointerException.
                switch (adInfo.getAdSource()) {
                    case "AM":
                        AnalyticsHelper.sendEvent("Ad_Clicks", "Optimize_Result_Admob_Ad_Click");
                        break;
                }
            }
        });

        AppLog.logWarning("GA_AD", "一键省电结果页预请求");
        adCache.preload();

        // 预请求插屏广告
        adCache = new AdCache("4");
        adCache.setEventListener(new AdEventListener() {
            @Override
            public void onAdClosed(AdInfo adInfo, int layoutIndex) {

            }

            @Override
            public void onAdShown(AdInfo adInfo, int layoutIndex) {
                EventBus.getDefault().post(EventMsg.OPTIMIZE_INTERSTITIAL_AD_SHOWED);
            }

            @Override
            public void onAdClicked(AdInfo adInfo, int layoutIndex) {

            }
        });
        adCache.preload();

    }


    /**
     * 显示嵌入式广告
     */
    public static void showOptimizeAdInLayout(LinearLayout adContainer, AdCallbacks.AdListener2 listener) {

        // A container that already holds a child is left unchanged, so repeated calls do not add a
        // second ad; in that case the listener is not attached or called.
        if (adContainer.getChildCount() > 0) return;

        AdCache adCache = new AdCache("1");

        adCache.setEventListener(new AdEventListener() {
            @Override
            public void onAdClosed(AdInfo adInfo, int layoutIndex) {

            }

            @Override
            public void onAdShown(AdInfo adInfo, int layoutIndex) {
                // 广告打开统计
                switch (adInfo.getAdSource()) {
                    case "FB":
                        AnalyticsHelper.sendEvent("Ad_Impressions", "Optimize_Result_FB_Ad_Show");
                        break;
                    case "AM":
                        AnalyticsHelper.sendEvent("Ad_Impressions", "Optimize_Result_Admob_Ad_Show");
                        break;
                }
            }

            @Override
            public void onAdClicked(AdInfo adInfo, int layoutIndex) {
                // 广告点击统计
                switch (adInfo.getAdSource()) {
                    case "FB":
                        AnalyticsHelper.sendEvent("Ad_Clicks", "Optimize_Result_FB_Ad_Click");
                        break;
                }
            }
        });

        adCache.setAdListener(listener);


        BaseAdRequest request = new NqFamilyRequest();
        // The result is set to "FM" with NqFamilyOptimizeView as its class; DeepSaveAdManager's
        // request leaves the result unset.
        request.setAdResult(new BaseAdResult<>("FM", NqFamilyOptimizeView.class));
        adCache.setAdRequest(request);

        // The ordering index comes from onekey_act_local_ad_index rather than the deep-save key
        // used in DeepSaveAdManager.
        NqFamilyAdOrderer orderer = new NqFamilyAdOrderer(BTSPFManager.EnumBattery.onekey_act_local_ad_index);
        adCache.setAdOrderer(orderer);

        // show runs only after the listener, request and orderer are all set.
        adCache.show(adContainer);
    }
}
