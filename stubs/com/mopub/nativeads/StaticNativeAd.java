// Stand-in for MoPub (ad SDK, not served here): the static native ad behind a NativeAd; it carries no creative, as none is served.
package com.mopub.nativeads;

public class StaticNativeAd {
}
