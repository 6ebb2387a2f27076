// Stand-in for Google AdMob (ad SDK, not served here): the answer to a full-screen ad load, each a no-op until overridden.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
