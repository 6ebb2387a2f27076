/*
 * Checks the timing and order of SplashActivity's flow: when the app-open ad appears and that the
 * home screen waits while it is up. It also covers an empty ad unit, the SDK flag being set, and a
 * user who has paid. Each test reads AppOpenAd.lastShown and the application's queue of started
 * activities. assertOpensHome takes the next entry from that queue, so a further read shows
 * whether home was started twice.
 */
package com.soltavex.greenbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.soltavex.greenbattery.activity.launch.SplashActivity;
import com.soltavex.greenbattery.activity.normal.BatteryBillingActivity;
import com.soltavex.greenbattery.activity.normal.MainV2Activity;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The splash's ad flow, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void remoteConfigFetched() {
        // Runs the remote config fetch started with the application before the splash reads its
        // values.
        Host.idle();
    }

    @Test
    public void appOpenAdIsShownAfterThreeSecondsThenHomeOpensWhenClosed() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // At 2999 ms there is no ad yet; one more millisecond shows it, so the ad appears at
        // exactly 3000 ms.
        Host.idleFor(2999);
        assertNull(AppOpenAd.lastShown);
        Host.idleFor(1);
        assertEquals("ca-app-pub-3940256099942544/3419835294", AppOpenAd.lastShown.getAdUnitId());
        // Ten more seconds start nothing while the ad is up.
        Host.idleFor(10_000);
        assertNull("home opened while the ad is up", shadowOf(app).getNextStartedActivity());

        AppOpenAd.lastShown.dismiss();
        Host.idle();
        assertOpensHome();
        // After dismissal, the request holds no ad for a later showing.
        assertFalse("a closed ad is not shown again", BTApplication.admobRequest.isAdAvailable());
    }

    @Test
    public void closingTheAdResumesTheSplashWithoutStartingItsFlowAgain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Host.idleFor(3000);
        AppOpenAd shown = AppOpenAd.lastShown;
        // Pause, dismiss and resume follow the order in which a closing ad screen affects the
        // splash.
        splash.pause(); // the ad's screen covers the splash
        shown.dismiss();
        splash.resume(); // ... and is closed
        Host.idleFor(10_000);
        // Resuming did not restart the flow, so no second ad was shown.
        assertSame("no second ad", shown, AppOpenAd.lastShown);
        assertOpensHome();
        assertNull("home opened once", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noAppOpenAdForAnEmptyUnitGoesHomeAtThreeSeconds() {
        // With the ad unit value empty, no app-open ad is shown and home opens at 3 s.
        SharedPrefsUtils.putValue("AdmobOpenAds", "");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.idleFor(3000);
        assertNull(AppOpenAd.lastShown);
        assertOpensHome();
    }

    @Test
    public void sdkFlagShowsPlacementSevenThenHome() {
        SharedPrefsUtils.putValue("OpenadsFromSDK", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With the flag set, the ad shows as soon as the looper idles, with no three-second wait,
        // and from a different unit.
        Host.idle();
        assertEquals("ca-app-pub-3940256099942544/9257395921", AppOpenAd.lastShown.getAdUnitId());
        Host.idleFor(10_000);
        assertNull("home opened while the ad is up", shadowOf(app).getNextStartedActivity());

        AppOpenAd.lastShown.dismiss();
        Host.idle();
        assertOpensHome();
    }

    @Test
    public void paidUserWaitsWithoutAds() {
        // Records a monthly subscription; clicking the one-month button in the billing screen then
        // makes the user paid.
        BillingClient.recordPurchaseForTest("subs_battery_one_month");
        BatteryBillingActivity billing = Robolectric.buildActivity(BatteryBillingActivity.class).setup().get();
        Host.idle();
        billing.findViewById(R.id.one_month_btn).performClick();
        Host.idle();
        // Clears what the billing screen started, so later checks see only the splash's
        // activities.
        shadowOf(app).clearNextStartedActivities();

        Robolectric.buildActivity(SplashActivity.class).setup();
        // A paid user goes home at 1800 ms, with no ad shown or loaded.
        Host.idleFor(1799);
        assertNull(shadowOf(app).getNextStartedActivity());
        Host.idleFor(1);
        assertOpensHome();
        Host.idleFor(10_000);
        assertNull(AppOpenAd.lastShown);
        assertFalse(BTApplication.admobRequest.isAdAvailable());
    }

    private void assertOpensHome() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainV2Activity.class.getName(), next.getComponent().getClassName());
        // The home intent carries from_icon set to true.
        assertTrue(next.getBooleanExtra("from_icon", false));
    }
}
