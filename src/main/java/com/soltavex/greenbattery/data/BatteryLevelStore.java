/*
 * Stores long battery values under caller-chosen string keys in the "battery_level" preference
 * file, opening that store on first use.
 */
package com.soltavex.greenbattery.data;

/**
 * 将电量数据保存在 battery_level 偏好文件中
 */
public class BatteryLevelStore {
    private static SharedPrefsStore<String> prefs;

    private static SharedPrefsStore<String> getPrefs() {
        if (prefs == null) {
            prefs = new SharedPrefsStore<>("battery_level");
        }

        return prefs;
    }

    public static void putBatteryLevel(String key, long level) {
        getPrefs().putLong(key, level);
    }

    public static long getBatteryLevel(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }
}
