// Stand-in for Google AdMob (ad SDK, not served here): a loaded native ad; it carries no creative, as none is served.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
