// Stand-in for Google AdMob (ad SDK, not served here): a rewarded ad's reward; with no ad server there is only the default one.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    RewardItem DEFAULT_REWARD = new RewardItem() {
    };
}
