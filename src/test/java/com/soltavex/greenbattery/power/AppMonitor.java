package com.soltavex.greenbattery.power;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.soltavex.greenbattery.base.BTApplication;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The app's BatteryMonitor listening on this test's application. AppInitializer starts it only in the
 * first test of a JVM (its guard is static), so later tests start it the same way here; the app is
 * taken to be in the background, where the monitor posts its bean.
 */
public final class AppMonitor {
    private AppMonitor() {
    }

    public static void listening() {
        BTApplication.isInForeground = false;
        Application app = RuntimeEnvironment.getApplication();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver.getClass().getEnclosingClass() == BatteryMonitor.class) return;
        }
        new BatteryMonitor(app).start();
    }
}
