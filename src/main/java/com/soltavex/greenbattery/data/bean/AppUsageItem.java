/*
 * Describes one app's share of battery use for display: a usage percentage, an optional power
 * figure, and the label and icon of the app or uid behind it. Items built from a package name read
 * the label and icon straight from the package manager. Items built from a BatteryStats uid go
 * through applyUidInfo, which checks a per-item cache keyed by the uid. After that, resolveAppInfo
 * picks a label and icon among the packages sharing that uid and stores them in the cache. Items
 * sort by usage percentage.
 */
package com.soltavex.greenbattery.data.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.BatteryStats;

import java.util.HashMap;

public class AppUsageItem implements Comparable<AppUsageItem> {
    long cpuTime;
    long wakeLockTime;
    long wifiTime;
    long mobileTime;
    long audioTime;
    long videoTime;
    long flashlightTime;
    double powerShare;
    private double power;

    private final Context context;
    private BatteryStats.Uid uid;
    private double usagePercent;

    private String packageName;

    private String appLabel;
    private Drawable appIcon;
    private String iconPackageName;

    /**
     * Keyed by the uid written as a decimal string; being an instance field, it is shared only by
     * calls on this item.
     */
    private final HashMap<String, AppInfoCache> appInfoCache = new HashMap<>();


    AppUsageItem(Context context, String app, double percent) {
        this.context = context;
        this.usagePercent = percent;
        this.packageName = app;
        loadPackageInfo(app);
    }

    AppUsageItem(Context context, String app, int uid, double percent) {
        this.context = context;
        this.usagePercent = percent;
        this.packageName = app;
        loadPackageInfo(app);

    }

    public void setPower(double power) {
        this.power = power;
    }

    public String getPackageName() {
        return this.packageName;
    }


    public void setUsagePercent(double usagePercent) {
        this.usagePercent = usagePercent;
    }

    public double getUsagePercent() {
        return this.usagePercent;
    }

    public double getPower() {
        return power;
    }

    /**
     * 从大到小排序
     */
    @Override
    public int compareTo(AppUsageItem another) {
        // The arguments are swapped: for percentages 30 on this item and 70 on another,
        // Double.compare(70, 30) is positive, so this item sorts after the other.
        return Double.compare(another.getUsagePercent(), getUsagePercent());
    }

    private void loadPackageInfo(String packageName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(packageName, 0);// 0 means default
            this.appIcon = ai.loadIcon(pm);
            this.appLabel = ai.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // On an unknown package the label and icon keep their earlier values, which are null
            // after construction.
            e.printStackTrace();
        }
    }


    /**
     * 提取Uid的一些信息
     */
    private void applyUidInfo(BatteryStats.Uid uid) {
        int id = uid.getUid();

        String uidStr = Integer.toString(id);
        // A hit copies the cached label, icon and icon package and skips every package-manager
        // query.
        if (appInfoCache.containsKey(uidStr)) {
            AppInfoCache info = appInfoCache.get(uidStr);
            iconPackageName = info.packageName;
            appLabel = info.label;
            appIcon = info.icon;
            return;
        }

        PackageManager pm = context.getPackageManager();
        String[] packages = pm.getPackagesForUid(id);
        // A uid with no packages goes on to resolveAppInfo, which labels it with the uid number.
        if (packages == null) {
            if (id == 0) {
                BatteryInfo.DrainType drainType = BatteryInfo.DrainType.KERNEL;
            } else if ("mediaserver".equals(appLabel)) {
                BatteryInfo.DrainType drainType = BatteryInfo.DrainType.MEDIASERVER;
            }
        }

        resolveAppInfo();
    }

    private void resolveAppInfo() {
        PackageManager pm = context.getPackageManager();

        // Reads the uid field, so this.uid must be set before this runs; the uid constructor
        // assigns it before calling applyUidInfo.
        int id = uid.getUid();

        final Drawable defaultActivityIcon = pm.getDefaultActivityIcon();
        String[] packages = pm.getPackagesForUid(id);
        if (packages == null) {
            appLabel = Integer.toString(id);
            return;
        }

        int packageCount = packages.length;

        String[] packageLabels = new String[packageCount];
        // Each slot starts as the package name and is replaced by the label if one loads.
        System.arraycopy(packages, 0, packageLabels, 0, packages.length);

        // Convert package names to user-facing labels where possible
        for (int i = 0; i < packageLabels.length; i++) {
            try {
                ApplicationInfo ai = pm.getApplicationInfo(packageLabels[i], 0);
                CharSequence label = ai.loadLabel(pm);
                if (label != null) {
                    packageLabels[i] = label.toString();
                }

                if (ai.icon != 0) {
                    iconPackageName = packages[i];
                    appIcon = ai.loadIcon(pm);

                    // The loop stops at the first package with its own icon, so for packages a, b,
                    // c with an icon on b, slot c keeps its package name.
                    break;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        if (appIcon == null) {
            // Packages without their own icon get the system's default activity icon.
            appIcon = defaultActivityIcon;
        }

        if (packageCount == 1) {
            appLabel = packageLabels[0];
        } else {
            // For a shared uid the label comes from the first package whose shared-user label
            // resolves to text; if none does, appLabel keeps its previous value.
            for (String pkgName : packages) {
                try {
                    PackageInfo pi = pm.getPackageInfo(pkgName, 0);
                    if (pi.sharedUserLabel != 0) {
                        final CharSequence nm = pm.getText(pkgName, pi.sharedUserLabel, pi.applicationInfo);
                        if (nm != null) {
                            appLabel = nm.toString();
                            if (pi.applicationInfo.icon != 0) {
                                iconPackageName = pkgName;
                                appIcon = pi.applicationInfo.loadIcon(pm);
                            }
                            break;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }

        String uidStr = Integer.toString(uid.getUid());

        AppInfoCache info = new AppInfoCache();
        info.label = appLabel;
        info.icon = appIcon;
        info.packageName = iconPackageName;
        // The entry is stored even when the label is null.
        appInfoCache.put(uidStr, info);
    }

    static class AppInfoCache {
        String packageName;
        String label;
        Drawable icon;
    }


    AppUsageItem(Context context, BatteryInfo.DrainType type,
                 BatteryStats.Uid uid, double[] value) {
        this.context = context;
        if (value != null)
            this.usagePercent = value[0];
        this.uid = uid;
        // Without a uid no lookup runs, and the label and icon stay null.
        if (uid != null) {
            applyUidInfo(uid);
        }
    }
}
