/*
 * Base view for NativeAd content, created with the tag "AM"; its bindAd adds no views and reads
 * nothing from the ad.
 */
package com.library.ad.strategy.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.library.ad.core.AbstractAdView;

public abstract class AdmobNativeBaseAdView extends AbstractAdView<NativeAd> {


    public AdmobNativeBaseAdView(Context mContext) {
        super(mContext, "AM");
    }

    @Override
    protected void bindAd(@NonNull NativeAd nativeAd) {
    }

}
