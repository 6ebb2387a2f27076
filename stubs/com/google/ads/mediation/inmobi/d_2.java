// Stand-in for the InMobi AdMob mediation adapter (ad SDK, not served here): takes the GDPR consent, which no ad request here carries anywhere.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public class d_2 {
    private d_2() {
    }

    public static void a(JSONObject consentObject) {
    }
}
