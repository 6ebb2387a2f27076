/*
 * Robolectric tests of the consumption ranking screen, driven through faked system services.
 * Before each test four packages are installed, one of them flagged as a system app. Each test
 * then seeds the day's foreground times into the shadow UsageStatsManager, opens
 * ConsumptionActivity and waits in ranking until the background load has filled the list. The
 * shared DeviceApps and Host helpers install apps, fake running services, send the battery
 * broadcast and run the main looper, so views are read only after idling.
 */
package com.soltavex.greenbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ListView;

import com.soltavex.greenbattery.activity.normal.ConsumptionActivity;
import com.soltavex.greenbattery.activity.normal.MainV2Activity;
import com.soltavex.greenbattery.permission.ForceStopHintActivity;
import com.soltavex.greenbattery.support.BatterySettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The consumption ranking (PowerDataLoader over the day's usage stats). */
@RunWith(RobolectricTestRunner.class)
public class ConsumptionTest {

    /**
     * Dialer carries FLAG_SYSTEM, so it is the app that the hide-system-apps box affects in the
     * ranking test.
     */
    @Before
    public void device() {
        DeviceApps.install("com.example.mail", "Mail", 0);
        DeviceApps.install("com.example.game", "Game", 0);
        DeviceApps.install("com.example.maps", "Maps", 0);
        DeviceApps.install("com.example.dialer", "Dialer", ApplicationInfo.FLAG_SYSTEM);
    }

    /** The day's foreground time of a package, as UsageStatsManager reports it. */
    private static void used(String pkg, long millis) {
        Context app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Each entry covers the last hour up to a second ago and is registered under
        // INTERVAL_DAILY, matching the day's stats the ranking reads.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(pkg).setTotalTimeInForeground(millis)
                        .setFirstTimeStamp(now - 3_600_000).setLastTimeStamp(now - 1000).build());
    }

    /**
     * Returns the ranking list once it has rows. The loader fills it from a background thread, so
     * the list is read only after a row has arrived (or after about ten seconds of 10 ms polls)
     * and the looper has run the rest of the posted work.
     */
    private static ListView ranking(Activity a) throws InterruptedException {
        ListView list = a.findViewById(R.id.list);
        DeviceApps.await(() -> list.getAdapter().getCount() > 0);
        Host.idle();
        return list;
    }

    @Test
    public void rankButtonShowsSharesSortedAndHideSystemAppsFilters() throws InterruptedException {
        used("com.example.mail", 1_000_000);
        used("com.example.game", 3_000_000);
        used("com.example.maps", 500_000);
        used("com.example.dialer", 2_000_000);
        DeviceApps.install("com.example.clock", "Clock", 0);
        used("com.example.clock", 50); // under PowerDataLoader's threshold of 0.01 %: not ranked
        // Level 76 of 100, discharging, at 31.2℃ (312 tenths of a degree); Host sends it as a
        // sticky broadcast.
        Host.battery(76, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 312);
        Activity home = Robolectric.buildActivity(MainV2Activity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.rank).getVisibility()); // hidden from Android 7 on
        // performClick fires the listener even though the button is GONE, so the route to the
        // ranking still runs.
        DeviceApps.tap(home.findViewById(R.id.rank));
        Activity a = DeviceApps.follow(ConsumptionActivity.class);
        ListView list = ranking(a);
        // system apps are hidden until the box is unticked
        assertEquals(Arrays.asList("Game", "Mail", "Maps"), DeviceApps.column(list, R.id.title));
        // The shares are taken of all the ranked time, Dialer's included while it is hidden.
        // Game's 3,000,000 ms of about 6,500,000 ms is 46.15%, Mail's 15.38% and Maps' 7.69%.
        // Clock's 50 ms is about 0.0008%.
        assertEquals(Arrays.asList("46.15%", "15.38%", "7.69%"), DeviceApps.column(list, R.id.percent));

        // Unticking puts Dialer's 2,000,000 ms between Game and Mail and stores the choice in
        // BatterySettings.
        a.findViewById(R.id.cbk).performClick();
        assertEquals(Arrays.asList("Game", "Dialer", "Mail", "Maps"), DeviceApps.column(list, R.id.title));
        assertFalse(BatterySettings.isHideSystemConsumptionApp());
    }

    @Test
    public void tapOpensDetailsAndForceStopHintOnlyForRunningApp() throws InterruptedException {
        used("com.example.mail", 1_000_000);
        used("com.example.game", 3_000_000);
        // Gives Game a running service whose process is com.example.game:sync; Mail has none.
        DeviceApps.running("com.example.game", "Game");
        ActivityController<ConsumptionActivity> screen = Robolectric.buildActivity(ConsumptionActivity.class).setup();
        Activity a = screen.get();
        ListView list = ranking(a);
        // Here R.id.empty_list holds the running-apps list, not an empty-state view.
        assertEquals(Collections.singletonList("Game"), DeviceApps.column(a.findViewById(R.id.empty_list), R.id.name));
        // Rows are in ranking order, so the running Game row shows Stop and the Mail row shows
        // Stopped.
        assertEquals(Arrays.asList("Stop", "Stopped"), DeviceApps.column(list, R.id.btn_stop));

        // The arguments are the row view, its position and its id.
        list.performItemClick(list.getChildAt(1), 1, 1); // Mail, not running
        assertDetailsOf("com.example.mail", shadowOf(a).getNextStartedActivity());
        // Moves looper time 200 ms ahead so that any delayed start would have run; for Mail
        // nothing follows the details page.
        Host.idleFor(200);
        assertNull(shadowOf(a).getNextStartedActivity());

        list.performItemClick(list.getChildAt(0), 0, 0); // Game, running
        assertDetailsOf("com.example.game", shadowOf(a).getNextStartedActivity());
        Host.idleFor(200);
        // For the running Game, the hint screen follows the details page once the delay has
        // passed.
        assertEquals(ForceStopHintActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // force-stopped on its details page, then Back: the running apps below are listed anew
        DeviceApps.running("com.example.maps", "Maps");
        ActivityManager am = a.getSystemService(ActivityManager.class);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>(am.getRunningServices(100));
        // Dropping every service whose process starts with the game's package makes Game look
        // force-stopped; Maps was made running just before.
        services.removeIf(service -> service.process.startsWith("com.example.game"));
        shadowOf(am).setServices(services);
        // Pausing and resuming stands for coming Back from the details page, which makes the
        // screen list the running apps again.
        screen.pause().resume();
        ListView running = a.findViewById(R.id.empty_list);
        assertEquals(Collections.singletonList("Maps"), DeviceApps.column(running, R.id.name));
        running.performItemClick(running.getChildAt(0), 0, 0);
        assertDetailsOf("com.example.maps", shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withoutUsageDataTheEmptyTextShows() throws InterruptedException {
        Activity a = Robolectric.buildActivity(ConsumptionActivity.class).setup().get();
        CountDownLatch loaded = new CountDownLatch(1); // PowerDataLoader runs on AsyncTask's serial executor
        // The serial executor runs its tasks one at a time in order, so this countdown runs only
        // after the loader's task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        // Waits at most five seconds; the return value is not checked.
        loaded.await(5, TimeUnit.SECONDS);
        // The loader's result is posted to the main looper, which has to run before the views are
        // read.
        Host.idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, ((ListView) a.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void packageNoLongerInstalledIsNotRanked() throws InterruptedException {
        used("com.example.mail", 1_000_000);
        // com.example.gone has usage stats but was never installed.
        used("com.example.gone", 3_000_000);
        Activity a = Robolectric.buildActivity(ConsumptionActivity.class).setup().get();
        assertEquals(Collections.singletonList("Mail"), DeviceApps.column(ranking(a), R.id.title));
    }

    /**
     * Checks that an intent opens the system app details page for pkg through a package: URI.
     */
    private static void assertDetailsOf(String pkg, Intent intent) {
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals(Uri.fromParts("package", pkg, null), intent.getData());
    }
}
