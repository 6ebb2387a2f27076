package com.library.ad;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the AdMob SDK, once.
 */
public class AdSdk {
    private static final AdSdk instance = new AdSdk();
    private boolean initialized;

    public static AdSdk getInstance() {
        return instance;
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        MobileAds.initialize(AdContextHolder.getContext());
    }
}
