/*
 * Adjusts the status bar of an Activity's window: translucency through a window flag, and dark or
 * light status bar icons. For icons, toggleLightStatusBar and setLightStatusBar first try
 * setMiuiLightStatusBar, then setFlymeLightStatusBar, then the platform flag on API 23 and above.
 * They return 1, 2 or 3 for the route that succeeded, or 0 when none applied. Both reflective
 * helpers swallow every exception and return false, which is how the chain falls through to the
 * next route.
 */
package com.soltavex.greenbattery.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏辅助工具
 */
public class StatusBarUtils {

    /**
     * 设置状态栏透明
     */
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 切换状态栏文字的浅色和深色模式
     *
     * @return 1:MIUUI 2:Flyme 3:android6.0
     */
    public static int toggleLightStatusBar(Activity activity) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Passes false, so on the first two routes this clears the dark-icon setting rather
            // than flipping it.
            if (setMiuiLightStatusBar(activity.getWindow(), false)) {
                result = 1;
            } else if (setFlymeLightStatusBar(activity.getWindow(), false)) {
                result = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int vis = activity.getWindow().getDecorView().getWindowSystemUiVisibility();
                // XOR flips only the light-status-bar bit and keeps the rest; if the bit was set,
                // this call clears it.
                activity.getWindow().getDecorView().setSystemUiVisibility(vis ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                result = 3;
            }
        }
        return result;
    }

    /**
     * 设置状态栏文字为深色
     *
     * @return 1:MIUUI 2:Flyme 3:android6.0
     */
    public static int setLightStatusBar(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setMiuiLightStatusBar(activity.getWindow(), true)) {
                return 1;
            } else if (setFlymeLightStatusBar(activity.getWindow(), true)) {
                return 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Replaces all visibility flags with these two, unlike the toggle, which keeps the
                // existing ones.
                activity.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                return 3;
            }
        }
        return 0;
    }

    /**
     * Flyme系统设置状态栏字体颜色
     *
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean setFlymeLightStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so it is read with a null instance, while
                // meizuFlags is read from this window's attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Setting or clearing only this bit keeps the other bits in meizuFlags
                    // unchanged.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed flags take effect only once the attributes are passed back to the
                // window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * MIUI系统设置状态栏字体颜色
     *
     * @param darkmod 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiLightStatusBar(Window window, boolean darkmod) {
        boolean result = false;
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // This class lookup throws on systems without it, and the catch then returns
                // false.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is not used.
                darkModeFlag = field.getInt(layoutParams);
                // getMethod finds only public methods on the window's runtime class; a window
                // without setExtraFlags throws NoSuchMethodException, which leads to false.
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmod) {
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
