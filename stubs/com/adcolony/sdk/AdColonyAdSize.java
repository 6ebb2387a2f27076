// Stand-in for AdColony (ad SDK, not served here): a banner size, which the stand-in's banners ignore.
package com.adcolony.sdk;

public class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize();
}
