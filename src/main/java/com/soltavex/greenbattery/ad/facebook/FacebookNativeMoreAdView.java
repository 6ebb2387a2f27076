/*
 * Supplies the Facebook native template with its single layout, ad_more_facebook_native, and with
 * the container view id, which it looks up by the resource name native_ad_container.
 */
package com.soltavex.greenbattery.ad.facebook;

import android.content.Context;

import com.soltavex.greenbattery.R;
import com.library.ad.strategy.view.FacebookNativeTemplateView;

public class FacebookNativeMoreAdView extends FacebookNativeTemplateView {

    public FacebookNativeMoreAdView(Context context) {
        super(context);
    }

    @Override
    protected int getContainerId() {
        return getIdByName("native_ad_container");
    }

    @Override
    protected int[] getLayoutIds() {
        return new int[]{R.layout.ad_more_facebook_native};
    }
    
}
