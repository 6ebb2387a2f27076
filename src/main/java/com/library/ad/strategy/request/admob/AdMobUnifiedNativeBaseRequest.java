/*
 * Loads one AdMob native ad and reports the outcome through BaseAdRequest. performLoad builds an
 * AdLoader on the current activity. A loaded ad is wrapped and dispatched as "network_success". A
 * failure is logged, mapped to the SDK's own error code, posted as an AdEvent, and then dispatched
 * as "network_failure". Click and close callbacks go to the inner ad event listener with this
 * request's ad info.
 */
package com.library.ad.strategy.request.admob;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;
import com.library.ad.event.AdErrorCode;
import com.library.ad.event.AdEvent;
import com.library.ad.event.AdEventDispatcher;

/**
 * Request for an AdMob native ad.
 */
public class AdMobUnifiedNativeBaseRequest extends BaseAdRequest<NativeAd> {
    public AdMobUnifiedNativeBaseRequest(String unitId) {
        super("AM", unitId);

        testDevices("A1461B0B02EC858A2DD977EF471C4FA0");
    }

    @Override
    protected boolean performLoad(int count) {
        // The loader needs an activity, so without one the method returns false to show that no
        // load started.
        if (AdContextHolder.getActivity() == null) {
            // activity not available, return immediately.
            return false;
        }

        AdLoader adLoader = new AdLoader.Builder(AdContextHolder.getActivity(), getUnitId())
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The single ad is put in an array so it passes through wrapAds like a
                        // multi-ad result.
                        AdMobUnifiedNativeBaseRequest.this.dispatchResult("network_success", wrapAds(new NativeAd[]{nativeAd}));
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError e) {
                        Log.e("TAGsdk", "onAdFailedToLoad: " + e.getCode() +" "+e.getResponseInfo()+"  "+getUnitId());
                        // Because handleLoadError runs first, the AdEvent with the mapped code is
                        // posted before the failure result is dispatched.
                        handleLoadError(e);
                        AdMobUnifiedNativeBaseRequest.this.dispatchResult("network_failure", e);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdClosed() {
                        getInnerAdEventListener().onAdClosed(getAdInfo(), 0);
                    }

                    @Override
                    public void onAdClicked() {
                        getInnerAdEventListener().onAdClicked(getAdInfo(), 0);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                })
                .build();

        // Loading is asynchronous. Returning true only means the request was sent, and the result
        // arrives later through the listeners above.
        adLoader.loadAd(new AdRequest.Builder().build());
        return true;
    }

    protected void handleLoadError(LoadAdError error) {
        // map the AdMob error code to the SDK's own error code.
        Integer innerCode;
        // For example, ERROR_CODE_NO_FILL becomes AdErrorCode.NO_FILL, and any code outside the
        // three listed cases falls through to OTHER_ERROR.
        switch (error.getCode()){
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                innerCode = AdErrorCode.INTERNAL_ERROR;
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                innerCode = AdErrorCode.NETWORK_ERROR;
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                innerCode = AdErrorCode.NO_FILL;
                break;
            default:
                innerCode = AdErrorCode.OTHER_ERROR;
                break;
        }

        // The mapped code travels as its string form in an event of type 203, along with this
        // request's ad info.
        AdEventDispatcher.post(new AdEvent(getAdInfo(), 203, innerCode.toString()));
    }
}
