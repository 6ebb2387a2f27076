// Stand-in for Google AdMob (ad SDK, not served here): SDK start-up (AdSdk.init); it only records that it ran.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
