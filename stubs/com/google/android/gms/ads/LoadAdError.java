// Stand-in for Google AdMob (ad SDK, not served here): a load failure; it has no response info, as no request reaches a server.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }
}
