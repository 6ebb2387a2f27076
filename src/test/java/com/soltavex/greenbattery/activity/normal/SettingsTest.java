/*
 * Robolectric tests for the settings screen, opened by tapping its row on the More screen. The
 * first test checks that each checkbox starts from its stored BatterySettings flag and that a
 * click flips both the box and the flag. For the notification toggle, the click must also start
 * BatteryService with the command for the new state. The second test follows the store-update row,
 * the About row with its version label and Back, and the close row. Both tests open the screen
 * through openFromMore.
 */
package com.soltavex.greenbattery.activity.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.soltavex.greenbattery.DeviceApps;
import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.activity.more.MoreActivity;
import com.soltavex.greenbattery.service.BatteryService;
import com.soltavex.greenbattery.support.BatterySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings (from More; its Ignore list row: IgnoreListTest) and About (from Settings). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Shared application whose shadow records the services and activities each tap starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * MoreActivity is built through setup so its views exist before the tap. DeviceApps.follow
     * then expects the started activity to be SettingsActivity and returns it.
     */
    private SettingsActivity openFromMore() {
        DeviceApps.tap(Robolectric.buildActivity(MoreActivity.class).setup().get(), R.id.settings);
        return DeviceApps.follow(SettingsActivity.class);
    }

    /** A tap flips the box; a service-backed toggle sends BatteryService the command for its new state. */
    private void toggle(CheckBox box, boolean stored, int commandOn, int commandOff) {
        // Clearing the queue first means the next started service is the one this click caused,
        // not one left from opening the screen or from an earlier toggle.
        shadowOf(app).clearStartedServices();
        box.performClick();
        assertEquals(!stored, box.isChecked());
        // A zero commandOn marks a toggle with no service command, as chargeBoost passes 0, 0; no
        // started service is read then.
        if (commandOn != 0) {
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(BatteryService.class.getName(), service.getComponent().getClassName());
            // The expected command depends on the state before the click. With stored false the
            // box turns on and commandOn is expected, e.g. 1 for notifiToggle; with stored true it
            // is commandOff, 6. The -1 default makes a missing extra fail instead of matching.
            assertEquals(stored ? commandOff : commandOn, service.getIntExtra("command_id", -1));
        }
    }

    @Test
    public void togglesStoreTheirFlagsAndSendServiceCommands() {
        SettingsActivity settings = openFromMore();
        boolean resident = BatterySettings.isResidentNotificationBar();
        boolean boost = BatterySettings.isShowLockScreen();
        boolean lowPower = BatterySettings.isLowPowerNotification();
        // The boxes mirror whatever the flags already hold, so the test reads the flags first
        // instead of assuming defaults.
        assertEquals(resident, settings.notifiToggle.isChecked());
        assertEquals(boost, settings.chargeBoost.isChecked());
        assertEquals(lowPower, settings.lowpower.isChecked());

        toggle(settings.notifiToggle, resident, 1, 6);
        assertEquals(!resident, BatterySettings.isResidentNotificationBar());
        // Passing !resident as the stored state makes the second click expect the opposite
        // command, so both directions are checked and the flag ends where it began.
        toggle(settings.notifiToggle, !resident, 1, 6);
        assertEquals(resident, BatterySettings.isResidentNotificationBar());
        toggle(settings.chargeBoost, boost, 0, 0);
        assertEquals(!boost, BatterySettings.isShowLockScreen());
        // 13 / 14 are not handled by the service: the alert reads the stored flag
        toggle(settings.lowpower, lowPower, 13, 14);
        assertEquals(!lowPower, BatterySettings.isLowPowerNotification());
    }

    @Test
    public void rowsOpenStorePageAndAbout() {
        // Done before the screen opens, since the update row's started intent is then checked for
        // the store's package.
        DeviceApps.playStore();
        SettingsActivity settings = openFromMore();
        DeviceApps.tap(settings, R.id.update);
        Intent storePage = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", storePage.getComponent().getPackageName());
        // The link uses the market scheme with the app's own package as the id query.
        assertEquals("market://details?id=com.soltavex.greenbattery", storePage.getDataString());
        DeviceApps.tap(settings, R.id.about);
        AboutActivity aboutScreen = DeviceApps.follow(AboutActivity.class); // the version; Back closes it
        assertEquals("V1.2.06", aboutScreen.tvVersion.getText().toString());
        DeviceApps.tap(aboutScreen, R.id.back);
        // isFinishing is enough here: the tap only has to call finish; no further lifecycle steps
        // are driven.
        assertTrue(aboutScreen.isFinishing());
        DeviceApps.tap(settings, R.id.close);
        assertTrue(settings.isFinishing());
    }
}
