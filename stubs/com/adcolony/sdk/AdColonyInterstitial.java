// Stand-in for AdColony (ad SDK, not served here): an interstitial for a zone; show answers opened on the main looper, dismiss() closes it.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean show() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onOpened(this));
        return true;
    }

    // Closes the shown ad, as the user would.
    public void dismiss() {
        listener.onClosed(this);
    }
}
