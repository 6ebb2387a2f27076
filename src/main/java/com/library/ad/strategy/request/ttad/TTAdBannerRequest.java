/*
 * Requests one banner express ad for the unit id from the ad SDK, sized to the screen width in dp
 * by 130, and reports the outcome through notifyLoadResult. The first returned ad is kept so that
 * onDestroy can destroy it.
 */
package com.library.ad.strategy.request.ttad;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;

import java.util.List;

/**
 * Banner广告位请求
 */
public class TTAdBannerRequest extends BaseAdRequest {

    private TTAdNative adNative;
    private TTNativeExpressAd bannerAd;
    public TTAdBannerRequest(@NonNull String unitId) {
        super("CSJ",unitId);
    }


    /**
     * Converts the pixel width to density-independent pixels; for example, 1080 px at density 3.0
     * gives 360. The int cast drops any fraction.
     */
    public int getScreenWidth() {
        WindowManager manager = (WindowManager) AdContextHolder.getAppContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics display = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(display);
        return (int) (display.widthPixels / display.density);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // bannerAd is null until a non-empty load result arrives, for example after a failure or
        // before the callback.
        if(bannerAd!=null){
            bannerAd.destroy();
        }
    }

    @Override
    protected boolean performLoad(int loadCount) {
        //创建TTAdNative对象
        adNative = TTAdSdk.getAdManager().createAdNative(AdContextHolder.getAppContext());
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getUnitId()) // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(getScreenWidth(),130) // 期望模板广告view的size
                .build();

        //请求广告，请求结果回调到listener
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only the message is passed on; the numeric code is dropped.
                notifyLoadResult("network_failure",message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as a failure even though the success callback fired.
                if (ads==null||ads.size()<=0){
                    notifyLoadResult("network_failure","回调成功,但是广告数据为空");
                }else {
                    // Only the first ad is kept for destroy, but the whole list is wrapped as the
                    // result.
                    bannerAd = ads.get(0);
                    notifyLoadResult("network_success",wrapAds(ads.toArray()));
                }
            }
        });
        // Returns true at once; the result comes later through the listener.
        return true;
    }




}
