/*
 * Loads an AppLovin MAX adaptive banner for one unit ID and reports the result to BaseAdRequest.
 * performLoad builds a MaxAdView on the current activity, sizes it and starts loading. The SDK
 * then calls this object back as the view's listener: a load passes the view to notifySuccess, a
 * failure passes the MaxError to notifyFailure, and clicks go to the inner event listener, while
 * other display events are ignored.
 */
package com.library.ad.strategy.request.applovin;

import android.graphics.Color;
import android.view.ViewGroup;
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

public class ApplovinBannerRequest extends BaseAdRequest implements MaxAdViewAdListener {
    /**
     * Kept so that onAdLoaded hands over the same view that performLoad created; each load
     * replaces it.
     */
    private MaxAdView adView;

    public ApplovinBannerRequest(@NonNull String unitId) {
        super("ALV", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        // Without an activity no view can be built, so it returns false before any listener is
        // set.
        if (AdContextHolder.getActivity() == null) return false;
        adView = new MaxAdView(getUnitId(), AdContextHolder.getActivity());
        adView.setListener(this);
        int heightPx;
        AppLovinSdkUtils.Size adaptiveBanner = MaxAdFormat.BANNER.getAdaptiveSize(AdContextHolder.getActivity());
        int heightDp = adaptiveBanner.getHeight();
        // The adaptive height comes in dp, so 50 dp at density 2 gives 100 px, used below with the
        // full parent width.
        heightPx = AppLovinSdkUtils.dpToPx(AdContextHolder.getContext(), heightDp);
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        adView.setExtraParameter("adaptive_banner", "true");
        adView.setBackgroundColor(Color.BLACK);
        adView.setListener(this);
        adView.loadAd();
        return true;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        notifySuccess("network_success", wrapAds(adView));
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
