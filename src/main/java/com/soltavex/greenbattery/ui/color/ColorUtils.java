/*
 * Blends two ARGB colors channel by channel and scales a color's alpha while keeping its RGB bits.
 */
package com.soltavex.greenbattery.ui.color;

import android.graphics.Color;

public class ColorUtils {
    public static int blendColor(int color1, int color2, float ratio) {
        if (color1 == color2) {
            return color2;
        }
        // The exact endpoints return an input unchanged and skip the per-channel arithmetic.
        if (ratio == 0f) {
            return color1;
        }
        else if (ratio == 1f) {
            return color2;
        }

        return Color.argb(
                lerpChannel(Color.alpha(color1), Color.alpha(color2), ratio),
                lerpChannel(Color.red(color1), Color.red(color2), ratio),
                lerpChannel(Color.green(color1), Color.green(color2), ratio),
                lerpChannel(Color.blue(color1), Color.blue(color2), ratio)
        );
    }

    private static int lerpChannel(int c1, int c2, float ratio) {
        // Rounds to the nearest value; for example, c1 0, c2 255 and ratio 0.5 give round(127.5) =
        // 128.
        return Math.round(c1 + ratio * (c2 - c1));
    }

    public static int multiplyAlpha(int color, float ratio) {
        int alpha = Color.alpha(color);
        alpha = Math.round(alpha * ratio);

        // For example, 0x80FF0000 with ratio 0.5 scales alpha 128 to 64, which gives 0x40FF0000.
        return (color & 0xffffff) | (alpha << 24);
    }
}
