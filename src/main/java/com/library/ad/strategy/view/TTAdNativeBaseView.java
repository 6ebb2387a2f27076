/*
 * Hosts a TTFeedAd. bindAd takes the SDK-built view from the ad and inflates the host layout into
 * this view. It then appends that view to the native_ad_container LinearLayout at full width and a
 * fixed 800-pixel height. getClickableIds lists no ids.
 */
package com.library.ad.strategy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.library.ad.core.AbstractAdView;

public class TTAdNativeBaseView extends AbstractAdView<TTFeedAd> {


    public TTAdNativeBaseView(Context mContext) {
        super(mContext, "CSJ");
    }

    public TTAdNativeBaseView(Context mContext, AttributeSet attrs) {
        super(mContext, "CSJ", attrs);
    }

    protected int getContainerId() {
        return getIdByName("native_ad_container");
    }

    @Override
    protected void bindAd(@NonNull TTFeedAd nativeAd) {
        // Fetched before inflation; the container lookup afterwards must find a LinearLayout or
        // the cast throws.
        View adView = nativeAd.getAdView();

        inflate(getContext(), getLayoutId(), this);
        LinearLayout layout = (LinearLayout) findView(getContainerId());

        layout.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 800));
    }

    @Override
    protected int[] getClickableIds() {
        return new int[0];
    }
}
