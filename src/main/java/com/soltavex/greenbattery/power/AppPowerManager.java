/*
 * Keeps one shared, static list of per-app power entries that a PowerDataLoader fills.
 * refreshAppPowerList starts the loader. Its callback empties the list, adds each entry whose
 * package name is not ignored, marks system apps and this app's own package as selected, and
 * schedules another refresh 15 minutes later. getSortedAppPowerList reads the same list and
 * returns the unselected entries, highest power first.
 */
package com.soltavex.greenbattery.power;

import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.service.AppPowerDataAdapter;
import com.soltavex.greenbattery.service.PowerDataLoader;
import com.soltavex.greenbattery.utils.DeviceSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppPowerManager {

    private static ArrayList<AppPowerDataAdapter.AppPowerInfo> appPowerList = new ArrayList<>();

    /**
     * Matched by whole-string equality through contains, so only package names exactly equal to an
     * entry are skipped.
     */
    private final static ArrayList<Object> ignoredPackages = new ArrayList<>();

    static {
        ignoredPackages.add("system");
        ignoredPackages.add(".dataservices");
    }

    public static ArrayList<AppPowerDataAdapter.AppPowerInfo> getAppPowerList() {
        return appPowerList;
    }

    /**
     * Builds a new list, so callers can reorder it without touching the shared one; a null or
     * empty shared list gives an empty result. Example: unselected powers 3.0, 7.5 and 1.2 come
     * back as 7.5, 3.0, 1.2, because the comparator passes item2 first.
     */
    public static ArrayList<AppPowerDataAdapter.AppPowerInfo> getSortedAppPowerList() {
        ArrayList<AppPowerDataAdapter.AppPowerInfo> tmpList = new ArrayList<>();
        if (appPowerList != null && !appPowerList.isEmpty()) {
            for (AppPowerDataAdapter.AppPowerInfo info : appPowerList) {
                if (!info.isSelected()) {
                    tmpList.add(info);
                }
            }
        }
        Collections.sort(tmpList, new Comparator<AppPowerDataAdapter.AppPowerInfo>() {
            @Override
            public int compare(AppPowerDataAdapter.AppPowerInfo item1, AppPowerDataAdapter.AppPowerInfo item2) {
                return Double.compare(item2.getPower(), item1.getPower());
            }
        });
        return tmpList;
    }

    public static void refreshAppPowerList() {
        new PowerDataLoader(new PowerDataLoader.PowerDataCallback() {
            @Override
            public void onResult(ArrayList<AppPowerDataAdapter.AppPowerInfo> list) {
                // Returning here skips the reschedule below, so no further automatic refresh
                // follows from this load.
                if (list==null){
                    return;
                }
                if (appPowerList == null) {
                    appPowerList = new ArrayList<>();
                } else if (!appPowerList.isEmpty()) {
                    appPowerList.clear();
                }
                for (AppPowerDataAdapter.AppPowerInfo info : list) {
                    if (ignoredPackages.contains(info.getPackageName())) {
                        continue;
                    }

                    // Every entry that is not ignored is added before its flag is set, so selected
                    // entries stay in the shared list and only drop out of the sorted view.
                    appPowerList.add(info);

                    boolean isSystemApp = DeviceSettings.isSystemApp(info.getPackageName(), BTApplication.getInstance());
                    String packageName = info.getPackageName();
                    if (isSystemApp || ("com.soltavex.greenbattery".equals(packageName))) {
                        info.setSelected(true);
                    } else {
                        info.setSelected(false);
                    }
                }

                // 15*60*1000 = 900000 ms. Every call to refreshAppPowerList starts its own chain
                // of refreshes on a new executor, shut down so that its thread ends once the task
                // has run.
                ScheduledExecutorService refreshExecutor = Executors.newSingleThreadScheduledExecutor();
                refreshExecutor.schedule(new RefreshTask(),15*60*1000,TimeUnit.MILLISECONDS);
                refreshExecutor.shutdown();
            }

            @Override
            public void onProgress() {

            }
        }).execute();
    }

    public static void setAppPowerList(ArrayList<AppPowerDataAdapter.AppPowerInfo> appPowerList) {
        AppPowerManager.appPowerList = appPowerList;
    }

    /**
     * Used only as a Runnable for the executor. Each run starts a new load, and that load's result
     * schedules the next run.
     */
    private static class RefreshTask extends TimerTask {
        @Override
        public void run() {
            AppPowerManager.refreshAppPowerList();
        }
    }
}
