package com.soltavex.greenbattery;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the app as a launcher does (the manifest's MAIN/LAUNCHER activity), lets the main looper run
 * through the splash's waits, follows each activity the app starts, and writes the window of the one in
 * front to a PNG: mvn -B test -Dtest=LaunchApp [-Dscreenshot=path.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launchAndScreenshot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        // the device's battery, as the system keeps it: a sticky broadcast
        Host.battery(76, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 312);
        Activity front = start(launch);
        // the app hands on to the next screen by startActivity: follow it as the system would
        for (int hops = 0; hops < 5; hops++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            closeShownAppOpenAd();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) next = shadowOf(front).getNextStartedActivity();
            if (next == null) break;
            front = start(next);
        }

        View root = front.getWindow().getDecorView();
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));

        File out = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Set<Integer> colors = new HashSet<>();
        for (int y = 0; y < h; y += 2) {
            for (int x = 0; x < w; x += 2) {
                colors.add(bitmap.getPixel(x, y));
            }
        }
        System.out.println("In front: " + front.getClass().getName() + "; screenshot " + w + "x" + h + " with "
                + colors.size() + " colours written to " + out);
        assertTrue("screenshot looks blank", colors.size() > 10);
    }

    /** The splash's app-open ad stays up until it is closed, as a person would close it. */
    private static void closeShownAppOpenAd() {
        if (AppOpenAd.lastShown != null) {
            AppOpenAd.lastShown.dismiss();
            AppOpenAd.lastShown = null;
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }
}
