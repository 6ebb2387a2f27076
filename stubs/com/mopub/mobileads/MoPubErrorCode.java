// Stand-in for MoPub (ad SDK, not served here): load errors with their message and int code (10000 is the SDK's ER_UNSPECIFIED).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL("No ads found.", 10000);

    private final String message;
    private final int intCode;

    MoPubErrorCode(String message, int intCode) {
        this.message = message;
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
