/*
 * Turns the system close-dialogs broadcast into home-key and recent-apps callbacks, using the
 * broadcast's reason extra. register has to come before unregister with the same context.
 * setListener decides who is told; with no listener, broadcasts are dropped.
 */
package com.soltavex.greenbattery.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public class HomeKeyHelper extends BroadcastReceiver {
    private HomeKeyListener listener;

    public HomeKeyHelper() {
    }


    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(this, intentFilter);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            return;
        }

        if (listener == null) {
            return;
        }

        // Only the reason values homekey and recentapps reach the listener; any other reason is
        // ignored.
        if (reason.equals("homekey")) {
            listener.onHomeKey();

        } else if (reason.equals("recentapps")) {
            listener.onRecentApps();
        }
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
    }

    public interface HomeKeyListener {
        void onRecentApps();

        void onHomeKey();
    }
}
