package com.soltavex.greenbattery.ad.admob.request;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.library.ad.prefs.AdLog;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.utils.SharedPrefsUtils;

import java.util.Date;

public class AppOpenManager {
    private static final String TAG = "AppOpenManager";

    private AppOpenAd appOpenAd = null;

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private final BTApplication application;

    private boolean isShowing;
    /**
     * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
     */
    private long loadTime = 0;

    public interface AppOpenListener {
        void onShowFailed();

        void onClose();
    }

    public AppOpenManager(BTApplication application) {
        this.application = application;
    }

    private AdRequest buildRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Whether an ad is available to be shown.
     */
    public boolean isAdAvailable() {
        // An ad counts as available only within 4 hours of loading, which is 14,400,000 ms.
        return appOpenAd != null && isAdFresh(4L);
    }

    /**
     * Request an ad.
     */
    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                // Called when an app open ad has loaded.
                AdLog.d(TAG, "onAppOpenAdLoaded");
                // loadTime is recorded together with the ad, and the 4-hour check measures from
                // this moment.
                AppOpenManager.this.appOpenAd = ad;
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Called when an app open ad has failed to load.
                AdLog.d(TAG, "onAppOpenAdFailedToLoad_" + loadAdError.toString());
            }
        };
        AdRequest request = buildRequest();
        // The ad unit id comes from shared preferences under "AdmobOpenAds", with a built-in
        // default when nothing is stored there.
        AppOpenAd.load(
                application, SharedPrefsUtils.getValue("AdmobOpenAds", "ca-app-pub-0000000000000000/0000000000"), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAd(Activity activity, AppOpenListener listener) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowing || !isAdAvailable()) {
            Log.d(TAG, "Can not show ad.");
            if (listener != null) {
                listener.onShowFailed();
            }
            return;
        }
        Log.d(TAG, "Will show ad.");

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        isShowing = false;
                        if (listener != null) {
                            listener.onClose();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        if (listener != null) {
                            listener.onShowFailed();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // isShowing becomes true only after the SDK reports the ad on screen, and
                        // it is cleared again when the ad is dismissed.
                        isShowing = true;
                    }
                };

        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
    }

    /**
     * Checks whether the ad was loaded less than the given number of hours ago.
     */
    private boolean isAdFresh(long numHours) {
        // loadTime is in epoch milliseconds from Date, so the difference is the ad's age in
        // milliseconds.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }
}
