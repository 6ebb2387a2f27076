// Stand-in for MoPub (ad SDK, not served here): a loaded native ad; prepare(View) reports clicks on the view to its event listener.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    private final StaticNativeAd baseNativeAd;
    private MoPubNativeEventListener eventListener;

    NativeAd(StaticNativeAd baseNativeAd) {
        this.baseNativeAd = baseNativeAd;
    }

    public void prepare(View view) {
        view.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onClick(v);
            }
        });
    }

    public StaticNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
