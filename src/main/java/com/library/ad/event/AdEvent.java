package com.library.ad.event;

import com.library.ad.core.AdInfo;

/**
 * A library report: 203 load failure (value: AdErrorCode), 302 banner opened (value: count).
 */
public class AdEvent {
    private final AdInfo adInfo;
    private final int code;
    private final String value;

    public AdEvent(AdInfo adInfo, int code, String value) {
        this.adInfo = adInfo;
        this.code = code;
        this.value = value;
    }

    @Override
    public String toString() {
        return "AdEvent{" + code + ", " + value + ", " + adInfo + "}";
    }
}
