// Stand-in for Etap/Batmobi (ad SDK, not served here): a batch of native ads. No request of the app loads Etap ads,
// so it only declares what BatmobiNativeBaseAdView calls.
package com.etap;

import android.view.View;

import java.util.List;

public abstract class EtapNative {
    public abstract List<Ad> getAds();

    public abstract void registerView(View view, Ad ad);
}
