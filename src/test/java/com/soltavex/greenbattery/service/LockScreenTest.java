/*
 * Runs LockScreenService while a fake AC charger reports 85 %. It checks the overlay view the
 * service adds to the window manager: clock, date, level, charge stages and full-window height. It
 * also checks the ways the overlay goes away: a sideways slide, Disable confirmed in the menu
 * popup, a ringing call, and a posted ad-click event. Disable also turns the setting off. Each
 * test starts from the charging broadcast, overlay permission and enabled setting set up in
 * charging, and destroy ends the service afterwards.
 */
package com.soltavex.greenbattery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltavex.greenbattery.Host;
import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.utils.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LockScreenService> service;

    @Before
    public void charging() {
        // Battery state, overlay permission and the setting are all in place before the service
        // starts, so its overlay is already showing when each test begins.
        Host.battery(85, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 300);
        ShadowSettings.setCanDrawOverlays(true);
        BatterySettings.setShowLockScreen(true);
        service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        Host.idle();
    }

    @After
    public void destroy() {
        service.destroy();
    }

    /** The charging screen shows clock, date, level and the charge stages over everything; sliding it sideways closes it. */
    @Test
    public void overlayShowsChargeAndSlidesAway() {
        // The charging screen is the first overlay in the window manager.
        View screen = overlays().get(0);
        long now = System.currentTimeMillis();
        // Expected strings use the same patterns and locales at the same moment: the clock uses
        // the default locale, the date an English one.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now), text(screen, R.id.time));
        assertEquals(new SimpleDateFormat("EEE, d MMM", Locale.ENGLISH).format(now), text(screen, R.id.date));
        // The level is shown as a bare number, with no percent sign.
        assertEquals("85", text(screen, R.id.percent));
        assertEquals("Fast charging", text(screen, R.id.charge_text));
        assertEquals(1f, screen.findViewById(R.id.second_tv).getAlpha(), 0f); // second stage reached
        assertEquals(0.4f, screen.findViewById(R.id.third_tv).getAlpha(), 0f); // trickle not yet
        // Measured exactly at 720 by 1280, the size a full window would give it.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY)); // as the window lays it out
        assertEquals("fills the window", 1280, screen.findViewById(R.id.container).getMeasuredHeight());

        View slider = screen.findViewById(R.id.slide_view);
        long t = SystemClock.uptimeMillis();
        // Down at x 50, then move and up at x 400 on the same row: a 350-pixel horizontal drag.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400, 100, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 100, 0));
        // Advances the clock one second so the slide-out finishes and the view is removed.
        Host.idleFor(1000);
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** Menu, then Disable in the popup, turns the charging screen off and closes it. */
    @Test
    public void menuDisableTurnsFeatureOff() {
        View screen = overlays().get(0);
        // Two steps bring up the popup: the menu button, then the screen's own disable entry. The
        // popup's disable button then confirms.
        screen.findViewById(R.id.menu).performClick();
        Host.idle();
        screen.findViewById(R.id.disable).performClick();
        Host.idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.disable).performClick();
        Host.idle();
        assertFalse(BatterySettings.isShowLockScreen());
        assertTrue(overlays().isEmpty());
    }

    /** A ringing call and a click on its ad close the screen; once the service is gone, a call's end does not bring it back. */
    @Test
    public void closesOnCallAndAdClick() {
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // Ringing alone removes the overlay.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Host.idle();
        assertTrue(overlays().isEmpty());
        service.destroy(); // the system ends the service after stopSelf
        // The call ending after the destroy must not add the overlay back.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Host.idle();
        assertTrue(overlays().isEmpty());

        // A fresh service shows exactly one overlay as soon as startCommand returns, without
        // idling.
        service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        assertEquals(1, overlays().size());
        // The ad-click event posted on the default EventBus closes the screen, as the call did.
        EventBus.getDefault().post(EventMsg.LOCK_SCREEN_AD_CLICKED);
        Host.idle();
        assertTrue(overlays().isEmpty());
    }

    /**
     * Every view the shadow window manager holds right now.
     */
    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    /**
     * Throws if the view found is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
