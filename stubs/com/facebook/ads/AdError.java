// Stand-in for Facebook Audience Network (ad SDK, not served here): a load error; the stand-in only reports no fill.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
