package com.soltavex.greenbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.ad.AdCache;
import com.library.ad.data.bean.PlaceConfig;
import com.library.ad.data.bean.RequestConfig;
import com.soltavex.greenbattery.activity.optimize.OptimizeResultAdActivity;
import com.soltavex.greenbattery.ad.nq.NqFamilyOptimizeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** J5: the optimize result page OptimizeResultAdActivity, opened with saved_minutes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OptimizeResultTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<OptimizeResultAdActivity> controller;

    @Before
    public void device() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    private OptimizeResultAdActivity open(int savedMinutes) {
        Intent intent = new Intent(app, OptimizeResultAdActivity.class).putExtra("saved_minutes", savedMinutes);
        controller = Robolectric.buildActivity(OptimizeResultAdActivity.class, intent).setup();
        OptimizeResultAdActivity page = controller.get();
        for (int ms = 0; ms < 3000; ms += 100) Host.idleFor(100); // entrance, the ad at 1.4 s, its move
        return page;
    }

    @Test
    public void showsTheSavedTimeAndTheNativeAdThenCloses() {
        OptimizeResultAdActivity page = open(125);

        assertEquals("Battery life extended by", ((TextView) page.findViewById(R.id.extend_time)).getText().toString());
        assertEquals("2h 05m", ((TextView) page.findViewById(R.id.time)).getText().toString());
        ViewGroup ad = page.findViewById(R.id.ad_container);
        assertEquals(1, ad.getChildCount());
        page.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void familyAdWhenTheNetworksHaveNoFill() {
        // an ad "1" left in the cache by an earlier screen is shown first: use it up
        for (int i = 0; i < 5 && AdCache.hasCache("1"); i++) new AdCache("1").show(new LinearLayout(app));
        Map<String, PlaceConfig> places = ReflectionHelpers.getStaticField(AdCache.class, "placeConfigs");
        for (RequestConfig request : places.get("1").adList) request.unitId = ""; // the stand-ins' no fill

        OptimizeResultAdActivity page = open(30);

        ViewGroup ad = page.findViewById(R.id.ad_container);
        assertTrue(ad.getChildAt(0) instanceof NqFamilyOptimizeView);
    }
}
