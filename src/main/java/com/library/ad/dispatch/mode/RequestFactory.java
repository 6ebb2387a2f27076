/*
 * Maps a config's source key and numeric adType to a built-in request class, constructed with the
 * config's unitId. AdStrategy calls this only when AdRegistry has no class for that place, source
 * and type. A null return makes buildAds drop the config.
 */
package com.library.ad.dispatch.mode;

import com.library.ad.core.BaseAdRequest;
import com.library.ad.data.bean.RequestConfig;
import com.library.ad.strategy.request.adcolony.AdInterstitialRequest;
import com.library.ad.strategy.request.adcolony.AdcolonyBannerRequest;
import com.library.ad.strategy.request.admob.AdMobBannerBaseRequest;
import com.library.ad.strategy.request.admob.AdMobInterstitialAdBaseRequest;
import com.library.ad.strategy.request.admob.AdMobOpenBaseRequest;
import com.library.ad.strategy.request.admob.AdMobUnifiedNativeBaseRequest;
import com.library.ad.strategy.request.admob.AdMobVideoBaseRequest;
import com.library.ad.strategy.request.applovin.ApplovinBannerRequest;
import com.library.ad.strategy.request.applovin.ApplovinInterstitialRequest;
import com.library.ad.strategy.request.applovin.ApplovinNativeRequest;
import com.library.ad.strategy.request.applovin.ApplovinvideoRequest;
import com.library.ad.strategy.request.facebook.FacebookBannerBaseRequest;
import com.library.ad.strategy.request.facebook.FacebookInterstitialBaseRequest;
import com.library.ad.strategy.request.facebook.FacebookNativeAdBaseRequest;
import com.library.ad.strategy.request.mopub.MoPubBannerBaseRequest;
import com.library.ad.strategy.request.mopub.MoPubInterstitialBaseRequest;
import com.library.ad.strategy.request.mopub.MoPubNativeBaseRequest;
import com.library.ad.strategy.request.mopub.MopubVideoBaseRequest;
import com.library.ad.strategy.request.ttad.TTAdBannerRequest;
import com.library.ad.strategy.request.ttad.TTAdInstersitialRequest;
import com.library.ad.strategy.request.ttad.TTAdNativeRequest;
import com.library.ad.strategy.request.ttad.TTAdPrimitiveRequest;

public class RequestFactory {

	/**
	 * 通过联盟配置工厂来封装特定的请求实例
	 *
	 * @param requestConfig 联盟配置
	 * @return 请求实例
	 */
	protected static BaseAdRequest createRequest(RequestConfig requestConfig) {

		BaseAdRequest ret;
		// Unknown source keys return null through the default branch. For every source that
		// handles type 2, it maps to a banner-named class.
		switch (requestConfig.source) {

			// For "FB", types 1 and 2 have their own classes and every other type, 3 included,
			// gets the interstitial-named class, so this source never returns null.
			case "FB":
				if (requestConfig.adType == 1) {
					ret = new FacebookNativeAdBaseRequest(requestConfig.unitId);
				} else if (requestConfig.adType == 2) {
					ret = new FacebookBannerBaseRequest(requestConfig.unitId);
				} else {
					ret = new FacebookInterstitialBaseRequest(requestConfig.unitId);
				}
				break;
			// For "CSJ" only types 1 to 4 are handled; for example, type 6 returns null.
			case "CSJ":
				if (requestConfig.adType == 2) {
					ret = new TTAdBannerRequest(requestConfig.unitId);
				} else if (requestConfig.adType == 3) {
					ret = new TTAdInstersitialRequest(requestConfig.unitId);
				} else if (requestConfig.adType == 4) {
					ret = new TTAdNativeRequest(requestConfig.unitId);
				} else if (requestConfig.adType == 1) {
					ret = new TTAdPrimitiveRequest(requestConfig.unitId);
				} else {
					ret = null;
				}
				break;
			// For "AM", types 1, 2, 4 and 6 have their own classes, and any other type gets the
			// interstitial-named class.
			case "AM":
				if (requestConfig.adType == 1) {
					ret = new AdMobUnifiedNativeBaseRequest(requestConfig.unitId);
				} else if (requestConfig.adType == 2) {
					ret = new AdMobBannerBaseRequest(requestConfig.unitId);
				} else if (requestConfig.adType == 4) {
					ret = new AdMobVideoBaseRequest(requestConfig.unitId);
				} else if (requestConfig.adType == 6) {
					ret = new AdMobOpenBaseRequest(requestConfig.unitId);
				} else {
					ret = new AdMobInterstitialAdBaseRequest(requestConfig.unitId);
				}
				break;
			// For "MP", types 1, 2 and 4 have their own classes, and any other type, 6 included,
			// gets the interstitial-named class.
			case "MP":
				if (requestConfig.adType == 1) {
					ret = new MoPubNativeBaseRequest(requestConfig.unitId);
				} else if (requestConfig.adType == 2) {
					ret = new MoPubBannerBaseRequest(requestConfig.unitId);
				} else if (requestConfig.adType == 4) {
					ret = new MopubVideoBaseRequest(requestConfig.unitId);
				} else {
					ret = new MoPubInterstitialBaseRequest(requestConfig.unitId);
				}
				break;
			// For "ALV", types 1 to 4 are handled and any other type returns null.
			case "ALV":
				if (requestConfig.adType == 1) {
					ret = new ApplovinNativeRequest(requestConfig.unitId);
				} else if (requestConfig.adType == 2) {
					ret = new ApplovinBannerRequest(requestConfig.unitId);
				} else if (requestConfig.adType == 4) {
					ret = new ApplovinvideoRequest(requestConfig.unitId);
				} else if (requestConfig.adType == 3) {
					ret = new ApplovinInterstitialRequest(requestConfig.unitId);
				} else {
					ret = null;
				}
				break;
			// For "ADC", only types 2 and 3 produce a request.
			case "ADC":
				if (requestConfig.adType == 2) {
					ret = new AdcolonyBannerRequest(requestConfig.unitId);
				} else if (requestConfig.adType == 3) {
					ret = new AdInterstitialRequest(requestConfig.unitId);
				} else {
					ret = null;
				}
				break;
			default:
				ret = null;
				break;
		}

		return ret;
	}

}
