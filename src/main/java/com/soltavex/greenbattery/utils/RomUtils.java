package com.soltavex.greenbattery.utils;

import android.os.Build;

public class RomUtils {
    /**
     * True on vendor ROMs (MIUI, EMUI, Flyme, ColorOS, Funtouch) that gate overlays through the
     * app-ops mode before Android 6.0, so that mode must be honoured there.
     */
    public static boolean needsAppOpsCheck() {
        String manufacturer = Build.MANUFACTURER;
        return "Xiaomi".equalsIgnoreCase(manufacturer) || "HUAWEI".equalsIgnoreCase(manufacturer)
                || "Meizu".equalsIgnoreCase(manufacturer) || "OPPO".equalsIgnoreCase(manufacturer)
                || "vivo".equalsIgnoreCase(manufacturer);
    }
}
