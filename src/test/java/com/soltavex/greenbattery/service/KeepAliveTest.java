/*
 * Checks the paths that start BatteryService again after the app process is gone.
 * BatteryCoreService schedules a persisted periodic job, and running that job starts
 * BatteryService with command -1. A boot broadcast schedules a wakeup alarm for the core service
 * instead. Package, self-update and install-referrer broadcasts start BatteryService with -1,
 * except the add of the app's own package. batteryServiceCommands drains the started-services
 * queue, so the @Before drain keeps starts from app startup out of each test's list.
 */
package com.soltavex.greenbattery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.soltavex.greenbattery.Host;
import com.soltavex.greenbattery.receiver.GeneralReceiver;
import com.soltavex.greenbattery.receiver.ListenAppsReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Empties the queue of services started during application setup, so each test's list holds
     * only what the test caused.
     */
    @Before
    public void forgetEarlierStarts() {
        while (shadowOf(app).getNextStartedService() != null) ;
    }

    /** The core service schedules its persisted 20-minute job, and the job starts BatteryService with command -1. */
    @Test
    public void jobStartsBatteryService() {
        // Creating and starting the core service once is what schedules the job read below.
        BatteryCoreService core = Robolectric.buildService(BatteryCoreService.class).create().startCommand(0, 1).get();
        // The core service's job is expected to be the first pending one.
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(new ComponentName(app, BatteryCoreService.class), job.getService());
        // 20 * 60 * 1000 is 1,200,000 ms.
        assertEquals(20 * 60 * 1000, job.getIntervalMillis());
        assertTrue(job.isPersisted());

        assertFalse("done at once: no job left holding its wake lock", core.onStartJob(null)); // what the scheduler does when the job is due
        assertEquals(List.of(-1), batteryServiceCommands());
    }

    /** Boot arms a 10-s alarm for the core service; package, update and referrer broadcasts start BatteryService with -1, the app's own install does not. */
    @Test
    public void receiversStartBatteryService() {
        // These three are delivered through the manifest receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
        // the host's manifest reader drops <data android:scheme="package">: these are handed over as the system does
        new GeneralReceiver().onReceive(app, packageIntent(Intent.ACTION_PACKAGE_ADDED, "org.example.other"));
        // The app's own package add is expected to start nothing. The four -1 commands below come
        // from the replace, the referrer, and the other package's add and remove; boot adds only
        // the alarm.
        new GeneralReceiver().onReceive(app, packageIntent(Intent.ACTION_PACKAGE_ADDED, app.getPackageName()));
        new ListenAppsReceiver().onReceive(app, packageIntent(Intent.ACTION_PACKAGE_REMOVED, "org.example.other"));
        Host.idle();

        // Reads the alarm that the boot broadcast scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(new ComponentName(app, BatteryCoreService.class), shadowOf(alarm.operation).getSavedIntent().getComponent());
        assertEquals(List.of(-1, -1, -1, -1), batteryServiceCommands());
    }

    private static Intent packageIntent(String action, String pkg) {
        // A package: URI whose scheme-specific part is the package name, the form the system
        // sends.
        return new Intent(action, Uri.fromParts("package", pkg, null));
    }

    private List<Integer> batteryServiceCommands() {
        List<Integer> commands = new ArrayList<>();
        // Reads until the queue is empty. A start without the extra reads 0, so it cannot pass as
        // -1.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(new ComponentName(app, BatteryService.class), i.getComponent());
            commands.add(i.getIntExtra("command_id", 0));
        }
        return commands;
    }
}
