/*
 * Loads the light Roboto font from the application's assets on first use and keeps it in a static
 * field, so every later call and every wrapper shares one Typeface.
 */
package com.soltavex.greenbattery.activity.optimize.font;

import android.graphics.Typeface;

import com.soltavex.greenbattery.base.BTApplication;

public class FontHolder {
    private static Typeface typeface;

    public static Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(BTApplication.getInstance().getAssets(),
                    "fonts/Roboto_Light.ttf");
        }
        return typeface;
    }

    public static TypefaceWrapper createWrapper() {
        return new TypefaceWrapper(getTypeface());
    }
}
