// Stand-in for AppLovin MAX (ad SDK, not served here): the ad a load or show reports.
package com.applovin.mediation;

public class MaxAd {
}
