package com.soltavex.greenbattery.base;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.library.ad.prefs.AdPreferences;
import com.library.ad.strategy.request.mopub.MopubVideoBaseRequest;
import com.soltavex.greenbattery.activity.normal.DeepSaveActivity;
import com.soltavex.greenbattery.activity.normal.DeepSaveResultActivity;
import com.soltavex.greenbattery.data.BTSPFManager;
import com.soltavex.greenbattery.data.BatteryLevelStore;
import com.soltavex.greenbattery.data.battery.BatteryEventBean;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;
import com.soltavex.greenbattery.power.AppPowerManager;
import com.soltavex.greenbattery.power.BatteryMonitor;
import com.soltavex.greenbattery.saver.deep.KillAppService;
import com.soltavex.greenbattery.utils.ActivityStack;
import com.soltavex.greenbattery.utils.SettingsUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Application of every Robolectric test (Robolectric takes Test + the manifest's class by name).
 * A device starts a fresh process for the app; here the statics of the previous test live on in
 * this JVM, so the ones the app sets once per process are put back as a new process has them
 * before BTApplication starts (AppInitializer runs, preferences and caches are this test's).
 */
public class TestBTApplication extends BTApplication {
    @Override
    public void onCreate() {
        try {
            set(AppInitializer.class, "initialized", false);
            set(EventBus.class, "defaultInstance", null);
            set(BTSPFManager.class, "instance", null);
            set(BatteryLevelStore.class, "prefs", null);
            set(AdPreferences.class, "instance", null);
            set(Class.forName("com.library.ad.core.CacheManager"), "cacheManager", null);
            set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
            set(DeepSaveActivity.class, "timeoutDelay", 10_000L);
            set(BatteryMonitor.class, "batteryData", new BatteryEventBean());
            set(SettingsUtils.AdManager.class, "instance", null);
            set(AnalyticsHelper.class, "tracker", null);
            set(AppPackageInfo.class, "packageManager", null);
            set(KillAppService.class, "instance", null);
            set(ActivityStack.class, "activities", new ArrayList<>());
            set(MopubVideoBaseRequest.class, "loading", new HashMap<>());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        BTApplication.isInForeground = false;
        AppPowerManager.setAppPowerList(new ArrayList<>());
        DeepSaveResultActivity.noNeedClean = false;
        AppOpenAd.lastShown = null;
        super.onCreate();
    }

    private static void set(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
