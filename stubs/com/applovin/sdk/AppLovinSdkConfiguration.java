// Stand-in for AppLovin SDK (ad SDK, not served here): the configuration an initialisation hands over; with no ad server it holds nothing.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
