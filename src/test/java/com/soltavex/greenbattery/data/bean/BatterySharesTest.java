package com.soltavex.greenbattery.data.bean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.soltavex.greenbattery.Host;
import com.soltavex.greenbattery.service.AppPowerDataAdapter.AppPowerInfo;
import com.soltavex.greenbattery.service.PowerDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Issue 5: BatteryInfo's per-app shares, as PowerDataLoader hands them to the consumption screen. */
@RunWith(RobolectricTestRunner.class)
public class BatterySharesTest {

    @Test
    public void sharesOfTheListedAppsSumTo100AndTinyOnesAreDropped() {
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.USAGE_STATS_SERVICE));
        long now = System.currentTimeMillis();
        Map<String, Long> foreground = Map.of("com.example.maps", 750_000L, "com.example.mail", 249_950L,
                "com.example.clock", 50L); // 0.005 %, under PowerDataLoader's threshold of 0.01 %
        foreground.forEach((pkg, ms) -> usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(pkg).setTotalTimeInForeground(ms)
                        .setFirstTimeStamp(now - 3600_000).setLastTimeStamp(now - 60_000).build()));

        List<AppPowerInfo> result = new ArrayList<>();
        new PowerDataLoader(new PowerDataLoader.PowerDataCallback() {
            @Override
            public void onProgress() {
            }

            @Override
            public void onResult(ArrayList<AppPowerInfo> infos) {
                result.addAll(infos);
            }
        }).executeOnExecutor(Runnable::run);
        Host.idle();

        Map<String, Double> shares = new HashMap<>();
        result.forEach(info -> shares.put(info.getPackageName(), info.getPower()));
        assertEquals(2, shares.size());
        assertEquals(75.004, shares.get("com.example.maps"), 0.001);
        assertEquals(100.0, shares.get("com.example.maps") + shares.get("com.example.mail"), 1e-9);
    }
}
