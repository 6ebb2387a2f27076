/*
 * Returns the full pixel height of the default display, including system decorations, by calling
 * Display methods through reflection chosen by API level. Any failure is printed and the result is
 * 0.
 */
package com.soltavex.greenbattery.ui.color;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {
    public static int getRealHeight(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        // Left at 0 when reflection throws, which is how callers see a failure.
        int realHeight = 0;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                // On API 17 and above, getRealMetrics fills metrics in place, so heightPixels is
                // read only after the call.
                Display.class.getMethod("getRealMetrics", DisplayMetrics.class).invoke(display, metrics);
                realHeight = metrics.heightPixels;

            }
            else {
                // Older versions use getRawHeight, whose boxed Integer result is unboxed here.
                realHeight = (Integer)Display.class.getMethod("getRawHeight").invoke(display);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return realHeight;
    }
}
