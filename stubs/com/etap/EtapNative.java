// Stand-in for Etap/Batmobi (ad SDK, not served here): a batch of native ads; with no landing page served, a registered view opens nothing.
package com.etap;

import android.view.View;

import java.util.List;

public class EtapNative {
    private final List<Ad> ads;

    public EtapNative(List<Ad> ads) {
        this.ads = ads;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public void registerView(View view, Ad ad) {
    }
}
