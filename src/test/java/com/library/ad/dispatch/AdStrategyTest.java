package com.library.ad.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.library.ad.AdCache;
import com.library.ad.AdContextHolder;
import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdInfo;
import com.library.ad.core.Ads;
import com.library.ad.data.bean.PlaceConfig;
import com.library.ad.data.bean.RequestConfig;
import com.soltavex.greenbattery.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the placements rest on: each strategy's order, the time-out, the cache's validity. */
@RunWith(RobolectricTestRunner.class)
public class AdStrategyTest {
    private static final long TIMEOUT = 500;
    private final List<String> heard = new ArrayList<>();

    private final AdCallbacks callbacks = new AdCallbacks() {
        @Override
        public void onSuccess(AdInfo info) {
            heard.add(info.getUnitId());
        }

        @Override
        public void onFailure(AdInfo info) {
            heard.add("failed");
        }

        @Override
        public void onAdShown(AdInfo info) {
            heard.add("shown");
        }
    };

    @Before
    public void setUp() {
        AdContextHolder.attach(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * An AdMob interstitial of placement "t": unit "" gets no fill; "never" is an AdColony request, whose
     * listener hears nothing, so it ends by its time-out.
     */
    private static RequestConfig request(int priority, String unit) {
        RequestConfig config = new RequestConfig();
        config.source = unit.equals("never") ? "ADC" : "AM";
        config.unitId = unit;
        config.adType = 3;
        config.priority = priority;
        config.timeout = TIMEOUT;
        return config;
    }

    private static PlaceConfig place(int model, RequestConfig... requests) {
        PlaceConfig config = new PlaceConfig();
        config.placeId = "t";
        config.model = model;
        config.adList = new ArrayList<>(Arrays.asList(requests));
        return config;
    }

    /** What the placement's listener heard at once and after one time-out, and the unit left cached. */
    private String run(PlaceConfig config) {
        Ads.clearCache();
        heard.clear();
        StrategyFactory.createStrategy(config).setListener(callbacks).load();
        Host.idle();
        String early = String.join(",", heard);
        Host.idleFor(TIMEOUT);
        InterstitialAd cached = (InterstitialAd) Ads.cached("t");
        return early + " | " + String.join(",", heard) + " | " + (cached == null ? "-" : cached.getAdUnitId());
    }

    @Test
    public void eachModelRunsItsRequestsInItsOrder() {
        // serial: by priority, one after another; one that never answers holds the next until its time-out
        assertEquals(" | a | a", run(place(1, request(2, "a"), request(1, "never"), request(3, "b"))));
        assertEquals(" | failed | -", run(place(1, request(1, "never"))));
        // parallel: all at once, the first to answer wins
        assertTrue(run(place(2, request(1, "never"), request(2, "a"), request(3, "b"))).startsWith("a | a |"));
        // serial-parallel: the first alone, then the rest together
        assertEquals(" | a | a", run(place(3, request(1, "never"), request(2, "never"), request(3, "a"))));
        // parallel-group: the first two together, then the rest
        assertEquals(" | a | a", run(place(4, request(1, ""), request(2, "never"), request(3, "a"))));
        // waterfall: one priority tier at a time, its requests together
        assertEquals("a | a | a", run(place(5, request(1, "never"), request(1, "a"), request(2, "b"))));
        // bid: all at once; once all have answered, the best priority wins and is the one cached
        assertEquals(" | a | a", run(place(6, request(1, "a"), request(2, "b"), request(3, "never"))));
    }

    @Test
    public void rewardedLoadsOfTwoMoPubUnitsEachHearTheirOwnUnit() {
        RequestConfig a = request(1, "a"), b = request(2, "b");
        a.source = b.source = "MP";
        a.adType = b.adType = 4;
        StrategyFactory.createStrategy(place(6, a, b)).setListener(callbacks).load();
        Host.idle();
        assertEquals(List.of("a"), heard);
    }

    @Test
    public void rewardedAdNoLongerReadyIsNotReportedShown() {
        RequestConfig twice = request(1, "a");
        twice.source = "ALV";
        twice.adType = 4;
        twice.cacheShowTime = 2;
        StrategyFactory.createStrategy(place(1, twice)).load();
        Host.idle();
        for (int i = 0; i < 2; i++) {
            AdCache cache = new AdCache("t");
            cache.setAdListener(callbacks);
            cache.show(null);
            Host.idle();
        }
        assertEquals(List.of("a", "shown", "failed"), heard);
    }

    @Test
    public void cachedAdIsNotShownOnceUsedUpOrExpired() throws InterruptedException {
        RequestConfig twice = request(1, "a");
        twice.cacheShowTime = 2;
        StrategyFactory.createStrategy(place(1, twice)).load();
        Host.idle();
        for (int i = 0; i < 3; i++) {
            AdCache cache = new AdCache("t");
            cache.setAdListener(callbacks);
            cache.show(null);
            Host.idle();
        }
        assertEquals(List.of("a", "shown", "a", "shown", "failed"), heard);

        RequestConfig brief = request(1, "a");
        brief.cacheTime = 1000;
        StrategyFactory.createStrategy(place(1, brief)).load();
        Host.idle();
        assertTrue(AdCache.hasCache("t"));
        Thread.sleep(1100); // the cache's deadline is by the wall clock
        assertFalse(AdCache.hasCache("t"));
    }
}
