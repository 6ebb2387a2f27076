// Stand-in for Google Play Billing (not served here): one purchase, read from its JSON as the library
// does.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        json = new JSONObject(jsonPurchaseInfo);
    }

    /** The JSON holds 0 for purchased, which the library reports as PURCHASED (1); else UNSPECIFIED_STATE (0). */
    public int getPurchaseState() {
        return json.optInt("purchaseState", -1) == 0 ? 1 : 0;
    }
}
