/*
 * Keeps the battery features' settings in persistent storage, through static getters and setters
 * that hold no state of their own. Most values go through the enum-keyed store that BTSPFManager
 * provides, with each named accessor fixing one key and, where it passes one, a default.
 * Package-name sets live in three separate SharedPreferences files: "white_list", "black_white"
 * and "killed_app". Every list edit follows the same steps: read the stored set, change a copy,
 * and write the whole set back with apply().
 */
package com.soltavex.greenbattery.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.data.BTSPFManager;
import com.soltavex.greenbattery.data.SharedPrefsStore;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Has no fields, so each call goes to storage again, and a value one caller sets is what the next
 * getter reads.
 */
public class BatterySettings {
    /**
     * Defaults to true, so system consumers stay hidden until this is set to false.
     */
    public static boolean isHideSystemConsumptionApp() {
        return getBooleanValue(BTSPFManager.EnumBattery.HIDE_SYSTEM_CONSUMPTION_APP, true);
    }

    /**
     * Defaults to false when the key was never written.
     */
    public static boolean isInLowPowerLongLife() {
        return getStore().getBoolean(BTSPFManager.EnumBattery.IN_LOW_POWER_LONG_LIFE, false);
    }

    public static void setStringValue(BTSPFManager.EnumBattery key, String value) {
        getStore().putString(key, value);
    }

    public static String getStringValue(BTSPFManager.EnumBattery key) {
        return getStore().getString(key);
    }

    public static void setCurrentVersionCode(int value) {
        setIntValue(BTSPFManager.EnumBattery.CURRENT_VERSIONCODE, value);
    }

    /**
     * Read-modify-write of the whole set. Removing a name that is not present still rewrites the
     * same set.
     */
    public static void removeFromWhiteList(String packageName) {
        HashSet<String> set = getWhiteList();
        set.remove(packageName);
        saveWhiteList(set);
    }

    public static void setShowLockScreen(boolean value) {
        getStore().putBoolean(BTSPFManager.EnumBattery.SHOW_LOCK_SCREEN, value);
    }

    public static void setOnekeyTime(long value) {
        getStore().putLong(BTSPFManager.EnumBattery.ONEKEY_TIME, value);
    }

    public static void setLastOptimizeCompleteTime(long time) {
        setLongValue(BTSPFManager.EnumBattery.last_optimize_complete_time, time);
    }

    /**
     * Uses the store's one-argument getInt, so the value returned for a missing key is whatever
     * that overload supplies.
     */
    public static int getCurrentVersionCode() {
        return getIntValue(BTSPFManager.EnumBattery.CURRENT_VERSIONCODE);
    }

    /**
     * Defaults to 0 when unset.
     */
    public static int getDeepSaveFirstSave() {
        return getStore().getInt(BTSPFManager.EnumBattery.DEEP_SAVE_FIRST_SAVE, 0);
    }

    public static String getForceStopText() {
        return getStringValue(BTSPFManager.EnumBattery.FORCE_STOP_TEXT);
    }

    /**
     * The one-argument getLong leaves the missing-key default to the store, unlike
     * getLastDeepkillCompleteTime, which passes 0L explicitly.
     */
    public static long getLastRedDotClick() {
        return getStore().getLong(BTSPFManager.EnumBattery.LAST_RED_DOT_CLICK);
    }

    public static long getLastDeepkillCompleteTime() {
        return getStore().getLong(BTSPFManager.EnumBattery.last_deepkill_complete_time, 0L);
    }

    public static long getLastModeBeforeLl() {
        return getStore().getLong(BTSPFManager.EnumBattery.LAST_MODE_BEFORE_LL);
    }

    public static long getOnekeyTime() {
        return getStore().getLong(BTSPFManager.EnumBattery.ONEKEY_TIME);
    }

    public static long getLastOptimizeCompleteTimeValue() {
        return getLongValue(BTSPFManager.EnumBattery.last_optimize_complete_time, 0L);
    }

    /**
     * Returns whatever the store hands back for this key. setLockScreenList writes the same key.
     */
    public static Set<String> getLockScreenList() {
        return getStore().getStringSet(BTSPFManager.EnumBattery.LOCK_SCREEN_LIST);
    }

    /**
     * Boxed only by autoboxing the store's boolean, so with this code it is never null.
     */
    public static Boolean getLowPowerNotificationClear() {
        return getStore().getBoolean(BTSPFManager.EnumBattery.LOW_POWER_NOTIFICATION_CLEAR, false);
    }

    /**
     * The "killed_app" file holds one set under a key of the same name. It returns an empty set
     * before saveKilledApps has run or after clearKilledApps.
     */
    public static Set<String> getKilledApps() {
        return BTApplication.getInstance().getSharedPreferences("killed_app", Context.MODE_PRIVATE).getStringSet("killed_app", new HashSet<>());
    }

    public static int getOptimizedSavedTime() {
        return getStore().getInt(BTSPFManager.EnumBattery.optimized_saved_time);
    }

    public static boolean isShowLockScreen() {
        return getStore().getBoolean(BTSPFManager.EnumBattery.SHOW_LOCK_SCREEN, false);
    }

    /**
     * Defaults to true, so the low-power notification is on until it is turned off.
     */
    public static boolean isLowPowerNotification() {
        return getStore().getBoolean(BTSPFManager.EnumBattery.LOW_POWER_NOTIFICATION, true);
    }

    /**
     * Every enum-keyed accessor goes through here, and the BTSPFManager singleton is looked up on
     * each call.
     */
    private static SharedPrefsStore<BTSPFManager.EnumBattery> getStore() {
        return BTSPFManager.getInstance().batteryPrefs;
    }

    /**
     * Copies the stored set into a new list. Because the source is a HashSet, the list order is
     * not defined.
     */
    public static ArrayList<String> getBlackWhiteList() {
        return new ArrayList<>(getBlackWhitePrefs().getStringSet("black_white", new HashSet<String>()));
    }

    /**
     * Returns a fresh copy, because Android forbids changing the set that getStringSet returns.
     * Callers may edit the result and pass it to saveWhiteList.
     */
    public static HashSet<String> getWhiteList() {
        return new HashSet<String>(getWhiteListPrefs().getStringSet("white_list", new HashSet<String>()));
    }

    private static SharedPreferences getWhiteListPrefs() {
        return BTApplication.getInstance().getSharedPreferences("white_list", Context.MODE_PRIVATE);
    }

    /**
     * Defaults to true when unset.
     */
    public static boolean isResidentNotificationBar() {
        return getStore().getBoolean(BTSPFManager.EnumBattery.RESIDENT_NOTIFICATION_BAR, true);
    }

    public static boolean getBooleanValue(BTSPFManager.EnumBattery key, boolean defValue) {
        return getStore().getBoolean(key, defValue);
    }

    public static void setBooleanValue(BTSPFManager.EnumBattery key, boolean value) {
        getStore().putBoolean(key, value);
    }

    public static void setLastRedDotClick(long time) {
        getStore().putLong(BTSPFManager.EnumBattery.LAST_RED_DOT_CLICK, time);
    }

    public static void setOptimizedSavedTime(int time) {
        setIntValue(BTSPFManager.EnumBattery.optimized_saved_time, time);
    }

    public static void setLowPowerNotification(boolean value) {
        getStore().putBoolean(BTSPFManager.EnumBattery.LOW_POWER_NOTIFICATION, value);
    }

    public static void setResidentNotificationBar(boolean value) {
        setBooleanValue(BTSPFManager.EnumBattery.RESIDENT_NOTIFICATION_BAR, value);
    }

    /**
     * Differs from getIntValue only in that the caller chooses the missing-key default.
     */
    public static int getIntValueOrDefault(BTSPFManager.EnumBattery key, int defValue) {
        return getStore().getInt(key, defValue);
    }

    public static void setIntValue(BTSPFManager.EnumBattery key, int value) {
        getStore().putInt(key, value);
    }

    /**
     * The source list came from a set, so it holds no duplicates, and remove drops the only copy.
     * A name not in the list leaves it unchanged.
     */
    public static void removeFromBlackWhiteList(String packageName) {
        ArrayList<String> list = getBlackWhiteList();
        list.remove(packageName);
        getBlackWhitePrefs().edit().putStringSet("black_white", new HashSet<>(list)).apply();
    }

    private static SharedPreferences getBlackWhitePrefs() {
        return BTApplication.getInstance().getSharedPreferences("black_white", Context.MODE_PRIVATE);
    }

    public static void setForceStopText(String text) {
        setStringValue(BTSPFManager.EnumBattery.FORCE_STOP_TEXT, text);
    }

    public static long getCurrentModeId() {
        // Missing-key default comes from the store's one-argument getLong.
        return getStore().getLong(BTSPFManager.EnumBattery.CURRENT_MODE_ID);
    }

    public static int getIntValue(BTSPFManager.EnumBattery key) {
        return getStore().getInt(key);

    }

    public static void setLongValue(BTSPFManager.EnumBattery key, long value) {
        getStore().putLong(key, value);
    }

    public static void setLastDeepkillCompleteTime(long time) {
        setLongValue(BTSPFManager.EnumBattery.last_deepkill_complete_time, time);
    }

    public static void setLastModeBeforeLl(long modeId) {
        getStore().putLong(BTSPFManager.EnumBattery.LAST_MODE_BEFORE_LL, modeId);
    }

    public static String getConfirmText() {
        return getStringValue(BTSPFManager.EnumBattery.CONFIRM_TEXT);
    }

    public static long getLongValue(BTSPFManager.EnumBattery key, long defValue) {
        return getStore().getLong(key, defValue);
    }

    /**
     * Adding a name that is already present makes the list hold it twice, but the conversion back
     * to a HashSet collapses it. Repeated adds therefore store it once.
     */
    public static void addToBlackWhiteList(String packageName) {
        ArrayList<String> list = getBlackWhiteList();
        list.add(packageName);
        getBlackWhitePrefs().edit().putStringSet("black_white", new HashSet<>(list)).apply();
    }

    public static void setDeepSaveFirstSave(int val) {
        setIntValue(BTSPFManager.EnumBattery.DEEP_SAVE_FIRST_SAVE, val);
    }

    public static void setConfirmText(String value) {
        setStringValue(BTSPFManager.EnumBattery.CONFIRM_TEXT, value);
    }

    /**
     * Stores the given set as the whole white list. apply() updates the in-memory preferences at
     * once and writes to disk in the background.
     */
    public static void saveWhiteList(HashSet<String> set) {
        getWhiteListPrefs().edit().putStringSet("white_list", set).apply();
    }

    public static void setLowPowerNotificationClear(boolean clear) {
        getStore().putBoolean(BTSPFManager.EnumBattery.LOW_POWER_NOTIFICATION_CLEAR, clear);
    }

    public static void setModeEntranceClicked(boolean clicked) {
        getStore().putBoolean(BTSPFManager.EnumBattery.MODE_ENTRANCE_CLICKED, clicked);
    }

    public static void addToWhiteList(String packageName) {
        HashSet<String> set = getWhiteList();
        set.add(packageName);
        saveWhiteList(set);
    }

    /**
     * Both the alert counter and the alert time below default to 0 when unset.
     */
    public static int getAlertCount() {
        return getIntValueOrDefault(BTSPFManager.EnumBattery.ALERT_COUNT, 0);
    }

    public static long getAlertTime() {
        return getLongValue(BTSPFManager.EnumBattery.ALERT_TIME, 0L);
    }

    public static void setCurrentModeId(long modeId) {
        getStore().putLong(BTSPFManager.EnumBattery.CURRENT_MODE_ID, modeId);
    }

    public static void setInLowPowerLongLife(boolean inLowPower) {
        getStore().putBoolean(BTSPFManager.EnumBattery.IN_LOW_POWER_LONG_LIFE, inLowPower);
    }

    /**
     * Replaces the whole stored set rather than merging with it. Duplicate package names collapse,
     * and an empty list stores an empty set.
     */
    public static void saveKilledApps(List<AppPackageInfo> packageInfos) {
        HashSet<String> set = new HashSet<>();
        for (AppPackageInfo info : packageInfos) {
            set.add(info.packageName);
        }
        BTApplication.getInstance().getSharedPreferences("killed_app", Context.MODE_PRIVATE).edit().putStringSet("killed_app", set).apply();
    }

    public static void setAlertCount(int alertCount) {
        setIntValue(BTSPFManager.EnumBattery.ALERT_COUNT, alertCount);
    }

    /**
     * Defaults to 0 when unset.
     */
    public static int getAdTimes() {
        return getIntValueOrDefault(BTSPFManager.EnumBattery.AD_TIMES, 0);
    }

    /**
     * clear() empties the entire "killed_app" file, not just its one key.
     */
    public static void clearKilledApps() {
        BTApplication.getInstance().getSharedPreferences("killed_app", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void setLockScreenList(Set<String> list) {
        getStore().putStringSet(BTSPFManager.EnumBattery.LOCK_SCREEN_LIST, list);
    }

    public static void setHideSystemConsumptionApp(boolean hideSystemConsumptionApp) {
        setBooleanValue(BTSPFManager.EnumBattery.HIDE_SYSTEM_CONSUMPTION_APP, hideSystemConsumptionApp);
    }

    public static void setAlertTime(long alertTime) {
        setLongValue(BTSPFManager.EnumBattery.ALERT_TIME, alertTime);
    }

    public static void setAdTimes(int adTimes) {
        setIntValue(BTSPFManager.EnumBattery.AD_TIMES, adTimes);
    }
}
