/*
 * Each call reads the display metrics of the held context's resources afresh; neither size is
 * stored between calls.
 */
package com.library.ad.prefs;

import com.library.ad.AdContextHolder;

/**
 * Screen size in pixels.
 */
public class AdScreenSize {

    public static int getWidth() {
        return AdContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return AdContextHolder.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
