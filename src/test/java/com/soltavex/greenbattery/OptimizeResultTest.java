/*
 * Opens OptimizeResultAdActivity with a saved_minutes extra and steps the paused frame clock
 * through three seconds of animation. It then checks the shown saving, the native ad in its
 * container, the moved label and the close button. The controller field is set by the test and
 * torn down in leave.
 */
package com.soltavex.greenbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltavex.greenbattery.activity.optimize.OptimizeResultAdActivity;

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

/** The optimize result page OptimizeResultAdActivity, opened with saved_minutes (its family ad: FamilyAdTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OptimizeResultTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<OptimizeResultAdActivity> controller;

    @Before
    public void device() {
        // With the Choreographer paused, animations move only when Host.idleFor advances the
        // clock.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void leave() {
        // Tears down the activity so its animations and ad views do not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void showsTheSavedTimeAndTheNativeAdThenCloses() {
        // 125 minutes is 2 h and 5 min, shown as "2h 05m" with the minutes padded to two digits.
        Intent intent = new Intent(app, OptimizeResultAdActivity.class).putExtra("saved_minutes", 125);
        controller = Robolectric.buildActivity(OptimizeResultAdActivity.class, intent).setup();
        OptimizeResultAdActivity page = controller.get();
        // Thirty steps of 100 ms give 3 s in frame-sized increments.
        for (int ms = 0; ms < 3000; ms += 100) Host.idleFor(100); // entrance, the ad at 1.4 s, its move

        assertEquals("Battery life extended by", ((TextView) page.findViewById(R.id.extend_time)).getText().toString());
        assertEquals("2h 05m", ((TextView) page.findViewById(R.id.time)).getText().toString());
        ViewGroup ad = page.findViewById(R.id.ad_container);
        assertEquals(1, ad.getChildCount());
        assertEquals("the AdMob template holds the ad", 1, ((ViewGroup) ad.findViewById(R.id.native_ad_container)).getChildCount());
        int[] label = new int[2];
        page.findViewById(R.id.extend_time).getLocationInWindow(label); // moved up for the ad
        // The label's top must sit at or below the close button's height.
        assertTrue("below the title bar", label[1] >= page.findViewById(R.id.close).getHeight());
        page.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
    }
}
