// Stand-in for Etap/Batmobi (ad SDK, not served here): an interstitial. No request of the app loads Etap ads, so it
// only declares what EtapInterstitialAdapter calls.
package com.etap;

public abstract class EtapInterstitial {
    public abstract void setAdListener(IAdListener listener);

    public abstract void show();
}
