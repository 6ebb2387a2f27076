/*
 * Tests the More screen reached from the home screen's overflow button. After idling, its ad list
 * must hold family views plus at least one other ad view, with the spinner hidden. Rate starts the
 * store app with a market URI once DeviceApps.playStore() has been called, and otherwise a VIEW
 * intent for the web page. Feedback starts a SENDTO mail intent, and Back finishes the screen. The
 * first test then preloads placement "3" itself and opens More again, so the ad check runs both on
 * a fresh load and with a cached ad waiting.
 */
package com.soltavex.greenbattery.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;

import com.library.ad.AdCache;
import com.library.ad.AdLoader;
import com.soltavex.greenbattery.DeviceApps;
import com.soltavex.greenbattery.Host;
import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.ad.nq.NqFamilyMoreView;
import com.soltavex.greenbattery.activity.normal.MainV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** More, opened from the home screen's overflow (its Settings row: SettingsTest). */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    /**
     * Its shadow queues every started activity, and getNextStartedActivity pops them in order, so
     * each tap below is followed by exactly one read of its intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fromHomeShowsAdsAndOpensRateAndFeedback() {
        // The battery state is set before setup() so the home screen's first read already sees it.
        Host.battery(76, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 312);
        Activity home = Robolectric.buildActivity(MainV2Activity.class).setup().get();
        DeviceApps.tap(home, R.id.home_action_overflow);
        // The red dot is checked on the home screen before the started More intent is followed.
        assertEquals(View.GONE, home.findViewById(R.id.home_red_dot).getVisibility());
        MoreActivity more = DeviceApps.follow(MoreActivity.class);
        // Lets the ad load post its views before the list is inspected.
        Host.idle();
        assertAdsShown(more);

        // Without this call the Rate tap takes the web-page path, as in
        // rateOpensTheWebPageWhenThereIsNoStore.
        DeviceApps.playStore();
        DeviceApps.tap(more, R.id.rate);
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", rate.getComponent().getPackageName());
        assertEquals("market://details?id=com.soltavex.greenbattery", rate.getDataString());
        DeviceApps.tap(more, R.id.feedback);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        DeviceApps.tap(more, R.id.back);
        assertTrue(more.isFinishing());
        // Once More has finished, no placement "3" ad may be left in the cache.
        assertFalse("the parallel run's later ad is dropped", AdCache.hasCache("3"));

        // Preloading here makes the second More find an ad already cached, rather than loading one
        // itself.
        new AdLoader("3").preload(); // an earlier run left an ad of placement "3"
        Host.idle();
        DeviceApps.tap(home, R.id.home_action_overflow);
        more = DeviceApps.follow(MoreActivity.class);
        Host.idle();
        assertAdsShown(more);
    }

    /** Placement "3"'s native ad and the family ads fill the list, and the spinner is gone. */
    private static void assertAdsShown(MoreActivity more) {
        ViewGroup ads = more.findViewById(R.id.ad_container);
        List<Class<?>> shown = new ArrayList<>();
        // Records the class of each child so family views and other ad views can be told apart.
        for (int i = 0; i < ads.getChildCount(); i++) {
            shown.add(ads.getChildAt(i).getClass());
        }
        assertTrue(shown.toString(), shown.contains(NqFamilyMoreView.class));
        // Removes every family view, so whatever is left in the list must be the native ad.
        shown.removeAll(Collections.singleton(NqFamilyMoreView.class));
        assertTrue("a native ad of placement 3", shown.size() > 0);
        assertEquals(View.GONE, more.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void rateOpensTheWebPageWhenThereIsNoStore() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Drops intents started during setup, so the next read returns the Rate tap's intent.
        shadowOf(app).clearNextStartedActivities();
        DeviceApps.tap(more, R.id.rate);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.soltavex.greenbattery", web.getDataString());
    }
}
