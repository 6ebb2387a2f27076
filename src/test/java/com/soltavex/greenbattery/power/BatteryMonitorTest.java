/*
 * Sends fake battery broadcasts through Host.battery and checks the sticky BatteryEventBean that
 * reaches EventBus: level, temperature, charging flag, and the discharge and charge time
 * estimates. The second test replays screen-off then screen-on while charging. It checks that
 * LockScreenService starts only when the user's lock-screen setting is on.
 */
package com.soltavex.greenbattery.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;

import com.soltavex.greenbattery.Host;
import com.soltavex.greenbattery.data.battery.BatteryEventBean;
import com.soltavex.greenbattery.power.estimate.BatteryTimeEstimator;
import com.soltavex.greenbattery.service.LockScreenService;
import com.soltavex.greenbattery.support.BatterySettings;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Every battery broadcast becomes the sticky BatteryEventBean with level, temperature and time estimates. */
    @Test
    public void batteryBroadcastPostsStickyBean() {
        Host.battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300);
        // Two readings are sent so the bean checked is the latest one, 79 and 305, not the first.
        Host.battery(79, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 305);
        BatteryEventBean bean = EventBus.getDefault().getStickyEvent(BatteryEventBean.class);
        assertEquals(79, bean.level);
        assertEquals(305f, bean.temperature, 0f);
        // The expected value comes from the same estimator and is compared in whole minutes. For
        // example, 7380 seconds gives 2 * 60 + 3 = 123, which must equal leftHours * 60 +
        // leftMinutes.
        int seconds = BatteryTimeEstimator.estimateDischargeSeconds(79);
        assertEquals(seconds / 3600 * 60 + seconds % 3600 / 60, bean.leftHours * 60 + bean.leftMinutes);

        // Plugged into AC at 70 %, 30 points remain; that is about 5510 seconds, or 91 minutes,
        // shown as 1h 31m.
        Host.battery(70, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 305);
        bean = EventBus.getDefault().getStickyEvent(BatteryEventBean.class);
        assertTrue(bean.charging);
        assertEquals("1h 31m", bean.getChargingLeftText()); // 30 points * 183.672 s
    }

    /** Screen on while charging starts the lock screen only with the remote flag and the user's setting both on. */
    @Test
    public void screenOnWhileChargingStartsLockScreenWhenEnabled() {
        // The charging broadcast may start services itself. The loop that follows drains them, so
        // the null check below sees only starts caused by the screen events.
        Host.battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB, 300);
        while (shadowOf(app).getNextStartedService() != null) ;

        // With the setting off, no service may start even though the phone is charging.
        BatterySettings.setShowLockScreen(false);
        screenOffAndOn();
        assertNull(shadowOf(app).getNextStartedService());

        BatterySettings.setShowLockScreen(true);
        screenOffAndOn();
        assertEquals(new ComponentName(app, LockScreenService.class), shadowOf(app).getNextStartedService().getComponent());
    }

    /**
     * Both broadcasts are sent before idling, so the receivers' queued work has run by the time
     * the caller reads started services.
     */
    private void screenOffAndOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Host.idle();
    }
}
