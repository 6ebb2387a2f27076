/*
 * Checks the in-house family promos that fill a placement when its networks return nothing. noFill
 * blanks the unit id of every request whose source is not FM, leaving only the promo source able
 * to fill. One test shows the optimize placement five times and taps each promo, reading the
 * package id from the market intent it starts; the ids must follow a fixed rotation. The other
 * test checks that placement 6 is filled with the more-screen promo view. setUp gives both tests a
 * real activity as the ad context and a container as its content.
 */
package com.soltavex.greenbattery.ad.nq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.library.ad.AdCache;
import com.library.ad.AdContextHolder;
import com.library.ad.core.AdCallbacks;
import com.library.ad.core.Ads;
import com.library.ad.data.bean.RequestConfig;
import com.soltavex.greenbattery.DeviceApps;
import com.soltavex.greenbattery.Host;
import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.ad.nq.BaseNqFamilyAdView.PackageName;
import com.soltavex.greenbattery.ads.managers.OptimizeAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-house family promos fill a placement whose networks have no fill (as on the optimize
 * result page), rotate, and open the store.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyAdTest {
    private Activity activity;
    private LinearLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad library takes its context from this holder, so it is attached before any show.
        AdContextHolder.attach(activity);
        container = new LinearLayout(activity);
        activity.setContentView(container);
        // Prepares the store so a promo tap has something to start.
        DeviceApps.playStore();
    }

    /** The placement's networks get no fill (empty units). */
    private static void noFill(String placeId) throws ReflectiveOperationException {
        // The list comes from the placement's live config, so blanking units here changes what the
        // later shows request.
        for (RequestConfig request : Ads.config(placeId).adList) {
            // FM requests keep their unit, so the promo source is the one that fills.
            if (!"FM".equals(request.source)) {
                request.unitId = "";
            }
        }
    }

    @Test
    public void fallbackPromosRotateAndATapOpensTheStorePage() throws ReflectiveOperationException {
        noFill("1");
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Emptying the container each round keeps the newly shown promo at index 0.
            container.removeAllViews();
            OptimizeAdManager.showOptimizeAdInLayout(container, new AdCallbacks.AdListener2());
            Host.idle();
            NqFamilyOptimizeView promo = (NqFamilyOptimizeView) container.getChildAt(0);
            promo.findViewById(R.id.ad_call_to_action_view).performClick();
            Intent market = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals("market", market.getScheme());
            // The promoted package is the id query parameter of the market link.
            opened.add(market.getData().getQueryParameter("id"));
        }
        // Four different packages, then MS again, so the fifth show starts the cycle over.
        assertEquals(List.of(PackageName.MS, PackageName.BS, PackageName.ATF, PackageName.CM, PackageName.MS), opened);
    }

    @Test
    public void promosAreThePlacementsLastSource() throws ReflectiveOperationException {
        noFill("6");
        new AdCache("6").show(container);
        Host.idle();
        // With its networks emptied, placement 6 is filled by the promo in its more-screen form.
        assertTrue(container.getChildAt(0) instanceof NqFamilyMoreView);
    }
}
