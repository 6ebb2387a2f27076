// Stand-in for Google Play Billing (not served here): one purchase, read from its JSON as the library
// does.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = new JSONObject(jsonPurchaseInfo);
    }

    /** The JSON holds 0 for purchased and 4 for pending; the library maps them to PurchaseState. */
    public int getPurchaseState() {
        int state = json.optInt("purchaseState", -1);
        return state == 0 ? PurchaseState.PURCHASED : state == 4 ? PurchaseState.PENDING : PurchaseState.UNSPECIFIED_STATE;
    }

    public String getSku() {
        return json.optString("productId");
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
