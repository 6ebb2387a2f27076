package com.library.ad;

import android.app.Activity;

/**
 * The name the splash screen uses for AdContextHolder.attach.
 */
public class AdActivityHolder {

    public static void setCurrentActivity(Activity activity) {
        AdContextHolder.attach(activity);
    }
}
