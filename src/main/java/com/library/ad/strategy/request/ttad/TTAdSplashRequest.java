/*
 * Builds an ad slot for the unit id whose accepted image size comes from AdScreenSize width and
 * height, and returns true.
 */
package com.library.ad.strategy.request.ttad;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;
import com.library.ad.prefs.AdScreenSize;

public class TTAdSplashRequest extends BaseAdRequest {

    public TTAdSplashRequest(@NonNull String unitId) {
        super("CSJ",unitId);
    }

    @Override
    protected boolean performLoad(int loadCount) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = ttAdManager.createAdNative(AdContextHolder.getAppContext());
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getUnitId())
                .setImageAcceptedSize(AdScreenSize.getWidth(), AdScreenSize.getHeight())
                .build();

        return true;
    }
}
