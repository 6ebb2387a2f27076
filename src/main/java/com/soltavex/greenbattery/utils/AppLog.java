/*
 * Logging helpers that take a message and an optional tag; every body is empty, so calls have no
 * effect and their strings are discarded.
 */
package com.soltavex.greenbattery.utils;

public class AppLog {
    public static void logDebug(String string) {
    }

    public static void logDebug(String tag, String string) {
    }

    public static void logInfo(String s) {
    }

    public static void logInfo(String tag, String s) {
    }

    public static void logWarning(String s) {
    }

    public static void logWarning(String tag, String s) {
    }
}
