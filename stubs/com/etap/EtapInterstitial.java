// Stand-in for Etap/Batmobi (ad SDK, not served here): an interstitial; show answers shown on the main looper, dismiss() closes it.
package com.etap;

import android.os.Handler;
import android.os.Looper;

public class EtapInterstitial {
    private final EtapBuild build = new EtapBuild();

    public void setAdListener(IAdListener listener) {
        build.mAdListener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (build.mAdListener != null) {
                build.mAdListener.onAdShowed();
            }
        });
    }

    // Closes the shown ad, as the user would.
    public void dismiss() {
        if (build.mAdListener != null) {
            build.mAdListener.onAdClosed();
        }
    }
}
