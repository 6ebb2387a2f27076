// Stand-in for AdColony (ad SDK, not served here): banner request events, each a no-op until overridden.
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public void onRequestFilled(AdColonyAdView ad) {
    }

    public void onRequestNotFilled(AdColonyZone zone) {
    }
}
