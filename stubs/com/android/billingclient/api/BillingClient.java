// Stand-in for Google Play Billing (not served here): there is no Play Store to buy from, so the client
// connects, answers SKU queries from a small catalogue of the app's subscriptions, and ends every purchase
// flow unpaid (USER_CANCELED, no purchase). Only a test's own call to recordPurchaseForTest makes the next
// flow for that SKU report a PURCHASED purchase. Callbacks arrive on the main thread, as in the library.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingClient {
    /** SKU id to its details JSON: the subscriptions the app sells. */
    private static final Map<String, String> CATALOGUE = new LinkedHashMap<>();
    private static final Set<String> testPurchases = new HashSet<>();

    static {
        addSubscription("subs_battery_one_month", "$1.99", 1990000L, "1 month");
        addSubscription("subs_battery_three_months", "$4.99", 4990000L, "3 months");
        addSubscription("subs_battery_one_yearly", "$14.99", 14990000L, "1 year");
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    private static void addSubscription(String sku, String price, long micros, String period) {
        try {
            CATALOGUE.put(sku, new JSONObject().put("productId", sku).put("type", "subs")
                    .put("price", price).put("price_amount_micros", micros).put("price_currency_code", "USD")
                    .put("title", "Green Battery " + period).put("description", "Ad-free, " + period).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test hook: the next purchase flow launched for this SKU reports it PURCHASED. */
    public static void recordPurchaseForTest(String sku) {
        synchronized (testPurchases) {
            testPurchases.add(sku);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Setup always reports OK and onBillingServiceDisconnected is never called, whereas the
     * library can report an error code or a lost connection.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    /**
     * Does nothing here; the library closes its service connection, after which that client cannot
     * be used again.
     */
    public void endConnection() {
    }

    /**
     * Answers from the fixed catalogue, dropping unknown SKUs and those of another type, rather
     * than asking the Play Store.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            String json = CATALOGUE.get(sku);
            try {
                if (json != null && new JSONObject(json).optString("type").equals(params.getSkuType())) {
                    details.add(new SkuDetails(json));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        post(listener, result(BillingResponseCode.OK, ""), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String sku = params.getSkuDetails().getSku();
        boolean bought;
        synchronized (testPurchases) {
            bought = testPurchases.remove(sku);
        }
        final List<Purchase> purchases = new ArrayList<>();
        final BillingResult outcome;
        if (bought) {
            try {
                purchases.add(new Purchase(new JSONObject().put("productId", sku).put("purchaseState", 0)
                        .put("purchaseTime", System.currentTimeMillis()).toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            outcome = result(BillingResponseCode.OK, "");
        } else {
            outcome = result(BillingResponseCode.USER_CANCELED, "No Play Store here: nothing was bought");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(outcome, purchases.isEmpty() ? null : purchases);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    private void post(final SkuDetailsResponseListener listener, final BillingResult result, final List<SkuDetails> details) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, details);
            }
        });
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Nothing is checked here, whereas the library's build throws when no listener was set or
         * pending purchases were not enabled.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
    }
}
