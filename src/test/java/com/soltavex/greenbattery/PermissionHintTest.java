/*
 * Builds each permission hint activity on its own and checks all of them through one shared
 * assertion. The assertion requires a translucent theme, an orientation not forced to portrait, a
 * message that matches the expected string, and a tap on the container that finishes the activity.
 */
package com.soltavex.greenbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.widget.TextView;

import com.soltavex.greenbattery.permission.ForceStopHintActivity;
import com.soltavex.greenbattery.permission.overlay.OverlayPermissionHintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hint screens shown over a system page (app details, "display over other apps"). */
@RunWith(RobolectricTestRunner.class)
public class PermissionHintTest {

    /** Translucent, so the system page shows through, and not locked to portrait like the app's screens. */
    private static void assertOverlaysAndCloses(Activity hint, String text) {
        // Reads windowIsTranslucent from the activity's theme; false is used when the attribute is
        // absent.
        TypedArray a = hint.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        assertTrue(a.getBoolean(0, false));
        // The TypedArray is recycled once it has been read.
        a.recycle();
        assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, hint.getRequestedOrientation());
        assertEquals(text, ((TextView) hint.findViewById(R.id.message)).getText().toString());
        // The whole container is the tap target that closes the hint.
        hint.findViewById(R.id.container).performClick();
        assertTrue(hint.isFinishing());
    }

    @Test
    public void forceStopHintShowsOverAppDetailsAndCloses() {
        Activity hint = Robolectric.buildActivity(ForceStopHintActivity.class).setup().get();
        assertOverlaysAndCloses(hint, hint.getString(R.string.own_force_stop_hint));
    }

    @Test
    public void overlayHintShowsOverOverlaySettingsAndCloses() { // started by deep save's Extend: DeepSaveTest
        Activity hint = Robolectric.buildActivity(OverlayPermissionHintActivity.class).setup().get();
        assertOverlaysAndCloses(hint, hint.getString(R.string.own_overlay_permission_hint));
    }
}
