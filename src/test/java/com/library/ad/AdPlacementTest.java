/*
 * Shows banner placement "8" in a FrameLayout inside a Robolectric activity and records display
 * and load callbacks as strings. It then drives the banner's AdListener and container by hand to
 * check the order show, loaded, click, close. A second test raises the placement's cacheShowTime
 * to 2 so one cached banner is shown twice, then checks that a single tap is still reported once.
 */
package com.library.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdEventListener;
import com.library.ad.core.AdInfo;
import com.library.ad.core.Ads;
import com.soltavex.greenbattery.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A placement (xml defaults, AppInitializer's registries) shows in a container and reports show, click, close.
 * The screens' tests cover the others: native "1" / "2" / "3", interstitials "4" / "5", app-open "7".
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementTest {
    /**
     * Both listeners append to this one list, so each assertion sees display and load events
     * interleaved in the order they arrived.
     */
    private final List<String> heard = new ArrayList<>();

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

    @Test
    public void bannerShowsInItsContainerAndReportsShowClickClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdContextHolder.attach(activity);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdCache scan = new AdCache("8");
        scan.setAdEventListener(events);
        scan.setRequestListener(callbacks);
        scan.load(container);
        Host.idle();

        AdView banner = (AdView) container.getChildAt(0);
        banner.getAdListener().onAdOpened(); // the SDK's report of a tap on the banner
        // Taking the banner out of its container is what makes the close event arrive last.
        container.removeView(banner);
        // show comes before loaded because the display listener hears the banner go on screen
        // before the request listener hears the load.
        assertEquals(List.of("show AM", "loaded AM", "click AM", "close AM"), heard);
    }

    @Test
    public void bannerShownTwiceReportsATapOnce() throws ReflectiveOperationException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdContextHolder.attach(activity);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // Ads.config mutates the static placement settings, which outlive this test in the same
        // JVM.
        Ads.config("8").adList.get(0).cacheShowTime = 2;
        for (int i = 0; i < 2; i++) {
            AdCache scan = new AdCache("8");
            scan.setAdEventListener(events);
            scan.show(container);
            Host.idle();
        }

        ((AdView) container.getChildAt(0)).getAdListener().onAdOpened();
        // Two show rounds each registered the listener, yet one onAdOpened must add exactly one
        // "click AM".
        assertEquals(1, Collections.frequency(heard, "click AM"));
    }
}
