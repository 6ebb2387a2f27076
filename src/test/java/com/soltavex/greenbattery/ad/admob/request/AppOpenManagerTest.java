package com.soltavex.greenbattery.ad.admob.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.soltavex.greenbattery.Host;
import com.soltavex.greenbattery.activity.launch.SplashActivity;
import com.soltavex.greenbattery.activity.normal.MainV2Activity;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** J24: the app-open ad made in BTApplication, shown by the splash. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private static final long HOUR = 3600_000L;
    private final Application app = RuntimeEnvironment.getApplication();

    private static Field field(String name) throws NoSuchFieldException {
        Field field = AppOpenManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashShowsTheAdAndGoesOnWhenItIsClosed() throws ReflectiveOperationException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.idleFor(3000); // the splash shows the ad 3 s after it starts loading it
        AppOpenAd ad = (AppOpenAd) field("appOpenAd").get(BTApplication.admobRequest);
        assertNull("the ad is up", nextScreen());

        ad.dismiss();
        Host.idle();
        assertEquals(MainV2Activity.class.getName(), nextScreen());
        assertFalse("a closed ad is not shown again", BTApplication.admobRequest.isAdAvailable());
    }

    @Test
    public void splashGoesOnWhenNoAdLoads() {
        SharedPrefsUtils.putValue("AdmobOpenAds", ""); // no unit: the SDK answers no fill
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.idleFor(3000);
        assertEquals(MainV2Activity.class.getName(), nextScreen());
    }

    @Test
    public void loadedAdStaysFreshForFourHours() throws ReflectiveOperationException {
        AppOpenManager manager = BTApplication.admobRequest;
        manager.loadAd();
        Host.idle();
        Field loadTime = field("loadTime");
        loadTime.setLong(manager, System.currentTimeMillis() - 4 * HOUR + 60_000);
        assertTrue(manager.isAdAvailable());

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
        assertEquals(List.of("failed"), heard);
    }
}
