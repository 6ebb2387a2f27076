/*
 * Covers BTApplication.onCreate and its start-up work: seeding the mode rows, starting
 * BatteryCoreService, registering one battery receiver, filling the ad registry, initialising
 * Audience Network and building the white list of installed apps. startProcess re-runs onCreate
 * after a test has installed packages or set the process list, and clears what the first start
 * recorded. install adds a package, optionally with a service guarded by a permission. A process
 * that is not the main one skips this start-up work, as the second test checks. The last test
 * reads the fetched remote flags and the hits recorded by the analytics trackers.
 */
package com.soltavex.greenbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.library.ad.dispatch.AdRegistry;
import com.library.ad.strategy.request.admob.AdMobOpenBaseRequest;
import com.library.ad.strategy.request.applovin.ApplovinInterstitialRequest;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.data.bean.BatteryModeItem;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;
import com.soltavex.greenbattery.service.BatteryCoreService;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import remote.config.helper.RemoteConfig;

/** Application start-up, analytics and remote config. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void mainProcessStartSeedsModesWhiteListAdsAndBatteryWatch() throws Exception {
        // The keyboard declares a service guarded by BIND_INPUT_METHOD, so it counts as an input
        // method; the game declares no service.
        install("com.example.keyboard", Manifest.permission.BIND_INPUT_METHOD);
        install("com.example.game", null);
        BTApplication app = startProcess();

        // Four battery mode rows are seeded into LitePal.
        assertEquals(4, LitePal.findAll(BatteryModeItem.class).size());
        assertEquals(new Intent(app, BatteryCoreService.class).getComponent(),
                shadowOf(app).getNextStartedService().getComponent());
        // Exactly one receiver is registered for battery changes.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).size());
        // The registry maps each placement, network and type to its request class.
        assertEquals(AdMobOpenBaseRequest.class, AdRegistry.getInstance().getRequestClass("7", "AM", 6));
        assertEquals(ApplovinInterstitialRequest.class, AdRegistry.getInstance().getRequestClass("5", "ALV", 3));
        assertTrue(AudienceNetworkAds.isInitialized(app));
        // the white list is filled from the installed apps on a worker thread: an input method goes in, a game not
        for (int i = 0; i < 100 && !BatterySettings.getWhiteList().contains("com.example.keyboard"); i++) {
            Thread.sleep(50);
        }
        // The list holds the keyboard alone; the game stays out.
        assertEquals(Collections.singleton("com.example.keyboard"), BatterySettings.getWhiteList());
    }

    @Test
    public void anotherProcessOfTheAppSkipsStartUp() throws Exception {
        // The running process with this test's pid is named as the :remote process, so the app
        // sees itself outside the main process.
        ActivityManager.RunningAppProcessInfo remote = new ActivityManager.RunningAppProcessInfo(
                "com.soltavex.greenbattery:remote", android.os.Process.myPid(), null);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(remote));
        BTApplication app = startProcess();

        // In that process, the core service is not started and the battery receiver is not
        // registered.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).size());
    }

    @Test
    public void remoteFlagsAndAnalyticsHitsReachTheirStandIns() {
        Host.idle(); // the fetch started by the app's start completes on the main looper
        // The fetched values are copied into shared preferences under these keys.
        assertTrue(SharedPrefsUtils.getValue("ShowOpenAds", false));
        assertEquals("ca-app-pub-3940256099942544/3419835294", SharedPrefsUtils.getValue("AdmobOpenAds", ""));
        assertFalse(SharedPrefsUtils.getValue("OpenadsFromSDK", true));
        assertTrue(RemoteConfig.getInstance().getBoolean("lock_screen", false));

        AnalyticsHelper.sendEvent("Home_screen", "Home_screen_Click", "Mode", null);
        AnalyticsHelper.sendScreenView("Splash");
        List<Map<String, String>> hits = new ArrayList<>();
        // Hits are gathered from every tracker, in tracker order, since each tracker keeps its own
        // list.
        for (Tracker tracker : GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).trackers) {
            hits.addAll(tracker.sentHits);
        }
        // The event is sent before the screen view, so it is second to last and the screen view is
        // last.
        Map<String, String> event = hits.get(hits.size() - 2);
        // Joins the hit's type, category, action and label fields so they can be checked in one
        // comparison.
        assertEquals("event/Home_screen/Home_screen_Click/Mode",
                event.get("&t") + "/" + event.get("&ec") + "/" + event.get("&ea") + "/" + event.get("&el"));
        Map<String, String> screen = hits.get(hits.size() - 1);
        assertEquals("screenview/Splash", screen.get("&t") + "/" + screen.get("&cd"));
    }

    /** Starts the app's process again, after the test has set up the device, as a fresh one (TestBTApplication). */
    private static BTApplication startProcess() {
        BTApplication app = (BTApplication) RuntimeEnvironment.getApplication();
        // Clearing first leaves only what this onCreate starts and registers.
        shadowOf(app).clearStartedServices();
        shadowOf(app).clearRegisteredReceivers();
        // onCreate runs again on the same application object, after the test's device setup.
        app.onCreate();
        // Lets work posted by onCreate run before the test inspects it.
        Host.idle();
        return app;
    }

    private static void install(String packageName, String servicePermission) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Without a permission, the package declares no service.
        if (servicePermission != null) {
            ServiceInfo service = new ServiceInfo();
            service.packageName = packageName;
            service.name = packageName + ".Service";
            service.permission = servicePermission;
            service.applicationInfo = info.applicationInfo;
            info.services = new ServiceInfo[]{service};
        }
        // Installs the package into Robolectric's package manager, where the app's queries for
        // installed apps find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
