/*
 * Starts BatteryService with numbered commands and checks what it posts: the resident notification
 * (id 2), the low-battery alert (id 1) and the deep-save reminder (id 99). Each is read back by
 * inflating its RemoteViews. Battery state comes from Host.battery broadcasts sent before or
 * between commands. start creates the service on first use and reuses it, so every command in a
 * test reaches the same instance, and stop destroys it afterwards. Tests cover the tap command,
 * the clearing commands, the swipe-away rule for the alert, the receiver count after reposts, and
 * a start with no command below Android O.
 */
package com.soltavex.greenbattery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltavex.greenbattery.DeviceApps;
import com.soltavex.greenbattery.Host;
import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.activity.normal.DeepSaveActivity;
import com.soltavex.greenbattery.activity.normal.MainV2Activity;
import com.soltavex.greenbattery.activity.normal.ModeListActivity;
import com.soltavex.greenbattery.data.battery.BatteryEventBean;
import com.soltavex.greenbattery.power.BatteryMonitor;
import com.soltavex.greenbattery.support.BatterySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);
    /**
     * Null until the first start; after that it holds the one service that all of the test's
     * commands go to.
     */
    private ServiceController<BatteryService> service;
    /**
     * Each delivered command gets the next, increasing start id.
     */
    private int startId;

    @Before
    public void settings() {
        BatterySettings.setCurrentModeId(1);
    }

    @After
    public void stop() {
        // The null check keeps teardown from failing when a test stops before its first start.
        if (service != null) service.destroy();
    }

    /** The resident notification shows time left, temperature and level; at 20 % or below the low alert leads to the modes. */
    @Test
    public void residentNotificationAndLowAlert() {
        // 15 % is below the 20 % alert level, so command 1 posts both the resident notification
        // and the alert.
        Host.battery(15, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 312);
        start(1);
        BatteryEventBean bean = BatteryMonitor.getBatteryData();
        Notification resident = notification(2);
        assertEquals("Remaining", text(resident, R.id.title_mode));
        // Minutes are zero-padded to two digits, e.g. 1 hour 5 minutes reads 1h05.
        assertEquals(bean.leftHours + "h" + String.format("%02d", bean.leftMinutes),
                text(resident, R.id.hours) + "h" + text(resident, R.id.minute));
        // Battery temperature is broadcast in tenths of a degree: 312 becomes 31.
        assertEquals("31°C", text(resident, R.id.temperature));
        assertEquals("15%", text(resident, R.id.battery_level));

        Notification low = notification(1);
        assertEquals("Battery is low: turn on Power Saver to last longer", text(low, R.id.txtMessage));
        // The saved intent behind the alert's PendingIntent tells where a tap leads.
        Intent opens = shadowOf(low.contentIntent).getSavedIntent();
        assertEquals(new ComponentName(app, ModeListActivity.class), opens.getComponent()); // applied there: ModeListTest
    }

    /** Tapping the notification (9) opens the main screen and leaves the notification as it was (10: OptimizeTest). */
    @Test
    public void tapOpensMainScreenAndKeepsNotification() {
        Host.battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
        start(1);
        // After command 9, the resident notification still shows the 60 % drawn by command 1.
        start(9);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, MainV2Activity.class), main.getComponent());
        assertTrue(main.getBooleanExtra("from_notification", false));
        assertEquals("60%", text(notification(2), R.id.battery_level));
    }

    /** 15 removes the alert, 16 clears the tray and asks for fresh battery data, 1 redraws, 6 takes the notification down. */
    @Test
    public void commandsClearWhatTheySay() {
        // At 12 %, command 1 puts the alert up, so command 15 has something to remove.
        Host.battery(12, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
        start(1);
        assertNotNull(notification(1));
        start(15);
        assertNull(notification(1));
        assertNotNull(notification(2));
        start(16);
        // No notification of any id is left after command 16.
        assertEquals(0, nm.getActiveNotifications().length);
        // The refresh request must be the most recent broadcast sent.
        assertEquals("need_battery_data_refreshed", last(shadowOf(app).getBroadcastIntents()).getAction());
        // Command 1 after the clear draws the resident notification again from the last reading,
        // 12 %.
        start(1);
        assertEquals("12%", text(notification(2), R.id.battery_level));
        start(6);
        assertNull(notification(2));
        // Command 6 also takes the service out of the foreground, not only cancels id 2.
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    /**
     * A swiped-away low alert stays away while the level keeps falling; plugged in none is posted, and unplugging
     * re-arms it. The resident notification is switched off in Settings (command 6), which the alert must not need.
     */
    @Test
    public void swipedLowAlertStaysAwayUntilPluggedIn() throws Exception {
        Host.battery(30, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
        start(1);
        // The setting goes off first, then command 6 removes the notification, so the alert below
        // is posted with no resident notification present.
        BatterySettings.setResidentNotificationBar(false);
        start(6);
        Host.battery(18, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
        Notification low = notification(1);
        // Cancelling and then firing the delete intent reproduces what the system does when the
        // user swipes the alert away.
        nm.cancel(1);
        low.deleteIntent.send();
        // Falling to 17 after the swipe brings no alert back.
        Host.battery(17, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
        assertNull(notification(1));
        // Charging at the same level also posts none.
        Host.battery(17, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 300);
        assertNull(notification(1));
        // Unplugged again at 16, the alert is posted once more.
        Host.battery(16, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
        assertNotNull(notification(1));
    }

    /** Reposting the low alert as the level keeps falling keeps one receiver for its swipe, not one more each time. */
    @Test
    public void repostedLowAlertKeepsOneSwipeReceiver() {
        Host.battery(18, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
        start(1);
        Host.battery(17, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
        Host.battery(16, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
        // The alert is posted three times, at 18, 17 and 16, yet exactly one receiver is
        // registered for its delete action.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("low_power_notify_clear_action")).size());
    }

    /** Below Android O a start without a command (-1, as the keep-alive job sends) does not start the service again. */
    @Test
    public void noCommandBelowOreoDoesNotRestartItself() {
        // Makes the service see a pre-Oreo version for this test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        // Cleared first, so any start read below could only come from the service itself.
        shadowOf(app).clearStartedServices();
        start(-1);
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** A 10-point drop within 30 minutes with 3 apps running in the background brings the deep-save reminder. */
    @Test
    public void deepSaveReminderAfterFastDrop() {
        // Three apps registered as running give the reminder its count of 3.
        for (String pkg : new String[]{"org.example.a", "org.example.b", "org.example.c"}) {
            DeviceApps.running(pkg, pkg);
        }
        // Both stored reminder values start from zero for this test.
        BatterySettings.setAlertTime(0);
        BatterySettings.setAlertCount(0);
        Host.battery(47, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
        start(1);
        // At 47 there is no earlier reading to compare, so no reminder yet.
        assertNull(notification(99));
        // 47 to 37 is the ten-point drop that must bring the reminder.
        Host.battery(37, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
        Notification reminder = notification(99);
        assertEquals("3 apps are running in the background", text(reminder, R.id.titleTxt));
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(new ComponentName(app, DeepSaveActivity.class), opens.getComponent());
        // The reminder passes an alert_id of 0 to DeepSaveActivity.
        assertEquals(0, opens.getIntExtra("alert_id", -1));
    }

    /**
     * The first call creates the service with that call's intent. Every call, the first included,
     * is then delivered through startCommand with a new start id. Idling runs the posted work
     * before the caller asserts.
     */
    private void start(int command) {
        Intent intent = BatteryService.createCommandIntent(app, command);
        if (service == null) service = Robolectric.buildService(BatteryService.class, intent).create();
        service.withIntent(intent).startCommand(0, ++startId);
        Host.idle();
    }

    /**
     * Null when no notification with that id is active.
     */
    private Notification notification(int id) {
        return shadowOf(nm).getNotification(id);
    }

    /**
     * Inflates the RemoteViews into a throwaway parent, so the text is read as it would be
     * displayed.
     */
    private String text(Notification notification, int viewId) {
        TextView view = notification.contentView.apply(app, new FrameLayout(app)).findViewById(viewId);
        return view.getText().toString();
    }

    /**
     * The last element is the newest broadcast; an empty list throws.
     */
    private static Intent last(List<Intent> intents) {
        return intents.get(intents.size() - 1);
    }
}
