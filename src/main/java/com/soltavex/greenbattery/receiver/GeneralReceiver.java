/*
 * After boot it sets a one-shot alarm that starts a battery service 10 seconds later. When another
 * package is installed it starts BatteryService at once with command_id -1, using the foreground
 * start on Android O and later. Installs of this app's own package name are ignored.
 */
package com.soltavex.greenbattery.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.soltavex.greenbattery.service.BatteryCoreService;
import com.soltavex.greenbattery.service.BatteryService;
import com.soltavex.greenbattery.utils.AppLog;

public class GeneralReceiver extends BroadcastReceiver {

    private void scheduleService(Context aContext) {

        AppLog.logDebug("ALLMESSAGELOG", "onBootCompleted start Service");

        AlarmManager aAlarmManager = (AlarmManager) aContext.getSystemService(Context.ALARM_SERVICE);



        Intent aAlarmIntent = new Intent(aContext,
                BatteryService.class);

        // From Lollipop on the alarm targets BatteryCoreService with no extras; before that,
        // BatteryService with command_id -1.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            aAlarmIntent = new Intent(aContext,
                    BatteryCoreService.class);

        } else {

            aAlarmIntent.putExtra("command_id", -1);
        }

        PendingIntent aPending = PendingIntent.getService(aContext, 0,
                aAlarmIntent, 0);

        // Elapsed realtime counts from boot including sleep, and the wakeup type wakes the device;
        // 10 * 1000 ms is 10 seconds from now.
        aAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 10 * 1000, aPending);

    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        String action = intent.getAction();

        AppLog.logDebug("BTReceiver", "GeneralReceiver:" + intent.getAction());

        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            scheduleService(context);
        } else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            try {
                // For a package-added broadcast the data URI's scheme-specific part is the package
                // name; a missing data URI throws here and lands in the catch.
                String aInstalledPackageName = intent.getData()
                        .getSchemeSpecificPart();
                if (aInstalledPackageName.equalsIgnoreCase("com.soltavex.greenbattery")) {
                    return;
                }

                Intent aIntent = new Intent(context, BatteryService.class);
                aIntent.putExtra("command_id", -1);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    context.startService(aIntent);
                } else {
                    context.startForegroundService(aIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
