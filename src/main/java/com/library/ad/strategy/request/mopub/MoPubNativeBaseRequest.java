/*
 * Requests one MoPub native ad for the unit id under source tag "MP", using the application
 * context from AdContextHolder. Unlike the interstitial request it needs no activity, so
 * performLoad returns true as soon as the request is made. On success the loaded NativeAd is
 * wrapped for notifyLoadResult, and on failure the NativeErrorCode is passed as is.
 */
package com.library.ad.strategy.request.mopub;

import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

/**
 * Request for a MoPub static native ad, rendered by MopubNativeBaseView (which binds its own
 * layout; the renderer registered here only lets the SDK accept static ads).
 */
public class MoPubNativeBaseRequest extends BaseAdRequest<NativeAd> {

    public MoPubNativeBaseRequest(String unitId) {
        super("MP", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        MoPubNative moPubNative = new MoPubNative(AdContextHolder.getContext(), getUnitId(),
                new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(NativeAd nativeAd) {
                        notifyLoadResult("network_success", wrapAds(nativeAd));
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        notifyLoadResult("network_failure", errorCode);
                    }
                });
        moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(0).build()));
        // Called after the renderer is registered, so the request is made with it already in
        // place.
        moPubNative.makeRequest();
        return true;
    }
}
