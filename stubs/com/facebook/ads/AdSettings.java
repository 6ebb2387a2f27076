// Stand-in for Facebook Audience Network (ad SDK, not served here): ad settings; with no ad server a test device changes nothing.
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
