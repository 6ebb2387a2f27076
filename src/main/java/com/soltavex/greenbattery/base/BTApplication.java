/*
 * Application class that runs all startup work in the main app process only. onCreate stores the
 * static instance and returns early in any other process. Otherwise it runs AppInitializer.init,
 * creates the app-open manager, fetches remote config, initializes the ad SDKs and registers
 * lifecycle callbacks that drive isInForeground. Configuration changes send a command intent to
 * BatteryService, and the MoPub and Audience Network init callbacks are only logged.
 */
package com.soltavex.greenbattery.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.ads.mediation.inmobi.d_2;
import com.inmobi.sdk.InMobiSdk;
import com.soltavex.greenbattery.ad.admob.request.AppOpenManager;
import com.soltavex.greenbattery.service.BatteryService;
import com.soltavex.greenbattery.utils.AppLog;
import com.soltavex.greenbattery.utils.ErrorLog;
import com.soltavex.greenbattery.utils.RemoteConfigHelper;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BTApplication extends Application implements SdkInitializationListener, AudienceNetworkAds.InitListener {
    /**
     * Set in onCreate before anything else reads it, and getInstance returns null until then. In
     * secondary processes it is set, but nothing else is initialized.
     */
    private static BTApplication instance;
    public static AppOpenManager admobRequest;
    /**
     * Counts activities between onStart and onStop, and isInForeground is true while the count is
     * above 0. For example, A starts (1) and B starts (2); A stopping (1) keeps it true, and B
     * stopping (0) sets it false.
     */
    private int startedActivityCount;
    public static boolean isInForeground = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // The androidx install runs only up to KitKat, where the platform has no native multidex.
        // The support-library install on the next line runs on every level.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
            MultiDex.install(this);

        android.support.multidex.MultiDex.install(BTApplication.this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // From API 26 a start from the background must go through startForegroundService. The same
        // command intent is sent on both paths.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(BatteryService.createCommandIntent(this, 16));
        } else {
            //noinspection ConstantConditions
            startForegroundService(BatteryService.createCommandIntent(this, 16));
        }
        AppLog.logWarning("配置有变化，刷新通知栏");
    }


    @Override
    public void onInitializationFinished() {
        ErrorLog.log("MoPub", "onInitializationFinished");
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        ErrorLog.log("FB", result.getMessage());
    }

    private void initAdSdks() {
        // Audience Network is initialized only once per process, and the listener set here
        // delivers onInitialized below.
        if (!AudienceNetworkAds.isInitialized(this)) {
            AudienceNetworkAds.buildInitSettings(this)
                    .withInitListener(this)
                    .initialize();

            AudienceNetworkAds.initialize(this);

            AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        }

        // The provider applies only when set before the SDK's first initialization, which is this
        // one.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(getApplicationContext());

        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID").build();
        MoPub.initializeSdk(this, sdkConfiguration, null);

        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.NONE);

        // The consent object marks GDPR consent as available and sets gdpr to "1". It is passed to
        // InMobiSdk.init and then to the next call.
        JSONObject consentObject = new JSONObject();

        try {
            consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true);
            consentObject.put("gdpr", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID", consentObject);

        d_2.a(consentObject);
    }

    private void registerActivityCallbacks() {

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                startedActivityCount++;
                if (startedActivityCount > 0) isInForeground = true;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivityCount--;
                if (startedActivityCount <= 0) isInForeground = false;
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    public static BTApplication getInstance() {
        return instance;
    }

    /**
     * Finds this process's name by matching the current pid among the running app processes, and
     * returns null if none matches. It reads instance, so it must run after onCreate assigns it.
     */
    private static String findProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private void initAppLovin() {
        // The SDK is already initialized in initAdSdks, with the provider set before it there.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });
    }


    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/soltavex/greenbattery/base/BTApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        instance = this;
        // Secondary processes stop here, as does a null process name. AppInitializer and the ad
        // SDKs therefore run only in the process named after the package.
        if (!"com.soltavex.greenbattery".equals(findProcessName())) return;

        AppInitializer.init(this);

        admobRequest  = new AppOpenManager(this);

        RemoteConfigHelper.fetchRemoteConfig();

        initAdSdks();
        registerActivityCallbacks();

        initAppLovin();

    }

}
