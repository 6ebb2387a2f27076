/*
 * Queries the package manager for the installed package list and for whether a given package, or
 * the Play Store package, is installed and enabled. A missing package yields false rather than an
 * exception.
 */
package com.soltavex.greenbattery.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
    public static boolean isPackageEnabled(Context context, String pkgName) {
        ApplicationInfo applicationInfo;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false; an installed but disabled package also gives false.
            applicationInfo = context.getPackageManager().getPackageInfo(pkgName, 0).applicationInfo;
            return applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static List<PackageInfo> getInstalledPackages(Context context) {
        List<PackageInfo> packageList = new ArrayList<>();
        // Any exception from the query is printed and the empty list made above is returned
        // instead.
        try {
            packageList = context.getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageList;
    }


    public static boolean isPlayStoreEnabled(Context context) {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager().getPackageInfo("com.android.vending", 0).applicationInfo;
            return applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
