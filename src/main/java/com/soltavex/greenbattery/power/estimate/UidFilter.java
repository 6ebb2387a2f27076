/*
 * Lets estimateTotalPower leave a uid out: true excludes its power.
 */
package com.soltavex.greenbattery.power.estimate;

import android.os.BatteryStats;

public interface UidFilter {

    public boolean isExcluded(BatteryStats.Uid uid);
}
