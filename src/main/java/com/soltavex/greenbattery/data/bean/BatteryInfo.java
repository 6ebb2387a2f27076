package com.soltavex.greenbattery.data.bean;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-app battery shares. The battery statistics are closed to apps from Android 4.4 on, so the
 * shares are estimated from what the OS does give an app: each package's foreground time over the
 * last day from UsageStatsManager (API 21+, needs usage access; nothing is listed without it).
 */
public class BatteryInfo {
    private final Context context;
    /** Smallest share, in percent, that is listed. */
    private double threshold;

    public BatteryInfo(Context context) {
        this.context = context;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    /**
     * One item per package with foreground time. Packages whose share of all foreground time is
     * below the threshold are dropped; each listed item's power is its percentage of the listed
     * packages' time, so the listed shares sum to 100.
     */
    public List<AppUsageItem> getAppUsageItems() {
        List<AppUsageItem> items = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return items;
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - DateUtils.DAY_IN_MILLIS, now);

        Map<String, Long> foreground = new HashMap<>();
        long total = 0;
        for (UsageStats usage : stats) {
            long time = usage.getTotalTimeInForeground();
            if (time <= 0) {
                continue;
            }
            Long sum = foreground.get(usage.getPackageName());
            foreground.put(usage.getPackageName(), sum == null ? time : sum + time);
            total += time;
        }

        long listedTotal = 0;
        for (Map.Entry<String, Long> entry : foreground.entrySet()) {
            if (entry.getValue() * 100.0 / total >= threshold) {
                listedTotal += entry.getValue();
            }
        }
        for (Map.Entry<String, Long> entry : foreground.entrySet()) {
            if (entry.getValue() * 100.0 / total < threshold) {
                continue;
            }
            double share = entry.getValue() * 100.0 / listedTotal;
            AppUsageItem item = new AppUsageItem(context, entry.getKey(), share);
            item.setPower(share);
            items.add(item);
        }
        return items;
    }

    public enum DrainType {
        APP,
        KERNEL,
        MEDIASERVER
    }
}
