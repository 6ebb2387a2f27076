/*
 * Builds a full-screen video ad slot for the unit id, with an accepted size of 500 by 500 and
 * orientation 1, and starts the load through the ad SDK, returning true at once.
 */
package com.library.ad.strategy.request.ttad;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;

public class TTAdInstersitialRequest extends BaseAdRequest {

    public TTAdInstersitialRequest(@NonNull String unitId) {
        super("CSJ",unitId);
    }

    @Override
    protected boolean performLoad(int loadCount) {
        // A new TTAdNative is created on every load call rather than kept in a field.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = ttAdManager.createAdNative(AdContextHolder.getAppContext());
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getUnitId())
                .setExpressViewAcceptedSize(500, 500)//期望模板广告的大小
                .setSupportDeepLink(true)
                .setOrientation(1)  //设置期望整个广告视图的方向
                .build();
        //请求广告，请求结果回调到listener
        mTTAdNative.loadFullScreenVideoAd(adSlot,new TTAdNative.FullScreenVideoAdListener() {
            // The SDK reports the load outcome through these three callbacks.
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
        return true;
    }

    /**
     * Returns 0 for any argument, so every instance compares as equal to any other object.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
