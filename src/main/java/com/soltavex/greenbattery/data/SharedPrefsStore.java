/*
 * Wraps one private SharedPreferences file, opened by name through the application instance, with
 * typed getters and putters. Every key becomes its preference name through toString, so any key
 * type works while its string form stays stable, and a null key throws. Getters without a default
 * return 0 or the empty string for a missing key. Each write is committed with apply, which
 * updates the in-memory values at once and writes to disk in the background.
 */
package com.soltavex.greenbattery.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltavex.greenbattery.base.BTApplication;

import java.util.HashSet;
import java.util.Set;

public class SharedPrefsStore<T> {
    private SharedPreferences sharedPrefs;

    /**
     * Package-private, so stores can only be created by classes in this package.
     */
    SharedPrefsStore(String name) {
        sharedPrefs = BTApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The Boolean default is unboxed for SharedPreferences, so a null defValue throws.
     */
    public Boolean getBoolean(T key, Boolean defValue) {
        return sharedPrefs.getBoolean(key.toString(), defValue);
    }

    public long getLong(T key) {
        return getLong(key, 0);
    }

    public String getString(T key) {
        return getString(key, "");
    }

    /**
     * The returned set belongs to SharedPreferences; change a copy and store it with
     * putStringSet.
     */
    public Set<String> getStringSet(T key) { return sharedPrefs.getStringSet(key.toString(), new HashSet<String>()); }

    public int getInt(T key, int defValue) {
        return sharedPrefs.getInt(key.toString(), defValue);
    }

    public void putBoolean(T key, Boolean value) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(key.toString(), value);
        editor.apply();
    }

    public int getInt(T key) {
        return getInt(key, 0);
    }

    /**
     * Reading a key that was stored with a different type throws ClassCastException from
     * SharedPreferences.
     */
    public long getLong(T key, long defValue) {
        return sharedPrefs.getLong(key.toString(), defValue);
    }

    public String getString(T key, String defValue) {
        return sharedPrefs.getString(key.toString(), defValue);
    }



    /**
     * Each put opens its own editor, so separate puts are separate writes rather than one batch.
     */
    public void putInt(T key, int value) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(key.toString(), value);
        editor.apply();
    }

    public void putStringSet(T key, Set<String> value) {
        sharedPrefs.edit().putStringSet(key.toString(), value).apply();
    }

    public void putLong(T key, long value) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putLong(key.toString(), value);
        editor.apply();
    }

    public void putString(T key, String value) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key.toString(), value);
        editor.apply();
    }
}
