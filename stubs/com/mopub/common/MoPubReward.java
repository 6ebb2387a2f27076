// Stand-in for MoPub (ad SDK, not served here): a rewarded ad's reward; no show here grants one.
package com.mopub.common;

public class MoPubReward {
    private MoPubReward() {
    }
}
