// Stand-in for InMobi (ad SDK, not served here): init-only calls; with no ad service there is nothing to set up.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

    private InMobiSdk() {
    }

    public static void setLogLevel(LogLevel logLevel) {
    }

    public static void init(Context context, String accountId, JSONObject consentObject) {
    }

    public enum LogLevel {
        NONE
    }
}
