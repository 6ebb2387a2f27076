/*
 * Gives one lazily created manager whose batteryPrefs field reads and writes the "mobilebattery"
 * preference file, keyed by EnumBattery constants. Each constant turns into its stored key through
 * toString. That gives the explicit name when the constant was declared with one, and otherwise
 * the constant's own identifier. Renaming a constant that has no explicit name therefore changes
 * its key, and values already stored under the old key are no longer found.
 */
package com.soltavex.greenbattery.data;

import android.text.TextUtils;

public class BTSPFManager {
    /**
     * Null until the first getInstance call creates it; later calls return the same object.
     */
    private static BTSPFManager instance;

    public final SharedPrefsStore<EnumBattery> batteryPrefs;

    private BTSPFManager() {
        // Opening the file goes through the SharedPrefsStore constructor, which reaches the
        // application instance.
        batteryPrefs = new SharedPrefsStore<>("mobilebattery");
        new SharedPrefsStore<>("mobileconfig");
    }

    /**
     * Synchronized, so threads racing on the first call still create only one manager.
     */
    public static synchronized BTSPFManager getInstance() {
        if (instance == null) {
            instance = new BTSPFManager();
        }

        return instance;
    }

    public enum EnumIMConfig {
        ShowFirstPage,
        hasFirstEnterHomeOptimizeToday,
        lastOptimizeTime
    }

    public enum EnumBattery {
        IS_FIRST_RUN("isFirstRun"),
        CURRENT_VERSIONCODE("currentversioncode"),
        RESIDENT_NOTIFICATION_BAR("switch_notification_bar_show"),
        switch_notification_recharge_complete_show,      // 充满电后 是否显示通知
        full_level,                                      // 电量满的level
        lasttime_not_full,                               // 电池上次没充满电的时间
        DEEP_SAVE_SHOWN_PACKAGE,   // 定义存储省电器上次已经展示的应用包名的key
        MODE_ENTRANCE_CLICKED,
        DEEP_SAVE_FIRST_SAVE,   // 省电器第一次节约
        SHOW_LOCK_SCREEN,
        LAST_RED_DOT_CLICK,
        HAS_CREATEED_SHORTCUT, // 是否已经创建了快捷方式
        last_optimize_complete_time, // 一键加速上次完成的时间
        last_deepkill_complete_time,
        onekey_act_local_ad_index, //用于标记一键加速界面广告当前停留的位置
        haspush_rate_dialog,
        haspush_choose_dialog,
        optimized_saved_time,   //用于存储已优化时长数据
        ONEKEY_TIME,
        LOW_POWER_NOTIFICATION, // 低电量通知开关
        LAST_MODE_BEFORE_LL, // 进入省电前的模式
        CURRENT_MODE_ID,
        IN_LOW_POWER_LONG_LIFE,
        LOW_POWER_NOTIFICATION_CLEAR, // 标记是否需要取消低电量通知栏
        LOCK_SCREEN_LIST,
        ACCESSIBILITY_ENABLE_BEFORE_DEEP_SAVING,
        ACCESSIBILITY_ENABLE_AFTER_GUIDANCE,
        HIDE_SYSTEM_CONSUMPTION_APP,
        ALERT_TIME,
        ALERT_COUNT,
        FORCE_STOP_TEXT,
        CONFIRM_TEXT,
        AD_TIMES,
        IS_MEMBER("is_member"),
        CHECK_PURCHASE_TIME("check_purchase_time"),
        IS_SUPPORTED_IAB("is_supported_iab");

        /**
         * Stays null for constants declared without an argument.
         */
        String mName;

        EnumBattery(String name) {
            mName = name;
        }

        EnumBattery() { }

        @Override
        public String toString() {
            // TextUtils.isEmpty treats null and "" alike. For example, IS_FIRST_RUN gives
            // "isFirstRun", while full_level falls through to its enum name "full_level".
            if (!TextUtils.isEmpty(mName)) {
                return mName;
            }

            return super.toString();
        }
    }
}
