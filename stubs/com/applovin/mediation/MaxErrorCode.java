// Stand-in for AppLovin MAX (ad SDK, not served here): the SDK's error codes that the stand-ins report.
package com.applovin.mediation;

public class MaxErrorCode {
    public static final int NO_FILL = 204;

    private MaxErrorCode() {
    }
}
