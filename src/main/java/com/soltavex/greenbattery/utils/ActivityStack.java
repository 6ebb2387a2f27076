/*
 * Keeps one shared static list of activities so they can all be finished together. Callers push an
 * activity and remove it when it ends. finishAll calls finish on each in insertion order, then
 * empties the list.
 */
package com.soltavex.greenbattery.utils;

import java.util.ArrayList;
import java.util.List;

import com.soltavex.greenbattery.base.BaseButterKnifeActivity;

public class ActivityStack {
    private static List<BaseButterKnifeActivity> activities = new ArrayList<>();

    public static void push(BaseButterKnifeActivity activity) {
        activities.add(activity);
    }

    public static void remove(BaseButterKnifeActivity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (BaseButterKnifeActivity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
