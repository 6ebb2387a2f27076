package com.soltavex.greenbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.provider.Settings;
import android.widget.TextView;

import com.soltavex.greenbattery.activity.normal.DeepSaveActivity;
import com.soltavex.greenbattery.permission.ForceStopHintActivity;
import com.soltavex.greenbattery.permission.overlay.OverlayPermissionHintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

/** J21: the hint screens shown over a system page (app details, "display over other apps"). */
@RunWith(RobolectricTestRunner.class)
public class PermissionHintTest {

    /** Translucent, so the system page shows through, and not locked to portrait like the app's screens. */
    private static void assertOverlaysAndCloses(Activity hint, String text) {
        TypedArray a = hint.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        assertTrue(a.getBoolean(0, false));
        a.recycle();
        assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, hint.getRequestedOrientation());
        assertEquals(text, ((TextView) hint.findViewById(R.id.message)).getText().toString());
        hint.findViewById(R.id.container).performClick();
        assertTrue(hint.isFinishing());
    }

    @Test
    public void forceStopHintShowsOverAppDetailsAndCloses() {
        Activity hint = Robolectric.buildActivity(ForceStopHintActivity.class).setup().get();
        assertOverlaysAndCloses(hint, hint.getString(R.string.own_force_stop_hint));
    }

    @Test
    public void overlayHintFollowsOverlaySettingsFromDeepSaveAndCloses() {
        ShadowSettings.setCanDrawOverlays(false);
        // a running app to save, so that the screen stays and offers Extend
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.process = "com.example.game";
        DeviceApps.install(service.process, "Game", 0);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(service));
        Activity deepSave = Robolectric.buildActivity(DeepSaveActivity.class).setup().get();
        DeviceApps.tap(deepSave.findViewById(R.id.extend));
        Activity hint = DeviceApps.follow(deepSave); // the last one started, on top of the settings page
        assertEquals(OverlayPermissionHintActivity.class, hint.getClass());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(deepSave).getNextStartedActivity().getAction());
        assertOverlaysAndCloses(hint, hint.getString(R.string.own_overlay_permission_hint));
    }
}
