// Stand-in for AdColony (ad SDK, not served here): configures zones and fills requests for configured zones on the main looper.
package com.adcolony.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {
    private static final Set<String> zoneIds = new HashSet<>();
    private static Context context;

    private AdColony() {
    }

    public static boolean configure(Activity activity, String appId, String... zones) {
        if (activity == null) {
            return false;
        }
        context = activity.getApplicationContext();
        zoneIds.addAll(Arrays.asList(zones));
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isFilled(zoneId)) {
                listener.onRequestFilled(new AdColonyInterstitial(listener));
            } else {
                listener.onRequestNotFilled(new AdColonyZone());
            }
        });
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isFilled(zoneId)) {
                listener.onRequestFilled(new AdColonyAdView(context));
            } else {
                listener.onRequestNotFilled(new AdColonyZone());
            }
        });
        return true;
    }

    /**
     * A zone fills whenever it was passed to configure, with no ad server asked, unlike AdColony,
     * where fill depends on the server's answer.
     */
    private static boolean isFilled(String zoneId) {
        return !TextUtils.isEmpty(zoneId) && zoneIds.contains(zoneId);
    }
}
