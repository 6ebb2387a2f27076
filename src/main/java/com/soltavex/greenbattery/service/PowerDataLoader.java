/*
 * Loads a list of per-app power figures off the main thread and hands it to a callback.
 * doInBackground picks a source by platform level. On KitKat and later, a BatteryInfo with a 0.01
 * threshold supplies package names and power directly. On older levels, raw battery stats are read
 * and every uid is fed through a collector that turns each app's power into a percentage of the
 * total. onPostExecute then passes the list, which can be null on the older path, to the listener
 * on the main thread.
 */
package com.soltavex.greenbattery.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.BatteryStats;
import android.os.Build;
import android.os.SystemClock;

import com.android.internal.os.BatteryStatsImpl;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.data.bean.AppUsageItem;
import com.soltavex.greenbattery.data.bean.BatteryInfo;
import com.soltavex.greenbattery.power.estimate.PowerStatsCalculator;
import com.soltavex.greenbattery.power.estimate.UidFilter;

import java.util.ArrayList;
import java.util.List;

public class PowerDataLoader extends AsyncTask<Void, Void, ArrayList<AppPowerDataAdapter.AppPowerInfo>> {
    private final Context appContext;
    private PowerDataCallback listener;

    public PowerDataLoader(PowerDataCallback callback) {
        this.appContext = BTApplication.getInstance();
        this.listener = callback;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        if (listener != null) {
            listener.onProgress();
        }
    }

    @Override
    protected ArrayList<AppPowerDataAdapter.AppPowerInfo> doInBackground(Void... params) {
        return loadPowerData();
    }

    @Override
    protected void onPostExecute(ArrayList<AppPowerDataAdapter.AppPowerInfo> appPowerInfos) {
        // Runs on the main thread after doInBackground; with no listener the result is simply
        // dropped.
        if (listener != null) {
            listener.onResult(appPowerInfos);
        }
    }

    /**
     * Each call builds a fresh source, so nothing is cached between runs of the task.
     */
    private ArrayList<AppPowerDataAdapter.AppPowerInfo> loadPowerData() {
        PowerSource powerSource;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            powerSource = new BatteryInfoPowerSource();
        } else {
            powerSource = new StatsPowerSource();
        }
        return powerSource.collect();
    }

    interface PowerSource {
        ArrayList<AppPowerDataAdapter.AppPowerInfo> collect();
    }

    private class BatteryInfoPowerSource implements PowerSource {
        @Override
        public ArrayList<AppPowerDataAdapter.AppPowerInfo> collect() {
            BatteryInfo batteryInfo = new BatteryInfo(appContext);
            batteryInfo.setThreshold(0.01);
            List<AppUsageItem> infos = batteryInfo.getAppUsageItems();
            ArrayList<AppPowerDataAdapter.AppPowerInfo> apps = new ArrayList<>();
            // Copies each usage item into an AppPowerInfo with the same package name and power
            // value; this path has no percentage step.
            for (AppUsageItem appItem : infos) {
                apps.add(new AppPowerDataAdapter.AppPowerInfo(appItem.getPackageName(), appItem.getPower()));
            }
            return apps;
        }
    }

    private class StatsPowerSource implements PowerSource {
        BatteryStatsImpl batteryStats;
        // stats type passed to the BatteryStats queries
        int statsType = 3;
        PackageManager packageManager;

        StatsPowerSource() {
            // Stats are read once, when the source is built; a null read makes collect return
            // null.
            batteryStats = PowerStatsCalculator.readBatteryStats();
            packageManager = appContext.getPackageManager();
        }

        @Override
        public ArrayList<AppPowerDataAdapter.AppPowerInfo> collect() {
            if (batteryStats == null) {
                // The callback then receives null rather than an empty list.
                return null;
            }

            // elapsedRealtime is in milliseconds, so multiplying by 1000 gives microseconds for
            // computeBatteryRealtime.
            final long rawRealTime = SystemClock.elapsedRealtime() * 1000;
            long batteryRealtime = batteryStats.computeBatteryRealtime(rawRealTime, statsType);

            UidPowerCollector uidPowerCollector = new UidPowerCollector(batteryRealtime);

            // The collector is passed here as the uid filter. Its totals and entries are filled
            // only through isExcluded calls made during this estimate, so computePercentages has
            // to come after it.
            PowerStatsCalculator.estimateTotalPower(appContext, batteryRealtime, batteryStats, statsType, uidPowerCollector);

            return uidPowerCollector.computePercentages();
        }

        /**
         * Used as a UidFilter only for its side effects: each query records the uid's power and
         * never excludes the uid.
         */
        class UidPowerCollector implements UidFilter {
            ArrayList<AppPowerDataAdapter.AppPowerInfo> results;
            long batteryRealtime;
            double maxPower = 0;
            double totalPower = 0;

            UidPowerCollector(long batteryRealtime) {
                this.results = new ArrayList<AppPowerDataAdapter.AppPowerInfo>();
                this.batteryRealtime = batteryRealtime;
            }

            @Override
            public boolean isExcluded(BatteryStats.Uid uid) {
                double power = PowerStatsCalculator.getUidPower(appContext, uid, batteryRealtime, batteryStats, statsType);

                // Every uid's power goes into the total, including uids that get no entry below,
                // so the percentages are shares of all measured power and need not sum to 100.
                totalPower += power;

                // Power at or below 1e-7 counts as none, so no entry is made for it.
                if (power <= 0.0000001) {
                    return false;
                }
                // A uid can map to several packages; only the first is used as the label, and a
                // uid with no package adds to the total without an entry.
                String[] packages = packageManager.getPackagesForUid(uid.getUid());
                if (packages != null && packages.length > 0) {
                    results.add(new AppPowerDataAdapter.AppPowerInfo(packages[0], power));
                }

                if (power - maxPower > 0.0000001) {
                    maxPower = power;
                }

                return false;
            }

            public ArrayList<AppPowerDataAdapter.AppPowerInfo> computePercentages() {
                // Rewrites each entry's power in place. For example, entries of 30 and 10 with a
                // total of 50 (the other 10 from a uid with no package) become 60 and 20.
                for (AppPowerDataAdapter.AppPowerInfo info : results) {
                    double percent = info.getPower() * 100.0 / totalPower;
                    info.setPower(percent);
                }

                return results;
            }
        }

    }

    /**
     * Receives the task's outcome; onResult runs on the main thread with the list from the chosen
     * source.
     */
    public interface PowerDataCallback {
        void onProgress();

        void onResult(ArrayList<AppPowerDataAdapter.AppPowerInfo> appPowerInfos);
    }
}
