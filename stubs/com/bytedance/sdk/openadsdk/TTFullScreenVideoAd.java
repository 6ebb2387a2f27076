// Stand-in for Pangle (ad SDK, not served here): a loaded full-screen video ad.
package com.bytedance.sdk.openadsdk;

public class TTFullScreenVideoAd {
    TTFullScreenVideoAd() {
    }
}
