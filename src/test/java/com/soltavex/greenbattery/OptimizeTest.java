/*
 * Runs one-key optimize in OneKeyOptimizeActivity, started either from the home screen's button or
 * from BatteryService's notification command. It checks each step of the scan, the apps it stops,
 * the saving it stores in BatterySettings and the pages and ads that follow. Every test starts
 * from the device set in device(): 76 % discharging, with two running user apps, one of them on
 * the ignore list. until advances the main looper in 100 ms steps while polling a condition, and
 * scanAndCloseInterstitial takes the activity through the scan and a shown-and-closed
 * interstitial. leave tears down whichever controllers a test created.
 */
package com.soltavex.greenbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.soltavex.greenbattery.activity.normal.DeepSaveActivity;
import com.soltavex.greenbattery.activity.normal.MainV2Activity;
import com.soltavex.greenbattery.activity.optimize.OneKeyOptimizeActivity;
import com.soltavex.greenbattery.activity.optimize.OptimizeResultAdActivity;
import com.soltavex.greenbattery.service.BatteryService;
import com.soltavex.greenbattery.support.BatterySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.function.BooleanSupplier;

/** One-key optimize, from the home screen's Optimize button and from the notification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OptimizeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's activity manager shadow records the package passed to killBackgroundProcesses,
     * which is read here as getBackgroundPackage.
     */
    private final ShadowActivityManager activityManager =
            shadowOf(app.getSystemService(ActivityManager.class));
    /**
     * Set by start and destroyed in leave. A test that destroys it itself sets it back to null.
     */
    private ActivityController<OneKeyOptimizeActivity> controller;
    private ActivityController<MainV2Activity> home;

    @Before
    public void device() {
        // animations advance only as the test lets time pass
        ShadowChoreographer.setPaused(true);
        // 76 % and discharging: about 26 h left (the status change makes the monitor post it)
        Host.battery(76, BatteryManager.BATTERY_STATUS_NOT_CHARGING, 0, 312);
        Host.battery(76, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 312);
        // two user apps run services; the game is on the ignore list
        DeviceApps.running("com.example.chat", "chat");
        // The game runs too, so the kill below shows that the ignore list keeps it alive.
        DeviceApps.running("com.example.game", "game");
        BatterySettings.addToWhiteList("com.example.game");
    }

    @After
    public void leave() {
        // The null checks cover tests that never open home and the one test that destroys its own
        // controller.
        if (controller != null) controller.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
    }

    private OneKeyOptimizeActivity start(Intent intent) {
        controller = Robolectric.buildActivity(OneKeyOptimizeActivity.class, intent).setup();
        return controller.get();
    }

    private static void until(BooleanSupplier done) {
        // Runs at most 150 steps, 15 s of looper time. The check after the loop fails the test
        // when the condition never held, and still passes when it became true on the last step.
        for (int ms = 0; ms < 15000 && !done.getAsBoolean(); ms += 100) Host.idleFor(100);
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String text(OneKeyOptimizeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Scan until the OK view shows, then let the interstitial "4" cover the screen and close. */
    private void scanAndCloseInterstitial(OneKeyOptimizeActivity a) {
        View ok = a.findViewById(R.id.optimize_ok_parent_view);
        // Showing the OK view and then hiding it are two separate waits, because the interstitial
        // replaces the view after it appears.
        until(() -> ok.getVisibility() == View.VISIBLE);
        until(() -> ok.getVisibility() == View.GONE); // the interstitial was shown over it
        assertEquals(View.GONE, a.findViewById(R.id.optimize_result_page).getVisibility());
        // Pausing and resuming acts as the interstitial's screen covering the activity and then
        // leaving it.
        controller.pause().resume(); // ... and closed
    }

    @Test
    public void optimizeButtonStopsRunningAppsStoresSavingAndShowsResultWithCards() throws Exception {
        BatterySettings.setAdTimes(3); // the result ad page was shown enough times
        home = Robolectric.buildActivity(MainV2Activity.class).setup();
        home.get().findViewById(R.id.optimize).performClick();
        OneKeyOptimizeActivity a = start(shadowOf(home.get()).getNextStartedActivity());
        View ok = a.findViewById(R.id.optimize_ok_parent_view);
        until(() -> ok.getVisibility() == View.VISIBLE);

        // Stopping apps runs off the main thread, so the test waits in real time, up to 500 polls
        // of 20 ms (10 s), for the kill.
        for (int i = 0; i < 500 && activityManager.getBackgroundPackage() == null; i++) Thread.sleep(20);
        assertEquals("com.example.chat", activityManager.getBackgroundPackage()); // the game is ignored
        // Only the chat app is stopped and recorded.
        assertEquals(1, BatterySettings.getKilledApps().size());
        int saved = BatterySettings.getOptimizedSavedTime();
        // The saving must lie in [60, 75) minutes, so it is always shown as one hour plus minutes.
        assertTrue("saving for 26 h left and running apps: " + saved, saved >= 60 && saved < 75);
        // Builds the expected text: 65 gives "1h 05m" and 72 gives "1h 12m".
        String savedText = "1h " + (saved - 60 < 10 ? "0" : "") + (saved - 60) + "m";
        assertEquals("Extended by", text(a, R.id.optimize_ok_time_desc));
        assertEquals(savedText, text(a, R.id.optimize_ok_time_data));

        scanAndCloseInterstitial(a);
        ViewGroup cards = a.findViewById(R.id.optimize_result_card_parent_add_view);
        // Result cards are added after the interstitial closes, so the test waits for the first
        // one.
        until(() -> cards.getChildCount() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.optimize_result_page).getVisibility());
        assertEquals("Battery life extended by", text(a, R.id.optimize_result_time_type));
        assertEquals(savedText, text(a, R.id.optimize_result_time_desc));
        assertEquals(View.GONE, a.findViewById(R.id.scan_ad_container).getVisibility());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.ad_container)).getChildCount()); // native ad "1"

        // The first card is Advanced Saving and the third is Charging Boost.
        View deepSave = cards.getChildAt(0), chargeBoost = cards.getChildAt(2);
        assertEquals("Advanced Saving", ((TextView) deepSave.findViewById(R.id.result_item_title)).getText().toString());
        deepSave.performClick();
        assertEquals(DeepSaveActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Charging Boost", ((TextView) chargeBoost.findViewById(R.id.result_item_title)).getText().toString());
        chargeBoost.performClick();
        // Tapping Charging Boost turns the lock-screen setting on and removes the card.
        assertTrue(BatterySettings.isShowLockScreen());
        until(() -> cards.indexOfChild(chargeBoost) == -1);
        // 360 dp at xhdpi's density of 2 is 720 px, so the card ends one screen width to the left.
        assertEquals(-720, chargeBoost.getTranslationX(), 0); // slid just off the 720 px screen
    }

    @Test
    public void fromNotificationOpensTheResultAdPageWithTheSaving() {
        // The service is created with the command intent and sent it once, with flags 0 and start
        // id 1, as the notification's tap would do.
        Robolectric.buildService(BatteryService.class, BatteryService.createCommandIntent(app, 10)).create().startCommand(0, 1);
        Intent opens = shadowOf(app).getNextStartedActivity();
        assertTrue("started from a service: a new task", (opens.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        OneKeyOptimizeActivity a = start(opens);
        // A hit for the notification click must reach one of the analytics trackers.
        assertTrue(GoogleAnalytics.getInstance(app).trackers.stream().anyMatch(t -> t.sentHits.toString().contains("Notification_Optimize_Click")));
        scanAndCloseInterstitial(a);

        // When started from the notification, the activity hands the saving to
        // OptimizeResultAdActivity instead of showing its own result page.
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(OptimizeResultAdActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(BatterySettings.getOptimizedSavedTime(), page.getIntExtra("saved_minutes", -1));
        // The ad-times count is 1 after this path has run.
        assertEquals(1, BatterySettings.getAdTimes());
        assertTrue(a.isFinishing());
    }

    @Test
    public void againWithinTwoMinutesStopsNothingAndShowsTheTimeLeft() {
        // Sets a completed optimize 60 s ago, inside the two-minute window, with 42 minutes
        // already saved.
        BatterySettings.setLastOptimizeCompleteTime(System.currentTimeMillis() - 60_000);
        BatterySettings.setOptimizedSavedTime(42);
        OneKeyOptimizeActivity a = start(new Intent(app, OneKeyOptimizeActivity.class));
        View ok = a.findViewById(R.id.optimize_ok_parent_view);
        until(() -> ok.getVisibility() == View.VISIBLE);

        // No package is stopped, and the stored saving stays at 42.
        assertNull(activityManager.getBackgroundPackage());
        assertEquals(42, BatterySettings.getOptimizedSavedTime());
        assertEquals("Battery will last", text(a, R.id.optimize_ok_time_desc));
        // Within the window, the screen shows the time left at 76 % instead of a saving.
        assertEquals("26h 00m", text(a, R.id.optimize_ok_time_data));
    }

    @Test
    public void backWhileTheAppIconsGoEndsTheScanOnce() {
        OneKeyOptimizeActivity a = start(new Intent(app, OneKeyOptimizeActivity.class));
        // Waits until the scan's text reaches its apps step.
        until(() -> text(a, R.id.optimize_scan_item_desc).equals(a.getString(R.string.scan_step_apps)));
        a.onBackPressed(); // before the first scan item follows the icons
        View ok = a.findViewById(R.id.optimize_ok_parent_view);
        until(() -> ok.getVisibility() == View.VISIBLE);
        // Half a second more passes the time the icons would take, so any second end of the scan
        // would have run by now.
        Host.idleFor(500); // past the icons' time
        a.onBackPressed(); // ignored while the done step runs
        // The OK view stays visible, so the second back press closed nothing.
        assertEquals(View.VISIBLE, ok.getVisibility());
    }

    @Test
    public void leavingWhileTheResultAdSlidesInDoesNotCrashOnASamsung() {
        // The brand is set before the activity is built, so the activity's code reads samsung.
        ShadowBuild.setBrand("samsung");
        BatterySettings.setAdTimes(3);
        OneKeyOptimizeActivity a = start(new Intent(app, OneKeyOptimizeActivity.class));
        scanAndCloseInterstitial(a);
        ViewGroup ad = a.findViewById(R.id.ad_container);
        // 640 dp at density 2 is 1280 px, the screen's height; once the ad is above that, it has
        // started sliding in.
        until(() -> ad.getTranslationY() < 1280); // the ad slides in from below the screen
        controller.pause().stop().destroy();
        // Cleared so that leave does not tear the destroyed activity down again.
        controller = null;
        // The rest of the slide runs after destroy, and the test passes if nothing throws.
        Host.idleFor(1000); // the slide ends with the views unbound
    }
}
