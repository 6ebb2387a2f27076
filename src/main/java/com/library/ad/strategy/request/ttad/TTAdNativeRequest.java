/*
 * Starts a reward video ad load for the unit id through the ad SDK. The slot uses a 500 by 500
 * accepted size, orientation 1, and fixed user id and media extra strings. The method returns true
 * at once. onDestroy clears the held full-screen video ad reference after the base cleanup.
 */
package com.library.ad.strategy.request.ttad;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;

public class TTAdNativeRequest extends BaseAdRequest  {

    /**
     * Held for the request's lifetime and released in onDestroy.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;


    public TTAdNativeRequest(@NonNull String unitId) {
        super("CSJ", unitId);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first; the ad reference is cleared afterwards.
        super.onDestroy();
        if(fullScreenVideoAd!=null){
            // Only the reference is dropped; no destroy call is made on the ad.
            fullScreenVideoAd = null;
        }
    }

    @Override
    protected boolean performLoad(int loadCount) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = ttAdManager.createAdNative(AdContextHolder.getAppContext());
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getUnitId())
                .setExpressViewAcceptedSize(500, 500)//期望模板广告的大小
                .setUserID("tag123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();
        //请求广告，调用激励视频异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
        return true;
    }

}
