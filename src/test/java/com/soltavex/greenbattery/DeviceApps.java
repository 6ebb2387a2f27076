package com.soltavex.greenbattery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Apps installed on the test device, the screens the app starts, and waiting for its background loaders. */
public final class DeviceApps {
    private DeviceApps() {
    }

    /** Installs a package as the system would: flags 0 for a user app, FLAG_SYSTEM for a system one. */
    public static void install(String packageName, String label, int flags) {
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

    /** An installed user app with a running service (process "pkg:sync"), as ActivityManager reports it. */
    public static void running(String packageName, String label) {
        install(packageName, label, 0);
        ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>(am.getRunningServices(100));
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.process = packageName + ":sync";
        service.service = new ComponentName(packageName, packageName + ".Sync");
        services.add(service);
        shadowOf(am).setServices(services);
    }

    /** The Play Store, which answers market: links. */
    public static void playStore() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        pm.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        pm.addIntentFilterForActivity(store, filter);
    }

    /** Runs the main looper until the condition holds (background threads post their results to it). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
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

    /** A tap; the main looper then runs, as ButterKnife's click listeners ignore taps until it has. */
    public static void tap(View view) {
        view.performClick();
        Host.idle();
    }

    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Starts the activity the app started last, as the system would, checking it is the one expected. */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }
}
