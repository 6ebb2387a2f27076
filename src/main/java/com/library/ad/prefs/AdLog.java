/*
 * Both logging entry points end in d, which joins its arguments with spaces and writes one debug
 * line, only while the tag is loggable; isNetworkAvailable asks the held context's
 * ConnectivityManager for the active network.
 */
package com.library.ad.prefs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.library.ad.AdContextHolder;

/**
 * The library's debug log (tag "AdLog", on when that tag is loggable at DEBUG) and its network
 * check.
 */
public class AdLog {
    private static final String TAG = "AdLog";

    public static void d(Object... parts) {
        // Checked first so no message string is built while logging is off.
        if (!isEnabled()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // Each part goes through StringBuilder.append, so a null part prints as "null"; trim
            // drops the trailing space, e.g. d("a", 1) logs "a 1".
            sb.append(part).append(' ');
        }
        Log.d(TAG, sb.toString().trim());
    }

    public static void log(String msg) {
        d(msg);
    }

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AdContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network (null) counts as unavailable.
        return info != null && info.isConnected();
    }
}
