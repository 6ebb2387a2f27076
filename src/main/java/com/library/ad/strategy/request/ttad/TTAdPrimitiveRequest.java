/*
 * Starts a feed ad load through the ad SDK for one ad of the unit id, with a 640 by 320 accepted
 * image size, and returns true at once. The outcome arrives asynchronously through the feed
 * listener's error or load callback.
 */
package com.library.ad.strategy.request.ttad;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;

import java.util.List;

public class TTAdPrimitiveRequest extends BaseAdRequest {

    public TTAdPrimitiveRequest(@NonNull String unitId) {
        super("CSJ",unitId);
    }



    @Override
    protected boolean performLoad(int loadCount) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = ttAdManager.createAdNative(AdContextHolder.getAppContext());
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getUnitId()) //广告位id
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        //请求广告，请求结果回调到listener
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {

            }
        });
        // Returns true without waiting for either callback.
        return true;
    }

}
