/*
 * Wraps one installed package by name and looks up its display label and icon from the system
 * package manager on demand. The manager is fetched once from the application object and shared by
 * every instance. The label is cached once found, while the icon is fetched again on every call.
 * Equality goes by package name alone.
 */
package com.soltavex.greenbattery.data.bean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.soltavex.greenbattery.base.BTApplication;

public class AppPackageInfo {
    public String packageName;
    private String label = "";
    private int uid;
    public boolean enabled = true;
    /**
     * Shared across all instances and filled lazily by whichever of getLabel or getIcon runs
     * first.
     */
    private static PackageManager packageManager = null;
    private Drawable icon;
    public AppPackageInfo(String pkg) {
        this.packageName = pkg;
    }


    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getLabel() {
        // An empty label means not yet found, so a package that failed to resolve is looked up
        // again on the next call.
        if(!label.isEmpty())
            return label;

        if (packageManager == null) {
            packageManager = BTApplication.getInstance().getPackageManager();
        }

        try {
            int flags = PackageManager.GET_META_DATA;
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, flags);
            label = packageManager.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }

        return label;
    }

    public Drawable getIcon() {
        if (packageManager == null) {
            packageManager = BTApplication.getInstance().getPackageManager();
        }

        try {
            icon = packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        // mutate() lets a caller alter the returned drawable without affecting others sharing its
        // state. With no icon ever loaded the result is null, which the callers check for.
        return icon == null ? null : icon.mutate();
    }

    public int getUid() {
        return uid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AppPackageInfo.class != o.getClass()) return false;

        AppPackageInfo that = (AppPackageInfo) o;

        // Instances with the same package name are equal even if their uid, enabled flag or icon
        // differ.
        return packageName.equals(that.packageName);

    }

    @Override
    public int hashCode() {
        int result = packageName.hashCode();
        result = result + getLabel().hashCode();
        return result;
    }

    @Override
    public String toString() {
        return getLabel()+"--"+packageName;
    }
}
