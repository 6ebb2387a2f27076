/*
 * On each broadcast it receives, it logs the action and starts BatteryService through
 * createCommandIntent with -1. It then logs this app's own package name as the referrer.
 */
package com.soltavex.greenbattery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.soltavex.greenbattery.service.BatteryService;
import com.soltavex.greenbattery.utils.AppLog;

public class CustomAnalyticsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.logDebug("BTReceiver", "CustomAnalyticsReceiver:" + intent.getAction());

        AppLog.logInfo("CustomAnalyticsReceiver", "new installation, call GA");


        Intent aIntent = BatteryService.createCommandIntent(context, -1);

        // From Android O, apps in the background may not call startService, so the foreground
        // variant is used; the service must then call startForeground within the platform's time
        // limit.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(aIntent);
        } else {
            context.startForegroundService(aIntent);
        }

        String referrer = context.getPackageName();
        AppLog.logInfo("CustomAnalyticsReceiver", "referrer = "+referrer);
    }

}
