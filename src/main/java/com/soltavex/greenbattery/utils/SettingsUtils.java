package com.soltavex.greenbattery.utils;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.soltavex.greenbattery.ads.managers.ExitAdManager;
import com.soltavex.greenbattery.data.BTSPFManager;
import com.soltavex.greenbattery.support.BatterySettings;

import java.util.List;

/**
 * Ad start-up at the splash, the stored purchase state, and the Play Billing wrapper.
 */
public class SettingsUtils {

    /**
     * Started from the splash: preloads the exit interstitial the home screen shows, once per
     * process and only for users without a purchase.
     */
    public static class AdManager {
        private static AdManager instance;
        private boolean started;

        public static synchronized AdManager getInstance() {
            if (instance == null) {
                instance = new AdManager();
            }
            return instance;
        }

        public void start() {
            if (started || BillingPrefs.isPaid()) {
                return;
            }
            started = true;
            ExitAdManager.loadExitAd();
        }
    }

    /**
     * Every paid, subscribed, ad-free or premium question reads the stored purchase state
     * (IS_MEMBER), which only setPurchased from a completed purchase writes. Unpaid otherwise.
     */
    public static class BillingPrefs {
        public static boolean isPurchased() {
            return BatterySettings.getBooleanValue(BTSPFManager.EnumBattery.IS_MEMBER, false);
        }

        public static void setPurchased(boolean purchased) {
            BatterySettings.setBooleanValue(BTSPFManager.EnumBattery.IS_MEMBER, purchased);
        }

        public static boolean isPaid() {
            return isPurchased();
        }

        public static boolean isSubscribed() {
            return isPurchased();
        }

        public static boolean isPremium() {
            return isPurchased();
        }

        public static boolean isAdFree() {
            return isPurchased();
        }

        /**
         * True until a billing set-up reports billing unavailable on this device.
         */
        public static boolean isSubscriptionEnabled() {
            return BatterySettings.getBooleanValue(BTSPFManager.EnumBattery.IS_SUPPORTED_IAB, true);
        }
    }

    /**
     * Wraps a Play Billing client for one activity: connects on creation, queries SKU details and
     * launches purchase flows. Purchases reach the listener; the caller decides what they unlock.
     */
    public static class BillingManager implements PurchasesUpdatedListener {
        private final Activity activity;
        private final BillingListener listener;
        private final BillingClient billingClient;

        public BillingManager(Activity activity, final BillingListener listener) {
            this.activity = activity;
            this.listener = listener;
            billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int code = billingResult.getResponseCode();
                    if (code == BillingClient.BillingResponseCode.OK) {
                        BatterySettings.setBooleanValue(BTSPFManager.EnumBattery.IS_SUPPORTED_IAB, true);
                        listener.onBillingClientSetupFinished();
                    } else if (code == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                        BatterySettings.setBooleanValue(BTSPFManager.EnumBattery.IS_SUPPORTED_IAB, false);
                    }
                    ErrorLog.log("BillingManager", "setup finished: " + code);
                }

                @Override
                public void onBillingServiceDisconnected() {
                    ErrorLog.log("BillingManager", "service disconnected");
                }
            });
        }

        public void querySkuDetailsAsync(String type, List<String> skus, SkuDetailsResponseListener responseListener) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build();
            billingClient.querySkuDetailsAsync(params, responseListener);
        }

        public void initiatePurchaseFlow(SkuDetails skuDetails) {
            BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
            billingClient.launchBillingFlow(activity, params);
        }

        public void destroy() {
            billingClient.endConnection();
        }

        /**
         * Anything but OK (a cancelled or failed flow) reaches the listener as no purchases.
         */
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                listener.onPurchasesUpdated(purchases);
            } else {
                ErrorLog.log("BillingManager", "purchase flow ended: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                listener.onPurchasesUpdated(null);
            }
        }

        public interface BillingListener {
            void onBillingClientSetupFinished();

            void onPurchasesUpdated(List<Purchase> purchases);
        }
    }
}
