package com.library.ad.event;

import com.library.ad.prefs.AdLog;

/**
 * Delivers library reports to the ad log.
 */
public class AdEventDispatcher {

    public static void dispatch(AdEvent event) {
        AdLog.d("上报", event);
    }

    public static void post(AdEvent event) {
        dispatch(event);
    }
}
