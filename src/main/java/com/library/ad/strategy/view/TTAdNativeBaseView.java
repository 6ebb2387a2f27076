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
        // The SDK supplies a ready view that goes into a LinearLayout with id
        // "native_ad_container".
        View mAdView = nativeAd.getAdView();

        inflate(getContext(), getLayoutId(), this);
        LinearLayout layout = (LinearLayout) findView(getContainerId());

        // Fixed height of 800 pixels at full width.
        int hei = 800;
        layout.addView(mAdView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, hei));
    }

    @Override
    protected int[] getClickableIds() {
        return new int[0];
    }
}
