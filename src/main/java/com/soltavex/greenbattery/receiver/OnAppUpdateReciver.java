/*
 * Logs each broadcast it receives and starts BatteryService through createCommandIntent with -1.
 */
package com.soltavex.greenbattery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.soltavex.greenbattery.service.BatteryService;
import com.soltavex.greenbattery.utils.AppLog;

public class OnAppUpdateReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.logDebug("BTReceiver", "OnAppUpdateReciver:" + intent.getAction());

        Intent aIntent = BatteryService.createCommandIntent(context, -1);

        // Android O and later forbid background startService calls, so the foreground start is
        // used there and the service must call startForeground soon after.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(aIntent);
        } else {
            context.startForegroundService(aIntent);
        }
    }

}
