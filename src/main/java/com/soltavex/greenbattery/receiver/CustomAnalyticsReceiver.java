package com.soltavex.greenbattery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.soltavex.greenbattery.service.BatteryService;
import com.soltavex.greenbattery.utils.Logger2;

public class CustomAnalyticsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.logDebug("BTReceiver", "CustomAnalyticsReceiver:" + intent.getAction());

        Logger2.logInfo("CustomAnalyticsReceiver", "new installation, call GA");


        // Starts BatteryService with command -1 for any received action.
        Intent aIntent = BatteryService.createCommandIntent(context, -1);

        // From Android O, background starts need startForegroundService, and the service must then
        // enter the foreground promptly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(aIntent);
        } else {
            context.startForegroundService(aIntent);
        }

        // The logged referrer is this app's own package name, not data from the intent.
        String referrer = context.getPackageName();
        Logger2.logInfo("CustomAnalyticsReceiver", "referrer = "+referrer);
    }

}
