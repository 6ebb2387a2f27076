/*
 * Runs the app's one-time startup work and registers its ad sources. init first builds an
 * instance, and its constructor does the startup work: it sets up LitePal, seeds or relabels the
 * stored battery modes, reapplies the saved mode, may force an English locale, starts the core
 * service, installs the default EventBus, starts a BatteryMonitor, loads the lock-screen list on
 * first run, scans installed apps on a worker thread and then raises the stored settings version.
 * init then registers eight RegistryBase objects with AdRegistry under the keys "1" to "8" and
 * finally calls AdCache.init. Battery-mode rows and settings are shared through LitePal and
 * BatterySettings.
 */
package com.soltavex.greenbattery.base;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.ad.admob.base.AdMobNativeAdView;
import com.soltavex.greenbattery.ad.admob.request.AdMobAdaptiveBannerRequest;
import com.soltavex.greenbattery.ad.facebook.FacebookNativeMoreAdView;
import com.soltavex.greenbattery.ad.mopub.MopubNativeAdView;
import com.soltavex.greenbattery.ad.nq.NqFamilyAdAdvancedSavingView;
import com.soltavex.greenbattery.ad.nq.NqFamilyMoreView;
import com.soltavex.greenbattery.ad.nq.NqFamilyOptimizeView;
import com.soltavex.greenbattery.ad.nq.NqFamilyRequest;
import com.soltavex.greenbattery.data.BTSPFManager;
import com.soltavex.greenbattery.data.bean.BatteryModeItem;
import com.soltavex.greenbattery.power.BatteryMonitor;
import com.soltavex.greenbattery.service.BatteryCoreService;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.support.IntentHelper;
import com.soltavex.greenbattery.utils.DeviceSettings;
import com.soltavex.greenbattery.utils.AppLog;
import com.soltavex.greenbattery.utils.ModeUtils;
import com.library.ad.AdCache;
import com.library.ad.core.AdChain;
import com.library.ad.core.BaseAdRequest;
import com.library.ad.dispatch.AdRegistry;
import com.library.ad.dispatch.RegistryBase;
import com.library.ad.strategy.request.admob.AdMobInterstitialAdBaseRequest;
import com.library.ad.strategy.request.admob.AdMobOpenBaseRequest;
import com.library.ad.strategy.request.admob.AdMobUnifiedNativeBaseRequest;
import com.library.ad.strategy.request.applovin.ApplovinInterstitialRequest;
import com.library.ad.strategy.request.facebook.FacebookNativeTemplateRequest;
import com.library.ad.strategy.request.mopub.MoPubInterstitialBaseRequest;
import com.library.ad.strategy.request.mopub.MoPubNativeBaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class AppInitializer {
    /**
     * Set by the first constructor call, so later constructions return at once and the startup
     * work runs once per process. init itself has no guard, so repeated calls still repeat the ad
     * registrations and AdCache.init.
     */
    private static boolean initialized;

    private AppInitializer(Application application) {
        if (initialized) return;
        initialized = true;
        // LitePal has to be initialized before initDatabase and restoreSelectedMode query
        // BatteryModeItem rows.
        LitePal.initialize(application);
        // Must run before migrateConfig, because its relabel branch reads the stored version code.
        // migrateConfig then raises that code to 17, so the relabel happens only on the first
        // start with a stored version below 17.
        initDatabase();
        // Runs after initDatabase, so on a fresh install the mode rows already exist when the
        // stored id is looked up.
        restoreSelectedMode();
        configureLocale();

        startCoreService(application);

        // Installs the bus that EventBus.getDefault() returns. The library throws if a default bus
        // already exists, so this must stay ahead of any getDefault() call.
        org.greenrobot.eventbus.EventBus.builder().installDefaultEventBus();

        new BatteryMonitor(application).start();

        // IS_FIRST_RUN reads as true when it was never written. The flag is cleared before
        // loadMonitorList runs, so a load that fails partway is not retried on the next start.
        if (BTSPFManager.getInstance().batteryPrefs.getBoolean(BTSPFManager.EnumBattery.IS_FIRST_RUN, true)) {
            BTSPFManager.getInstance().batteryPrefs.putBoolean(BTSPFManager.EnumBattery.IS_FIRST_RUN, false);
            loadMonitorList();
        }

        // Scans every installed package, so it is kept off the main thread. The executor is shut
        // down, so its thread ends once the scan is done.
        ExecutorService scanExecutor = Executors.newSingleThreadExecutor();
        scanExecutor.execute(new Runnable() {
            public void run() {
                refreshMonitoredApps();
            }
        });
        scanExecutor.shutdown();
        // Runs on the calling thread while the scan above may still be running on the worker.
        migrateConfig();
    }

    /**
     * Registers two interstitial registries. Key "4" chains the AdMob, MoPub and AppLovin
     * interstitial requests, and key "5" keeps only MoPub and AppLovin. Both return an empty
     * strategy map, so no view class is mapped for these keys.
     */
    private static void registerInterstitialStrategies() {
        RegistryBase interstitialRegistry = new RegistryBase() {
            @Override
            protected Map<String, Map<Integer, Class<? extends BaseAdRequest>>> getRequestClasses() {
                Map<String, Map<Integer, Class<? extends BaseAdRequest>>> chainRequest = new HashMap<>();
                putRequestClass(chainRequest, "AM", 3, AdMobInterstitialAdBaseRequest.class);
                putRequestClass(chainRequest, "MP", 3, MoPubInterstitialBaseRequest.class);
                putRequestClass(chainRequest, "ALV", 3, ApplovinInterstitialRequest.class);
                return chainRequest;
            }

            @Override
            protected Map<String, Class<? extends AdChain>> getStrategyClasses() {
                return new HashMap<>();
            }

            @Override
            protected String getKey() {
                return "4";
            }
        };

        RegistryBase interstitialNoAdMobRegistry = new RegistryBase() {
            @Override
            protected Map<String, Map<Integer, Class<? extends BaseAdRequest>>> getRequestClasses() {
                Map<String, Map<Integer, Class<? extends BaseAdRequest>>> chainRequest = new HashMap<>();
                putRequestClass(chainRequest, "MP", 3, MoPubInterstitialBaseRequest.class);
                putRequestClass(chainRequest, "ALV", 3, ApplovinInterstitialRequest.class);
                return chainRequest;
            }

            @Override
            protected Map<String, Class<? extends AdChain>> getStrategyClasses() {
                return new HashMap<>();
            }

            @Override
            protected String getKey() {
                return "5";
            }
        };

        AdRegistry.getInstance().register(interstitialRegistry);
        AdRegistry.getInstance().register(interstitialNoAdMobRegistry);
    }

    /**
     * Overrides the locale in only two cases. Any Hong Kong region, for example zh-HK, becomes
     * English, and Arabic becomes English only on API levels below 18 (JELLY_BEAN_MR2). Every
     * other locale keeps the system default.
     */
    private void configureLocale() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        AppLog.logWarning(language + "-" + country);
        if ("HK".equalsIgnoreCase(country)) {
            setLocale(Locale.ENGLISH);
        } else if ("ar".equalsIgnoreCase(language) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLocale(Locale.ENGLISH);
        }
    }

    /**
     * Seeds or relabels the battery-mode table. If the query throws, the method logs and returns,
     * leaving the table untouched for this start; a null result also returns without changes.
     */
    private void initDatabase() {
        AppLog.logWarning("dbInit", "在子线程中初始化数据库");
        List<BatteryModeItem> list;
        try {
            list = LitePal.findAll(BatteryModeItem.class);
        } catch (Exception e) {
            AppLog.logInfo("dbInit", "在子线程中初始化数据库失败，初始化延后");
            return;
        }
        if (list == null) {
            return;
        }
        // An empty table gets three preset long-standby modes plus a "previous" custom mode.
        if (list.isEmpty()) {
            BatteryModeItem powerSaver = new BatteryModeItem(
                    R.string.power_saver,
                    BatteryModeItem.MODE_TYPE_LONG_STAND_BY,
                    10,
                    false,
                    15000,
                    false,
                    false,
                    false,
                    false,
                    false,
                    R.string.mode_saving,
                    false);

            BatteryModeItem ultraPowerSaver = new BatteryModeItem(
                    R.string.mode_master_saver,
                    BatteryModeItem.MODE_TYPE_LONG_STAND_BY,
                    10,
                    true,
                    30000,
                    true,
                    false,
                    false,
                    false,
                    false,
                    R.string.power_all_off,
                    true);

            BatteryModeItem superPowerSaver = new BatteryModeItem(
                    R.string.super_power_saver,
                    BatteryModeItem.MODE_TYPE_LONG_STAND_BY,
                    20,
                    false,
                    15000,
                    false,
                    false,
                    true,
                    false,
                    false,
                    R.string.for_media,
                    false);

            // The previous mode copies the device's current settings through ModeUtils.currentMode
            // and is the only seeded mode marked selected.
            BatteryModeItem previous = ModeUtils.currentMode(BTApplication.getInstance());
            previous.setNameId(R.string.battery_mode_previous);
            previous.setType(BatteryModeItem.MODE_TYPE_MY_MODE);
            previous.setDetails(R.string.details_each_time_customize);
            previous.setSelected(true);

            // Save order matters. In a new table the rows get ids 1 to 4 in this order: 1 ultra, 2
            // power saver, 3 super, 4 previous. The relabel branch below uses exactly this
            // id-to-label mapping.
            ultraPowerSaver.save();
            powerSaver.save();
            superPowerSaver.save();
            previous.save();
        } else {
            // Existing rows are relabelled only while the stored version is below 17. Every row
            // not of MODE_TYPE_NORMAL is saved again, even when its id is outside 1 to 4 and none
            // of its labels changed.
            if (BatterySettings.getCurrentVersionCode() < 17) {
                for (BatteryModeItem item : list) {
                    if (item.getType() != BatteryModeItem.MODE_TYPE_NORMAL) {
                        if (item.getId() == 1) {
                            item.setNameId(R.string.mode_master_saver);
                            item.setDetails(R.string.power_all_off);
                        } else if (item.getId() == 2) {
                            item.setNameId(R.string.power_saver);
                            item.setDetails(R.string.mode_saving);
                        } else if (item.getId() == 3) {
                            item.setNameId(R.string.super_power_saver);
                            item.setDetails(R.string.for_media);
                        } else if (item.getId() == 4) {
                            item.setNameId(R.string.battery_mode_previous);
                            item.setDetails(R.string.details_each_time_customize);
                        }
                        item.save();
                    }
                }
            }
        }
    }

    /**
     * Raises the stored settings version to 17 once. A stored 5 on a pre-Nougat device first
     * clears the mode-entrance-clicked flag and then becomes 17. A stored 0 or 12 simply becomes
     * 17, and a stored 17 or higher is left alone.
     */
    private void migrateConfig() {
        int versionCode = BatterySettings.getCurrentVersionCode();
        if (17 > versionCode) {
            if (versionCode != 0 && versionCode < 7 && !DeviceSettings.isNougatOrLater()) {
                BatterySettings.setModeEntranceClicked(false);
            }
            BatterySettings.setCurrentVersionCode(17);
        }
    }

    /**
     * Builds the lock-screen list from the lockconfig.json asset, a JSON array of objects that
     * each have packageName and version. A package is kept only when its installed versionCode is
     * at least that version. An uninstalled package reads as 0, so it is kept only if the listed
     * version is 0 or lower.
     */
    private void loadMonitorList() {
        Set<String> appLockedStorage = new HashSet<>();
        try {
            String localJson = readStream(BTApplication.getInstance().getAssets().open("lockconfig.json"));
            JSONArray array = new JSONArray(localJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                String packageName = object.getString("packageName");
                int versionCode = object.getInt("version");
                if (isVersionAtLeast(packageName, versionCode)) {
                    AppLog.logWarning(packageName + "已安装且versionCode>=" + versionCode + ",加入监控列表");
                    appLockedStorage.add(packageName);
                } else {
                    AppLog.logWarning(packageName + "未安装或versionCode<" + versionCode + ",不加入监控列表");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try, so the set is stored even when reading or parsing failed. Entries
        // gathered before a bad element are kept, and a file that cannot be read or parsed stores
        // an empty set.
        BatterySettings.setLockScreenList(appLockedStorage);
    }

    /**
     * A stored id of 0 skips the lookup, and an id whose row no longer exists is ignored.
     */
    private void restoreSelectedMode() {
        long id = BatterySettings.getCurrentModeId();
        if (id == 0L) return;
        BatteryModeItem batteryModeItem = LitePal.find(BatteryModeItem.class, id);
        if (batteryModeItem != null) {
            ModeUtils.applyMode(batteryModeItem);
        }
    }

    /**
     * Runs on the worker thread. It adds to the white list each user-installed package that is not
     * a system app and that IntentHelper.isBlockedApp accepts. Packages already in the white list
     * or black list, as read at the start, are not added again.
     */
    private void refreshMonitoredApps() {
        List<String> installed = DeviceSettings.getUserInstalledPackages();
        HashSet<String> whiteList = BatterySettings.getWhiteList();
        ArrayList<String> blackList = BatterySettings.getBlackWhiteList();
        for (String packageName : installed) {
            boolean inWhiteList = whiteList.contains(packageName);
            boolean inBlackList = blackList.contains(packageName);
            if (!DeviceSettings.isSystemApp(packageName, BTApplication.getInstance()) && IntentHelper.isBlockedApp(packageName) && !inBlackList && !inWhiteList) {
                BatterySettings.addToWhiteList(packageName);
            }
        }
    }

    /**
     * Entry point called from the Application. The constructor's work finishes before the ad
     * registries are registered, and all eight registries are in place before AdCache.init is
     * called.
     */
    public static void init(Application app) {
        new AppInitializer(app);
        registerNativeStrategies();
        registerInterstitialStrategies();

        AdCache.init(app, 132L, "", R.xml._remote_config_defaults, false, false);
    }

    /**
     * On API 26 and above the service must be started as a foreground service, and it then has to
     * call startForeground within a short time. On API 21 to 25 a plain start is used, and below
     * 21 no service is started.
     */
    private void startCoreService(final Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            application.startForegroundService(new Intent(application, BatteryCoreService.class));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            application.startService(new Intent(application, BatteryCoreService.class));
        }
    }

    /**
     * Registers the native, app-open and banner registries. Keys "3", "1" and "2" use the same
     * four native request classes and differ only in the view class mapped to FM:
     * NqFamilyMoreView, NqFamilyOptimizeView and NqFamilyAdAdvancedSavingView. Key "6" drops the
     * Facebook request but still maps an FB view. Key "7" holds only the AdMob open request and
     * key "8" only the AdMob adaptive banner, both with empty strategy maps.
     */
    private static void registerNativeStrategies() {
        RegistryBase moreAdRegistry = new RegistryBase() {
            @Override
            protected Map<String, Map<Integer, Class<? extends BaseAdRequest>>> getRequestClasses() {
                Map<String, Map<Integer, Class<? extends BaseAdRequest>>> chainRequestOps = new HashMap<>();
                putRequestClass(chainRequestOps, "AM", 1, AdMobUnifiedNativeBaseRequest.class);
                putRequestClass(chainRequestOps, "FB", 1, FacebookNativeTemplateRequest.class);
                putRequestClass(chainRequestOps, "MP", 1, MoPubNativeBaseRequest.class);
                putRequestClass(chainRequestOps, "FM", 1, NqFamilyRequest.class);
                return chainRequestOps;
            }

            @Override
            protected Map<String, Class<? extends AdChain>> getStrategyClasses() {
                Map<String, Class<? extends AdChain>> strategyOps = new HashMap<>();
                strategyOps.put("FB", FacebookNativeMoreAdView.class);
                strategyOps.put("AM", AdMobNativeAdView.class);
                strategyOps.put("MP", MopubNativeAdView.class);
                strategyOps.put("FM", NqFamilyMoreView.class);
                return strategyOps;
            }

            @Override
            protected String getKey() {
                return "3";
            }
        };
        RegistryBase optimizeAdRegistry = new RegistryBase() {
            @Override
            protected Map<String, Map<Integer, Class<? extends BaseAdRequest>>> getRequestClasses() {
                Map<String, Map<Integer, Class<? extends BaseAdRequest>>> chainRequestOps = new HashMap<>();
                putRequestClass(chainRequestOps, "AM", 1, AdMobUnifiedNativeBaseRequest.class);
                putRequestClass(chainRequestOps, "FB", 1, FacebookNativeTemplateRequest.class);
                putRequestClass(chainRequestOps, "MP", 1, MoPubNativeBaseRequest.class);
                putRequestClass(chainRequestOps, "FM", 1, NqFamilyRequest.class);
                return chainRequestOps;
            }

            @Override
            protected Map<String, Class<? extends AdChain>> getStrategyClasses() {
                Map<String, Class<? extends AdChain>> strategyOps = new HashMap<>();
                strategyOps.put("FB", FacebookNativeMoreAdView.class);
                strategyOps.put("AM", AdMobNativeAdView.class);
                strategyOps.put("MP", MopubNativeAdView.class);
                strategyOps.put("FM", NqFamilyOptimizeView.class);
                return strategyOps;
            }

            @Override
            protected String getKey() {
                return "1";
            }
        };
        RegistryBase advancedSavingAdRegistry = new RegistryBase() {
            @Override
            protected Map<String, Map<Integer, Class<? extends BaseAdRequest>>> getRequestClasses() {
                Map<String, Map<Integer, Class<? extends BaseAdRequest>>> chainRequestOps = new HashMap<>();
                putRequestClass(chainRequestOps, "AM", 1, AdMobUnifiedNativeBaseRequest.class);
                putRequestClass(chainRequestOps, "FB", 1, FacebookNativeTemplateRequest.class);
                putRequestClass(chainRequestOps, "MP", 1, MoPubNativeBaseRequest.class);
                putRequestClass(chainRequestOps, "FM", 1, NqFamilyRequest.class);
                return chainRequestOps;
            }

            @Override
            protected Map<String, Class<? extends AdChain>> getStrategyClasses() {
                Map<String, Class<? extends AdChain>> strategyOps = new HashMap<>();
                strategyOps.put("FB", FacebookNativeMoreAdView.class);
                strategyOps.put("AM", AdMobNativeAdView.class);
                strategyOps.put("MP", MopubNativeAdView.class);
                strategyOps.put("FM", NqFamilyAdAdvancedSavingView.class);
                return strategyOps;
            }

            @Override
            protected String getKey() {
                return "2";

            }
        };
        RegistryBase noFacebookRequestRegistry = new RegistryBase() {
            @Override
            protected Map<String, Map<Integer, Class<? extends BaseAdRequest>>> getRequestClasses() {
                Map<String, Map<Integer, Class<? extends BaseAdRequest>>> chainRequestOps = new HashMap<>();
                putRequestClass(chainRequestOps, "AM", 1, AdMobUnifiedNativeBaseRequest.class);
                putRequestClass(chainRequestOps, "MP", 1, MoPubNativeBaseRequest.class);
                putRequestClass(chainRequestOps, "FM", 1, NqFamilyRequest.class);
                return chainRequestOps;
            }

            @Override
            protected Map<String, Class<? extends AdChain>> getStrategyClasses() {
                Map<String, Class<? extends AdChain>> strategyOps = new HashMap<>();
                strategyOps.put("AM", AdMobNativeAdView.class);
                strategyOps.put("FB", FacebookNativeMoreAdView.class);
                strategyOps.put("MP", MopubNativeAdView.class);
                strategyOps.put("FM", NqFamilyMoreView.class);
                return strategyOps;
            }

            @Override
            protected String getKey() {
                return "6";
            }
        };

        RegistryBase appOpenRegistry = new RegistryBase() {
            @Override
            protected Map<String, Map<Integer, Class<? extends BaseAdRequest>>> getRequestClasses() {
                Map<String, Map<Integer, Class<? extends BaseAdRequest>>> base = new HashMap<>();
                putRequestClass(base, "AM", 6, AdMobOpenBaseRequest.class);
                return base;
            }

            @Override
            protected Map<String, Class<? extends AdChain>> getStrategyClasses() {
                return new HashMap<>();
            }

            @Override
            protected String getKey() {
                return "7";
            }
        };

        RegistryBase bannerRegistry = new RegistryBase() {
            @Override
            protected Map<String, Map<Integer, Class<? extends BaseAdRequest>>> getRequestClasses() {
                Map<String, Map<Integer, Class<? extends BaseAdRequest>>> base = new HashMap<>();
                putRequestClass(base, "AM", 2, AdMobAdaptiveBannerRequest.class);
                return base;
            }

            @Override
            protected Map<String, Class<? extends AdChain>> getStrategyClasses() {
                return new HashMap<>();
            }

            @Override
            protected String getKey() {
                return "8";
            }
        };


        // Together with the interstitial keys "4" and "5", each key from "1" to "8" is used
        // exactly once.
        AdRegistry.getInstance().register(moreAdRegistry);
        AdRegistry.getInstance().register(optimizeAdRegistry);
        AdRegistry.getInstance().register(advancedSavingAdRegistry);
        AdRegistry.getInstance().register(noFacebookRequestRegistry);
        AdRegistry.getInstance().register(appOpenRegistry);
        AdRegistry.getInstance().register(bannerRegistry);
    }

    /**
     * Sets both the JVM default locale and the app resources' configuration, so later
     * Locale.getDefault() calls and resource lookups both see the new language. The new
     * Configuration carries nothing but the locale.
     */
    private void setLocale(Locale locale) {
        if (locale == null) return;
        Configuration config = new Configuration();
        config.locale = locale;
        Locale.setDefault(locale);
        BTApplication.getInstance().getResources().updateConfiguration(config, null);
    }

    private boolean isVersionAtLeast(String packageName, int versionCode) {
        return getVersionCode(packageName) >= versionCode;
    }

    /**
     * Returns the installed versionCode, or 0 when the package is not found.
     */
    private int getVersionCode(String packageName) {
        int code = 0;
        PackageManager pm = BTApplication.getInstance().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            code = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return code;
    }

    /**
     * Copies the whole stream in 1 KB chunks until read returns -1, then closes both streams. It
     * decodes the bytes with the platform default charset, which is UTF-8 on Android.
     */
    private String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i;
        byte[] b = new byte[1024];
        while ((i = is.read(b)) != -1) {
            bo.write(b, 0, i);
        }
        bo.close();
        is.close();
        return new String(bo.toByteArray());
    }

}
