package com.library.ad.event;

/**
 * The library's load error codes, reported as text in AdEvent 203.
 */
public class AdErrorCode {
    public static final int INTERNAL_ERROR = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int NO_FILL = 3;
    public static final int OTHER_ERROR = 4;
    public static final int CODE_FOR_SDK_ERROR_ONE = 11;
    public static final int CODE_FOR_SDK_ERROR_TWO = 12;
    public static final int CODE_FOR_OTHER_SDK_ERROR = 19;
}
