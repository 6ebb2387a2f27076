/*
 * Displays a NativeAd from the com.facebook.ads library. NativeAdView.render builds the ad view,
 * the host layout is inflated, and the rendered view is appended to its container. The AdListener
 * and NativeAdListener callbacks here do nothing.
 */
package com.library.ad.strategy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.library.ad.core.AbstractAdView;

public class FacebookNativeTemplateView extends AbstractAdView<Ad> implements AdListener, NativeAdListener {


    public FacebookNativeTemplateView(Context mContext) {
        super(mContext, "FB");
    }

    public FacebookNativeTemplateView(Context mContext, AttributeSet attrs) {
        super(mContext, "FB", attrs);
    }

    protected int getContainerId() {
        return getIdByName("native_ad_container");
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    protected void bindAd(@NonNull Ad ad) {
        // The ad must be a NativeAd or the cast throws; rendering happens before this view's own
        // layout is inflated.
        View adView = NativeAdView.render(context, (NativeAd) ad);

        inflate(getContext(), getLayoutId(),this);
        // The view found by native_ad_container must be a LinearLayout.
        LinearLayout layout = (LinearLayout) findView(getContainerId());

        // The rendered view spans the container width at a fixed height of 800 pixels, whatever
        // its content.
        layout.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 800));
    }

    @Override
    protected int[] getClickableIds() {
        return new int[0];
    }
}
