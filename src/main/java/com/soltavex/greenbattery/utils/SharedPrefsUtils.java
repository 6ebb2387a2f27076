/*
 * Reads and writes typed values in the app's private SharedPreferences files. The two-argument
 * overloads use a file named after the app package, captured once when the class loads, so
 * BTApplication.getInstance() must already work by then. Writes choose the editor method from the
 * value's runtime type and save with apply; reads choose the getter from the default's runtime
 * type.
 */
package com.soltavex.greenbattery.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltavex.greenbattery.base.BTApplication;

import java.util.Set;

/**
 * SharedPreferences工具
 */

public class SharedPrefsUtils {

    private static final String packageName = BTApplication.getInstance().getPackageName();

    /**
     * 获取xml文件对象
     */
    public static SharedPreferences getPreferences(String name) {
        return BTApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 存储值
     */
    public static void putValue(String key, Object value) {
        putValue(getPreferences(packageName), key, value);
    }

    public static <T> T getValue(String key, T defaultValue) {
        return getValue(getPreferences(packageName), key, defaultValue);
    }

    public static void putValue(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            // Set values are stored as string sets, so their elements are expected to be Strings.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Any other type, including a null value, throws before anything is written.
            throw new RuntimeException("未知类型,无法存储");
        }

        editor.apply();
    }

    /**
     * The default's type decides which stored type is read: getValue(sp, "ShowOpenAds", false)
     * returns the saved Boolean or false. If the key holds a different type, the SharedPreferences
     * getter throws ClassCastException.
     */
    public static <T> T getValue(SharedPreferences sp, String key, T defaultVal) {
        if (defaultVal instanceof String) {
            return (T) sp.getString(key, (String) defaultVal);
        } else if (defaultVal instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultVal));
        } else if (defaultVal instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultVal));
        } else if (defaultVal instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) defaultVal));
        } else if (defaultVal instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultVal));
        } else if (defaultVal instanceof Set) {
            return (T) sp.getStringSet(key, (Set<String>) defaultVal);
        } else {
            // A null default or an unsupported type returns null without reading the file.
            return null;
        }
    }

}
