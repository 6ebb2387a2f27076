/*
 * Tests the four-hour freshness window of the app-open ad held in BTApplication. After a load and
 * an idle, the private loadTime field is rewritten by reflection to put the load just inside, then
 * just past, four hours ago. The test checks isAdAvailable for the fresh case and what showAd
 * reports to its listener for the stale one.
 */
package com.soltavex.greenbattery.ad.admob.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soltavex.greenbattery.Host;
import com.soltavex.greenbattery.base.BTApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The app-open ad made in BTApplication (the splash's show and close: SplashTest). */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private static final long HOUR = 3600_000L;

    /**
     * Looks up a private field of AppOpenManager by name and makes it writable.
     */
    private static Field field(String name) throws NoSuchFieldException {
        Field field = AppOpenManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void loadedAdStaysFreshForFourHours() throws ReflectiveOperationException {
        AppOpenManager manager = BTApplication.admobRequest;
        manager.loadAd();
        Host.idle();
        Field loadTime = field("loadTime");
        // Four hours minus one minute old, so the ad still counts as available.
        loadTime.setLong(manager, System.currentTimeMillis() - 4 * HOUR + 60_000);
        assertTrue(manager.isAdAvailable());

        // One millisecond past four hours, so showAd has to treat the ad as stale.
        loadTime.setLong(manager, System.currentTimeMillis() - 4 * HOUR - 1);
        List<String> heard = new ArrayList<>();
        manager.showAd(Robolectric.buildActivity(Activity.class).setup().get(), new AppOpenManager.AppOpenListener() {
            @Override
            public void onShowFailed() {
                heard.add("failed");
            }

            @Override
            public void onClose() {
                heard.add("closed");
            }
        });
        // The stale show reports failure and no close, so a caller waiting on either hears exactly
        // one event.
        assertEquals(List.of("failed"), heard);
    }
}
