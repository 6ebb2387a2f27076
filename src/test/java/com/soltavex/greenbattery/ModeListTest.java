/*
 * Drives the battery-mode screens through Robolectric and checks both the list UI and what
 * applying a mode writes into system settings and the LitePal mode rows. The first test opens the
 * list from the home screen's mode button and taps a row. The other two create BatteryService,
 * feed it battery broadcasts through Host.battery and read the alert it posts as notification 1.
 * All three share the seeded rows, where id 4 is "Previous Settings", id 2 "Power Saver" and id 3
 * "Super Saver". They also share the BatterySettings values for the current mode, the mode saved
 * before long-life and the long-life flag.
 */
package com.soltavex.greenbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soltavex.greenbattery.activity.normal.MainV2Activity;
import com.soltavex.greenbattery.activity.normal.ModeListActivity;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.data.bean.BatteryModeItem;
import com.soltavex.greenbattery.service.BatteryService;
import com.soltavex.greenbattery.support.BatterySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The battery modes list, applying a mode, and the low / high battery alerts' switch to and from long-life. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ModeListTest {
    /**
     * The cast holds because the test application is a BTApplication, and its content resolver and
     * services are the ones the app writes to.
     */
    private final BTApplication app = (BTApplication) RuntimeEnvironment.getApplication();

    @Test
    public void modeButtonListsSeededModesAndTapAppliesOne() {
        // The battery reading is set before the home screen is built, so the screen has a level to
        // show.
        Host.battery(56, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 312);
        Activity main = Robolectric.buildActivity(MainV2Activity.class).setup().get();
        main.findViewById(R.id.mode).performClick();
        ModeListActivity list = DeviceApps.follow(ModeListActivity.class);
        ListView rows = list.findViewById(R.id.mode_list);
        // Before any tap, the header names the selected row, "Previous Settings".
        assertEquals("Previous Settings", text(list, R.id.mode_type));
        assertEquals("Super Saver", ((TextView) rows.getChildAt(2).findViewById(R.id.mode_name)).getText().toString());

        // Position 2 selects the row with id 3, so list positions run one below the row ids. The
        // click marks id 3 selected and clears id 4.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        // Applying the mode is posted to the main looper, so it must run before the settings are
        // read.
        Host.idle();
        assertEquals("Super Saver", text(list, R.id.mode_type));
        assertTrue(LitePal.find(BatteryModeItem.class, 3).isSelected());
        assertFalse(LitePal.find(BatteryModeItem.class, 4).isSelected());
        ContentResolver settings = app.getContentResolver();
        assertEquals(75, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, -1)); // 20 %
        // A brightness mode of 0 is manual, so the fixed level above takes effect. The timeout
        // below is 15 000 ms, that is 15 s.
        assertEquals(0, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(15000, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(0, Settings.System.getInt(settings, Settings.System.HAPTIC_FEEDBACK_ENABLED, -1));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        // Sync is a global switch, read from ContentResolver itself rather than through the app's
        // resolver.
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        // Wi-Fi is on and the mode wants it off: on Q+ an app can't switch it, so the Wi-Fi panel opens
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void lowAlertSwitchesToPowerSaverAndHighAlertRestoresPrevious() {
        // The service is created first so that its battery receiver is registered before the
        // readings arrive.
        Robolectric.buildService(BatteryService.class).create();
        // A charging reading at 50 % gives the service an earlier state. The drop to 15 % while
        // discharging then raises the low alert.
        Host.battery(50, BatteryManager.BATTERY_STATUS_CHARGING, 1, 300);
        Host.battery(15, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
        // The alert's PendingIntent keeps the intent it will start, so a tap is simulated by
        // building the list from that intent.
        Intent tap = shadowOf(alert().contentIntent).getSavedIntent();
        ActivityController<ModeListActivity> list = Robolectric.buildActivity(ModeListActivity.class, tap).setup();
        assertEquals("Power Saver", text(list.get(), R.id.mode_type));
        // Opening from the alert has switched to Power Saver (id 2) and saved Previous Settings
        // (id 4) as the mode to return to.
        assertEquals(2, BatterySettings.getCurrentModeId());
        assertEquals(4, BatterySettings.getLastModeBeforeLl());
        // a mode added meanwhile makes the list re-apply the selected mode: the long-life flag stays
        ((ListView) list.get().findViewById(R.id.mode_list)).getChildAt(4).performClick();
        Intent add = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        shadowOf(list.get()).receiveResult(add, Activity.RESULT_OK, null);
        assertTrue(BatterySettings.isInLowPowerLongLife());

        // The list is paused and stopped, so the high reading is handled while it is out of the
        // foreground.
        list.pause().stop();
        Host.battery(80, BatteryManager.BATTERY_STATUS_CHARGING, 2, 300);
        // contentView is a RemoteViews; applying it into a throwaway FrameLayout inflates the
        // alert's layout so its title can be read.
        TextView high = alert().contentView.apply(app, new FrameLayout(app)).findViewById(R.id.title_mode);
        assertEquals("Battery is high: switch back to Previous Settings", high.getText().toString());
        // The tap intent carries 2, the id of the mode being left.
        assertEquals(2, shadowOf(alert().contentIntent).getSavedIntent().getIntExtra("extta_from_type", 0));
        // The restore happens on the broadcast itself, before any tap: id 4 is current and
        // selected again, and the long-life flag is cleared.
        assertEquals(4, BatterySettings.getCurrentModeId());
        assertTrue(LitePal.find(BatteryModeItem.class, 4).isSelected());
        assertFalse(LitePal.find(BatteryModeItem.class, 2).isSelected());
        assertFalse(BatterySettings.isInLowPowerLongLife());
    }

    @Test
    public void highAlertWithoutSavedModeFallsBackToPreviousSettings() {
        // Sets up a device already in long-life on Power Saver, with a saved mode id that matches
        // no row.
        BatterySettings.setCurrentModeId(2);
        BatterySettings.setInLowPowerLongLife(true);
        BatterySettings.setLastModeBeforeLl(99); // no such row
        Robolectric.buildService(BatteryService.class).create();
        Host.battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
        Host.battery(85, BatteryManager.BATTERY_STATUS_CHARGING, 2, 300);
        // With no row 99, the service falls back to id 4, Previous Settings.
        assertEquals(4, BatterySettings.getCurrentModeId());
        assertTrue(LitePal.find(BatteryModeItem.class, 4).isSelected());
        assertFalse(BatterySettings.isInLowPowerLongLife());
    }

    /**
     * The low and high alerts both use notification id 1, so each call returns whichever was
     * posted last.
     */
    private Notification alert() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
