/*
 * Registers and unregisters receivers on the in-process LocalBroadcastManager obtained from the
 * holder's context, so these broadcasts stay inside the app. registerReceiver gathers every given
 * action into a single filter. Removing a receiver needs the same receiver object that was
 * registered.
 */
package com.library.ad.strategy.request.admob;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.library.ad.AdContextHolder;

public class LocalBroadcastHelper {
    public static void registerReceiver(BroadcastReceiver receiver, String... actions) {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(AdContextHolder.getContext());

        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }

        instance.registerReceiver(receiver, intentFilter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(AdContextHolder.getContext());

        instance.unregisterReceiver(receiver);
    }
}
