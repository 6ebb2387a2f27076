/*
 * Wraps one app-private SharedPreferences file behind a lazily created, process-wide instance with
 * typed getters and putters. getDefault and getInstance share the single instance field, so the
 * first call fixes the file name and later calls return that object whatever name they pass.
 * Writes use apply, which updates memory at once and writes to disk in the background.
 */
package com.library.ad.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.library.ad.AdContextHolder;

/**
 * Helper to manage shared preferences.
 */
public class AdPreferences {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AdPreferences instance;

    private SharedPreferences prefs;

    private AdPreferences(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static AdPreferences getDefault() {
        return getInstance("ad_sdk");
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating one.
     */
    public static AdPreferences getInstance(String name) {
        if (instance == null) {
            synchronized (AdPreferences.class) {
                if (instance == null) {
                    instance = new AdPreferences(AdContextHolder.getContext(), name);
                }
            }
        }
        return instance;
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key) {
        // An absent key reads as 0.
        return prefs.getLong(key, 0);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public Integer getInt(String key, int value) {
        return prefs.getInt(key, value);
    }

    public Boolean getBoolean(String key, boolean value) {
        return prefs.getBoolean(key, value);
    }
}
