/*
 * Tests the screen shown after a deep save. With 1 h 05 min saved it shows "1h 05m" and stores 65
 * minutes and the completion time. When there is nothing to stop, it shows the battery's remaining
 * time and stores nothing. Both paths send the "need_battery_data_refreshed" broadcast. Setup and
 * teardown reuse DeepSaveTest's, so the static opened list is shared: opened.get(0) is the result
 * screen opened in the current test.
 */
package com.soltavex.greenbattery.activity.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltavex.greenbattery.DeviceApps;
import com.soltavex.greenbattery.Host;
import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.power.BatteryMonitor;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.utils.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The deep save result: the saved time shown and stored, the accessibility card, ad "2", the refresh broadcast. */
@RunWith(RobolectricTestRunner.class)
public class DeepSaveResultTest {
    /**
     * Its shadow collects the broadcasts that refreshBroadcast scans.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        // Same battery state as the deep save tests.
        new DeepSaveTest().device();
    }

    @After
    public void close() {
        // Destroys each activity opened through DeepSaveTest.open and clears the list; without
        // this, opened.get(0) in the next test would point at an earlier test's screen.
        new DeepSaveTest().close();
    }

    /** As deep save opens it after stopping apps worth 1 h 05 min. */
    Intent saved() {
        // Hours and minutes travel as separate extras: 1 × 60 + 5 = 65 minutes, the value stored
        // below.
        return new Intent(app, DeepSaveResultActivity.class).putExtra("saved_hours", 1)
                .putExtra("saved_minutes", 5).putExtra("no_need_clean", false).putExtra("isCanceled", false);
    }

    @Test
    public void resultShowsAndStoresTheSavedTime() {
        // Taken before the screen opens, so a completion time stored during onCreate must be at
        // least this value.
        long before = System.currentTimeMillis();
        DeepSaveResultActivity result = DeepSaveTest.open(DeepSaveResultActivity.class, saved());
        assertEquals("1h 05m", ((TextView) result.findViewById(R.id.time)).getText().toString());
        // 1 h 05 min stored as minutes: 65.
        assertEquals(65, BatterySettings.getDeepSaveFirstSave());
        assertTrue(BatterySettings.getLastDeepkillCompleteTime() >= before);
        assertEquals(View.VISIBLE, result.findViewById(R.id.card).getVisibility()); // accessibility is off

        EventBus.getDefault().post(EventMsg.TOP_LAYER_REMOVED); // deep save's overlay is gone
        // Idling 2 s after the overlay event lets the ad load and the refresh broadcast go out.
        Host.idleFor(2000);
        assertTrue(refreshBroadcast());
        assertEquals(1, ((ViewGroup) result.findViewById(R.id.ad_container)).getChildCount()); // native ad "2"
        // Holds the x and y window coordinates; index 1 is the label's top edge.
        int[] label = new int[2];
        result.findViewById(R.id.extend_time).getLocationInWindow(label); // moved up for the ad
        // The moved label must still start below the close button's height, so the ad does not
        // push it under the title bar.
        assertTrue("below the title bar", label[1] >= result.findViewById(R.id.close).getHeight());
    }

    @Test
    public void nothingToStopShowsTheRemainingTimeAndStoresNothing() throws Exception {
        // With no running app the list is empty, and deep save itself starts the result screen.
        DeepSaveActivity deep = DeepSaveTest.openList(null); // no app is running
        Intent intent = DeepSaveTest.started(deep, DeepSaveResultActivity.class);
        DeepSaveResultActivity result = DeepSaveTest.open(DeepSaveResultActivity.class, intent);
        Host.idleFor(2000);

        // Here the time view shows the battery's remaining-time text instead of a saved amount.
        assertEquals(BatteryMonitor.getBatteryData().getLeftText(), ((TextView) result.findViewById(R.id.time)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.card).getVisibility());
        // Both values are still 0, so nothing was written on this path.
        assertEquals(0, BatterySettings.getDeepSaveFirstSave());
        assertEquals(0, BatterySettings.getLastDeepkillCompleteTime());
        // The refresh is sent on this path too.
        assertTrue(refreshBroadcast());
    }

    @Test
    public void accessibilityCardOpensTheSettingsAndTellsWhenItIsStillOff() {
        DeepSaveResultActivity result = DeepSaveTest.open(DeepSaveResultActivity.class, saved());
        DeviceApps.tap(result, R.id.rl_open_accessiblity);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(result).getNextStartedActivity().getAction());

        // Pausing and resuming the result screen stands for returning from the settings page while
        // accessibility is still off.
        DeepSaveTest.opened.get(0).pause().resume(); // back without turning it on
        assertEquals(result.getString(R.string.auth_fail), ShadowToast.getTextOfLatestToast());

        // Accessibility is turned on and the service is listed in its short form (package, then
        // the class name relative to it).
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                app.getPackageName() + "/.saver.deep.KillAppService");
        DeepSaveTest.opened.get(0).pause().resume(); // turned on this time
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_success_card).getVisibility());
    }

    /**
     * Scans every broadcast sent so far without consuming any, so the order of earlier broadcasts
     * does not matter.
     */
    boolean refreshBroadcast() {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("need_battery_data_refreshed".equals(i.getAction())) return true;
        }
        return false;
    }
}
