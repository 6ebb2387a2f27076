/*
 * Loads an AppLovin MAX medium-rectangle (MREC) ad view for one unit ID and reports the result to
 * BaseAdRequest. performLoad builds the view on the current activity at a fixed size and starts
 * the load. As the view's listener, this object receives the outcome: it passes the loaded view to
 * notifySuccess or the MaxError to notifyFailure, and it forwards clicks to the inner event
 * listener.
 */
package com.library.ad.strategy.request.applovin;

import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;

public class ApplovinNativeRequest extends BaseAdRequest implements MaxAdViewAdListener {
    private MaxAdView nativeAdView;

    public ApplovinNativeRequest(@NonNull String unitId) {
        super("ALV", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        // No view can be created without an activity, so it returns false and no callback follows.
        if (AdContextHolder.getActivity() == null) return false;
        nativeAdView = new MaxAdView(getUnitId(), MaxAdFormat.MREC, AdContextHolder.getActivity());
        nativeAdView.setListener(this);
        // The MREC size is fixed at 300 by 250 dp and converted to pixels, so at density 3 it
        // becomes 900 by 750 px.
        int widthPx = AppLovinSdkUtils.dpToPx(AdContextHolder.getContext(), 300);
        int heightPx = AppLovinSdkUtils.dpToPx(AdContextHolder.getContext(), 250);
        nativeAdView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));
        nativeAdView.setBackgroundColor(Color.BLACK);
        nativeAdView.loadAd();
        return true;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        notifySuccess("network_success", wrapAds(nativeAdView));
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        notifyFailure("network_failure", error);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {
        getInnerAdEventListener().onClick(getAdInfo(), 0);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }
}
