// Stand-in for AdColony (ad SDK, not served here): an interstitial for a zone; show answers opened on the main looper, dismiss() closes it.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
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
