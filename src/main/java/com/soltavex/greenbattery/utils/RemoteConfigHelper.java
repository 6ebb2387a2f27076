/*
 * Reads three ad-related keys through the Firebase remote config API and saves them with
 * SharedPrefsUtils under the same names. fetchRemoteConfig returns at once; the values are written
 * only later, when the task from c() completes with e() true. Nothing is written if no FirebaseApp
 * exists or setup throws.
 */
package com.soltavex.greenbattery.utils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.base.BTApplication;

import java.util.List;

/**
 * RemoteConfig辅助封装
 */
public class RemoteConfigHelper {
    public static void fetchRemoteConfig() {


        // With no Firebase app initialized for this context, the method does nothing.
        List<FirebaseApp> apps = FirebaseApp.getApps(BTApplication.getInstance());

        if (!apps.isEmpty()) {
            try {
                // A missing class raises ClassNotFoundException here, which the catch below
                // absorbs before any instance is requested.
                Class.forName("com.google.firebase.remoteconfig.k");

                final com.google.firebase.remoteconfig.k config = com.google.firebase.remoteconfig.k.getInstance();
                FirebaseRemoteConfigSettings configSettings =
                        new FirebaseRemoteConfigSettings.Builder()
                                .a(3600L)
                                .build();
                config.b(configSettings);
                config.a(R.xml.remote_config_key);

                // The listener fires after this method has returned, so readers may see older
                // values or their own defaults until then.
                config.c().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.e()) {
                            boolean showOpenAds = config.getBoolean("ShowOpenAds");
                            SharedPrefsUtils.putValue("ShowOpenAds", showOpenAds);
                            ErrorLog.log("RemoteConfigmanager", "SHOW_OPENADS" + (showOpenAds ? "true" : "false"));

                            String admobOpenAds = config.getString("AdmobOpenAds");
                            SharedPrefsUtils.putValue("AdmobOpenAds", admobOpenAds);
                            ErrorLog.log("RemoteConfigmanager", "admobOpenAd" + admobOpenAds);

                            boolean openAdsFromSdk = config.getBoolean("OpenadsFromSDK");
                            SharedPrefsUtils.putValue("OpenadsFromSDK", openAdsFromSdk);
                            ErrorLog.log("RemoteConfigmanager", "ADMOB_OPEN_SDK" + (openAdsFromSdk ? "true" : "false"));

                        }
                    }
                });
            } catch (Exception e) {
                // Only setup failures land here; exceptions inside the listener happen later,
                // outside this block.
                e.printStackTrace();
            }
        }
    }
}
