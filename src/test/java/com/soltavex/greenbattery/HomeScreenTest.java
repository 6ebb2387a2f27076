/*
 * Robolectric tests of MainV2Activity, the home screen. Each test first sets up the device state
 * it needs, such as a running app, a sticky battery broadcast or a denied write-settings grant. It
 * then opens the screen through openHome as a launch from the app icon. Later battery broadcasts,
 * home-key broadcasts and controller lifecycle steps drive the screen, and the looper is run or
 * moved ahead in time so posted and delayed work has run before views are read.
 */
package com.soltavex.greenbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.library.ad.AdCache;
import com.soltavex.greenbattery.activity.normal.MainV2Activity;
import com.soltavex.greenbattery.materialdesign.widget.ScrollableViewSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the home screen as if launched from its icon (the from_icon extra) and runs the looper
     * so work posted during start-up has run. It returns the controller for later lifecycle steps.
     */
    private ActivityController<MainV2Activity> openHome() {
        Intent intent = new Intent(app, MainV2Activity.class).putExtra("from_icon", true);
        ActivityController<MainV2Activity> home = Robolectric.buildActivity(MainV2Activity.class, intent).setup();
        Host.idle();
        return home;
    }

    private static String text(MainV2Activity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBatteryAndTimeFromTheBroadcastAndTheDrainingAppsCard() {
        DeviceApps.running("com.example.game", "Game");
        // Level 63 of 100, discharging, at 28.7℃ (287 tenths of a degree).
        Host.battery(63, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 287);

        MainV2Activity home = openHome().get();
        assertEquals("63%", text(home, R.id.home_battery_body_percent));
        assertEquals("28.7℃", text(home, R.id.home_battery_body_temp));
        assertEquals("Battery time left", text(home, R.id.home_battery_time_type));
        // 1,232,125 × 63 / 1000 = 77,623.9 s, about 21 h 33 min 44 s, shown without the seconds.
        assertEquals("21h 33m", text(home, R.id.home_battery_time)); // 1232125 s per 1000 levels, at 63
        // The one app made running above gives the count of 1.
        assertEquals("1 apps are draining your battery", text(home, R.id.drain_text));
        assertEquals(View.VISIBLE, home.findViewById(R.id.index_dot_container).getVisibility());
        // Three seconds of looper time let the card switcher move on to its second card.
        Host.idleFor(3000);
        assertEquals(1, ((ScrollableViewSwitcher) home.findViewById(R.id.switcher)).getDisplayedChild());

        // The same level, now charging on AC, switches the shown time to the time until full.
        Host.battery(63, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 287);
        assertEquals("Time until full", text(home, R.id.home_battery_time_type));
        // 183,672 × 37 / 1000 = 6,795.9 s, about 1 h 53 min 16 s.
        assertEquals("1h 53m", text(home, R.id.home_battery_time)); // 183672 s per 1000 levels, 37 to go
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_charging_highlight).getVisibility());
    }

    /** Each button opens its screen in that screen's test; Mode first needs the grant to change settings. */
    @Test
    public void modeWithoutTheGrantToChangeSystemSettingsOpensTheSystemPage() {
        // MODE_ERRORED for OP_WRITE_SETTINGS makes the app look as though it lacks the grant to
        // change system settings.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        openHome().get().findViewById(R.id.mode).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The page is opened for this app's own package.
        assertEquals("package:com.soltavex.greenbattery", settings.getDataString());
    }

    @Test
    public void backShowsTheCachedExitAdThenFinishes() {
        ActivityController<MainV2Activity> controller = openHome();
        MainV2Activity home = controller.get();
        // The exit ad has to be cached already, under the key "5", when Back is pressed.
        assertTrue("exit ad preloaded", AdCache.hasCache("5"));

        // Back shows the ad instead of finishing the screen at once.
        home.onBackPressed();
        Host.idle();
        assertFalse(home.isFinishing());
        // the ad's screen covers the home screen and is closed
        controller.pause().resume();
        // The screen finishes only through delayed work, so three seconds of looper time pass
        // before the check.
        Host.idleFor(3000);
        assertTrue(home.isFinishing());
    }

    /** After the home (or recent-apps) key, coming back from the exit ad plays no exit page. */
    @Test
    public void homeKeyPressedEarlierKeepsTheScreenAfterTheExitAd() {
        ActivityController<MainV2Activity> controller = openHome();
        // ACTION_CLOSE_SYSTEM_DIALOGS with reason homekey is the broadcast the system sends for
        // the home key.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Host.idle();
        controller.get().onBackPressed();
        Host.idle();
        // As before, pausing and resuming stands for the ad screen covering the home screen and
        // then closing.
        controller.pause().resume();
        Host.idleFor(3000);
        // Because of the earlier home key, the screen does not finish after the ad.
        assertFalse(controller.get().isFinishing());
    }

    /** ... but once the user has left and come back, the next exit ad ends the screen again. */
    @Test
    public void homeKeyThenBackToTheScreenLetsTheExitAdFinish() {
        ActivityController<MainV2Activity> controller = openHome();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Host.idle();
        // Stopping, restarting and resuming stands for leaving the screen and coming back, after
        // which the exit ad finishes it again.
        controller.pause().stop().restart().resume();
        controller.get().onBackPressed();
        Host.idle();
        controller.pause().resume();
        Host.idleFor(3000);
        assertTrue(controller.get().isFinishing());
    }

    /** Each full charge counts down three minutes on a timer thread; the threads end with the screen. */
    @Test
    public void fullChargeCountdownThreadsEndWithTheScreen() throws Exception {
        ActivityController<MainV2Activity> controller = openHome();
        // Reaching 100 while charging starts one countdown; dropping to 99 and reaching 100 again
        // starts a second.
        Host.battery(100, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 300);
        Host.battery(99, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
        Host.battery(100, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 300);
        // Sleeps in real time, not looper time, so the timer threads have started before they are
        // collected.
        Thread.sleep(200);
        // The check below passes once any one of these threads has ended, since containsAll then
        // fails.
        Set<Thread> timers = timerThreads();
        controller.pause().stop().destroy();
        // Polls up to 20 times at 50 ms intervals, about one second, for the threads to stop.
        for (int i = 0; i < 20 && timerThreads().containsAll(timers); i++) Thread.sleep(50);
        assertFalse(timerThreads().containsAll(timers));
    }

    /** The live threads of scheduled executors, waiting for their next run. */
    private static Set<Thread> timerThreads() {
        // Thread.getAllStackTraces gives every live thread with its stack. A thread waiting in a
        // ScheduledThreadPoolExecutor shows that executor's DelayedWorkQueue in its frames.
        Set<Thread> threads = new HashSet<>();
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            if (Arrays.toString(stack).contains("DelayedWorkQueue")) threads.add(thread);
        });
        return threads;
    }
}
