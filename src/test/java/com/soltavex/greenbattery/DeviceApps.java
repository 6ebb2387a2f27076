package com.soltavex.greenbattery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Apps installed on the test device, the screens the app starts, and waiting for its background loaders. */
final class DeviceApps {
    private DeviceApps() {
    }

    /** Installs a package as the system would: flags 0 for a user app, FLAG_SYSTEM for a system one. */
    static void install(String packageName, String label, int flags) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = packageName;
        ai.flags = flags;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = packageName;
        pi.applicationInfo = ai;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(pi);
        pm.setApplicationIcon(packageName, new ColorDrawable(0xff3697ff)); // a device always has one
    }

    /** Runs the main looper until the condition holds (background threads post their results to it). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            Host.idle();
        }
    }

    /** Text of the view with this id in each shown row of a list (after the next frame has laid it out). */
    static List<String> column(ViewGroup list, int id) {
        Host.idleFor(17);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            texts.add(String.valueOf(((TextView) v).getText()));
        }
        return texts;
    }

    /**
     * A tap. ButterKnife's click listeners ignore taps until a post on the main looper re-arms them
     * (a static flag), so the looper runs after each one: a later test's taps would be lost otherwise.
     */
    static void tap(View view) {
        view.performClick();
        Host.idle();
    }

    /** Starts the activity the given one started, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next).setup();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
