/*
 * Both static log overloads have empty bodies, so calling them does nothing.
 */
package com.soltavex.greenbattery.utils;

public class ErrorLog {

    public static void log(String s) {
    }

    public static void log(String tag, String s) {
    }
}
