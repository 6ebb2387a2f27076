/*
 * Resolves theme color attributes, converts dp to whole pixels, and reads attribute value types on
 * both old and new API levels. A color attribute is accepted either as an inline integer color or
 * as a string value backed by a color resource. Any other outcome, including an exception, returns
 * the caller's default.
 */
package com.soltavex.greenbattery.ui.color;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.soltavex.greenbattery.R;

public class ThemeUtils {
    /**
     * One TypedValue shared by all calls and refilled by each resolveAttribute.
     */
    private static TypedValue cachedValue;

    private static int resolveColorAttr(Context context, int attrResId, int defColor) {
        if (cachedValue == null) {
            cachedValue = new TypedValue();
        }
        try {
            Resources.Theme theme = context.getTheme();
            // Passing true follows references, so an attribute pointing at another attribute or
            // resource resolves to its final value.
            if (theme != null && theme.resolveAttribute(attrResId, cachedValue, true)) {
                // The TYPE_FIRST_INT to TYPE_LAST_INT range covers inline colors such as
                // #AARRGGBB, whose value is in data.
                if (cachedValue.type >= TypedValue.TYPE_FIRST_INT && cachedValue.type <= TypedValue.TYPE_LAST_INT) {
                    return cachedValue.data;
                }
                else if (cachedValue.type == TypedValue.TYPE_STRING) {
                    // A string type with a resourceId is looked up as a color resource; if the
                    // lookup throws, the catch returns defColor.
                    return context.getResources().getColor(cachedValue.resourceId);
                }
            }
        }
        catch (Exception ignored) { }

        return defColor;
    }

    public static int dpToPx(Context context, int dps) {
        Resources resources = context.getResources();
        DisplayMetrics metrics= resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, metrics);

        // Adding 0.5 before truncation rounds to the nearest pixel for non-negative values; for
        // example, 3 dp at density 1.5 gives 4.5, then 5.
        return (int)(px + 0.5f);
    }

    public static int getHighlightColor(Context context, int defaultColor) {
        return resolveColorAttr(context, R.attr.colorControlHighlight, defaultColor);
    }

    public static int getValueType(TypedArray array, int index) {
        // TypedArray.getType is available only from API 21, so older versions read the type from
        // peekValue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return array.getType(index);
        }
        else {
            TypedValue value = array.peekValue(index);
            // A missing value reads as the null type.
            return value == null ? TypedValue.TYPE_NULL : value.type;
        }
    }
}
