// Stand-in for Pangle (ad SDK, not served here): a loaded rewarded video ad.
package com.bytedance.sdk.openadsdk;

public class TTRewardVideoAd {
    TTRewardVideoAd() {
    }
}
