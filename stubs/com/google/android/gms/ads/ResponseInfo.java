// Stand-in for Google AdMob (ad SDK, not served here): the server's response info, which no load here has.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {
    }
}
