// Stand-in for AppLovin MAX (ad SDK, not served here): the reward a watched rewarded ad reports.
package com.applovin.mediation;

public class MaxReward {
}
