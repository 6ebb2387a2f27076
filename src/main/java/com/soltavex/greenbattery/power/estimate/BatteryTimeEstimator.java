/*
 * Turns a battery level into estimated seconds until full or until empty, and formats minute
 * counts as hours and minutes. Charge time is a fixed rate per missing level point, plus extra
 * seconds above 90. Discharge time scales a base figure by level, after cutting that figure by the
 * current battery mode's savings of at most 50 percent.
 */
package com.soltavex.greenbattery.power.estimate;

import com.soltavex.greenbattery.data.bean.BatteryModeItem;
import com.soltavex.greenbattery.support.BatterySettings;

import org.litepal.LitePal;

/**
 * 返回当前状态可用时长，单位：秒
 */
public class BatteryTimeEstimator {

    /**
     * @param level in 1 ~ 100
     * @return 秒
     */
    public static int estimateDischargeSeconds(int level) {
        int seconds = computeBaseSeconds(false,level);

        if (seconds != -1){
            return seconds;
        }
        if(PowerStatsCalculator.readBatteryStats() == null){
            return 0;
        }

        return level*48*3600;
    }

    public static int estimateChargeSeconds(int level) {
        int seconds = computeBaseSeconds(true,level);

        if (seconds != -1){
            // Example: level 95 gives 5 * 183672 / 1000 = 918, plus 100 tail seconds, 1018 in all.
            return seconds + tailChargeSeconds(level);
        }else {
            seconds = (100-level)*4*3600/100;//四个小时充满
            return seconds + tailChargeSeconds(level);
        }
    }

    //00h 00m
    public static String formatHoursMinutes(int value){
        String format = "%sh %sm";
        // The input is taken as minutes: 135 becomes 8100 seconds, "2h 15m". Minutes get a leading
        // zero; hours do not.
        value = value * 60;

        int hours = value / 3600;
        int minutes = (value % 3600)/60;

        return String.format(format, hours, (minutes < 10 ? "0" + minutes : "" + minutes));
    }

    /**
     * @param isCharging 充电状态
     * @param level 电量，范围为1～100
     * @return 基数秒
     */
    private static int computeBaseSeconds(boolean isCharging,int level){
        if (isCharging){
            return (int) ((100 - level) * 183672L / 1000L);
        }

        final long DEFAULT_DISCHARGE_SECONDS = 1232125L;
        final long MIN_DISCHARGE_SECONDS = 613824L;
        long newDischargeSeconds = applyBatteryModeSavings(DEFAULT_DISCHARGE_SECONDS);
        if (newDischargeSeconds < MIN_DISCHARGE_SECONDS){
            newDischargeSeconds = MIN_DISCHARGE_SECONDS;
        }

        // Example: level 80 with 20 percent savings gives 1232125 - 246425 = 985700, times 80 over
        // 1000, 78856 seconds.
        return (int) (newDischargeSeconds*level/1000);
    }

    /**
     * 获取电池模式节省时间，节省时间最多占比50%
     * @param originalSeconds 原始时长
     * @return 计算过后的时长
     */
    private static long applyBatteryModeSavings(long originalSeconds) {
        BatteryModeItem modeItem = LitePal.find(BatteryModeItem.class, BatterySettings.getCurrentModeId());
        // p is the percentage taken off. With no mode found it stays 0 and the time is unchanged.
        // Example: Wi-Fi, auto sync and lightness 50 give 5 + 20 + 10 = 35.
        int p = 0;
        if (modeItem != null) {
            if (modeItem.isWifiOn()){
                p += 1*5;
            }
            if (modeItem.isAutoSync()){
                p += 4*5;
            }
            if (modeItem.isBluetoothOn()){
                p += 1*1;
            }
            if (modeItem.isMobileData()){
                p += 1*5;
            }
            if (modeItem.isVibraFeedbackOn()){
                p += 1*1;
            }
            if (modeItem.isVibraOn()){
                p += 1*1;
            }
            p += (modeItem.getScreenLightness()*20/100);
            p += (modeItem.getScreenTimeout()*5/600000);
        }
        p = Math.min(p, 50);
        return originalSeconds - p * originalSeconds / 100L;
    }

    /**
     * @param level in 1 ~ 100
     */
    private static int tailChargeSeconds(int level) {
        // Adds 20 seconds per point above 90, so level 100 adds 200.
        if (level > 90){
            return (level - 90) * 20;
        }
        return 0;
    }

}
