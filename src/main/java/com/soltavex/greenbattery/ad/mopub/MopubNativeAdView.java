/*
 * Supplies the MoPub native base view with its only layout, ad_more_mopub_native; all other
 * behaviour comes from MopubNativeBaseView.
 */
package com.soltavex.greenbattery.ad.mopub;

import android.content.Context;

import com.soltavex.greenbattery.R;
import com.library.ad.strategy.view.MopubNativeBaseView;

public class MopubNativeAdView extends MopubNativeBaseView {

    public MopubNativeAdView(Context context) {
        super(context);
    }

    @Override
    protected int[] getLayoutIds() {
        return new int[]{R.layout.ad_more_mopub_native};
    }
    
}
