// Stand-in for Pangle (ad SDK, not served here): a loaded express banner; it holds nothing to release.
package com.bytedance.sdk.openadsdk;

public class TTNativeExpressAd {
    TTNativeExpressAd() {
    }

    public void destroy() {
    }
}
