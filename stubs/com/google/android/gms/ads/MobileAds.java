// Stand-in for Google AdMob (ad SDK, not served here): SDK start-up (AdSdk.init); with no ad server there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
