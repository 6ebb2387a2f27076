package com.library.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdEventListener;
import com.library.ad.core.AdInfo;
import com.library.ad.core.Ads;
import com.soltavex.greenbattery.Host;
import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.ad.admob.base.AdMobNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J22: the app's placements (xml defaults, AppInitializer's registries) load, cache and show on the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementTest {
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    /** Display events under the names OneKeyOptimizeActivity overrides. */
    private final AdEventListener events = new AdEventListener() {
        @Override
        public void onShow(AdInfo info, int index) {
            heard.add("show " + info.getAdSource());
        }

        @Override
        public void onClick(AdInfo info, int index) {
            heard.add("click " + info.getAdSource());
        }

        @Override
        public void onClose(AdInfo info, int index) {
            heard.add("close " + info.getAdSource());
        }
    };

    /** Load callbacks under the names the screens override. */
    private final AdCallbacks callbacks = new AdCallbacks.AdListener2() {
        @Override
        public void onAdLoaded(AdInfo info) {
            heard.add("loaded " + info.getAdSource());
        }

        @Override
        public void onAdFailed(AdInfo info) {
            heard.add("failed");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdContextHolder.attach(activity);
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void nativePlacementPreloadsThenShowsItsViewOnce() {
        AdCache preload = new AdCache("6");
        preload.setAdListener(callbacks);
        preload.preload();
        Host.idle();
        assertTrue(AdCache.hasCache("6"));

        AdCache page = new AdCache("6");
        page.setEventListener(events);
        page.show(container);
        Host.idle();

        AdMobNativeAdView view = (AdMobNativeAdView) container.getChildAt(0);
        assertEquals("the template holds the ad", 1, ((ViewGroup) view.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(List.of("loaded AM", "show AM"), heard);
        assertFalse("shown once (cacheShowTime 1), then used up", AdCache.hasCache("6"));
    }

    @Test
    public void bannerShowsInItsContainerAndReportsShowClickClose() {
        AdCache scan = new AdCache("8");
        scan.setAdEventListener(events);
        scan.setRequestListener(callbacks);
        scan.load(container);
        Host.idle();

        AdView banner = (AdView) container.getChildAt(0);
        banner.getAdListener().onAdOpened(); // the SDK's report of a tap on the banner
        container.removeView(banner);
        assertEquals(List.of("show AM", "loaded AM", "click AM", "close AM"), heard);
    }

    @Test
    public void fullScreenPlacementsShowThroughTheirAdapters() {
        AdCache optimize = new AdCache("4");
        optimize.setAdEventListener(events);
        optimize.setAdListener(callbacks);
        optimize.show(new FrameLayout(activity)); // as OneKeyOptimizeActivity hands it
        Host.idle();

        AdLoader splash = new AdLoader("7");
        splash.setAdCallbacks(callbacks);
        splash.preload();
        Host.idle();
        AppOpenAd ad = (AppOpenAd) Ads.cached("7");
        AdLoader show = new AdLoader("7");
        show.setAdEventListener(events);
        show.show(new FrameLayout(activity));
        Host.idle();
        ad.dismiss();
        assertEquals(List.of("loaded AM", "show AM", "loaded AM", "show AM", "close AM"), heard);
    }
}
