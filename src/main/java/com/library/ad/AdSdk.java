/*
 * Starts the Mobile Ads SDK through one shared instance, using the Application context that
 * AdContextHolder must already hold.
 */
package com.library.ad;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the AdMob SDK.
 */
public class AdSdk {
    private static final AdSdk instance = new AdSdk();

    public static AdSdk getInstance() {
        return instance;
    }

    public void init() {
        MobileAds.initialize(AdContextHolder.getContext());
    }
}
