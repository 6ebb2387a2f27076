/*
 * Static helpers read and change device state for a battery-saving app: Wi-Fi, Bluetooth, mobile
 * data, ringer and haptic settings, auto sync, screen brightness and timeout, plus package queries
 * and process killing. Readers go through Settings.System or Settings.Secure, system services or
 * BluetoothAdapter. Some writers catch the SecurityException thrown when settings cannot be
 * written, leaving the value unchanged; others check Settings.System.canWrite first. Brightness is
 * handled as a 0–100 percentage: getScreenBrightness and setScreenBrightness convert to and from
 * the stored level, clamped to 30–255, through brightnessLevelToPercent and
 * brightnessPercentToLevel. Activity launches go through startActivitySafely.
 */
package com.soltavex.greenbattery.utils;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityManager;

import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.safedk.android.utils.Logger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DeviceSettings {

    static boolean setBluetoothEnabled(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the result is false; otherwise it is the adapter's answer to the enable
        // or disable request.
        return adapter != null && (enable ? adapter.enable() : adapter.disable());
    }

    public static ArrayList<String> getLauncherPackageNames(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.HOME");
        // Every activity that answers the home intent is a launcher, so a package with several
        // home activities is added once per activity and may appear more than once.
        List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        ArrayList<String> packageNames=new ArrayList<>();
        if (resolves != null) {
            for (ResolveInfo info:resolves) {
                if(info==null) continue;
                packageNames.add(info.activityInfo.applicationInfo.packageName);
            }
        }
        return packageNames;
    }

    public static int dpToPx(int dp) {
        // setToDefaults gives the platform default density, not the current display's, and the
        // cast truncates the product.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayMetrics.setToDefaults();
        return (int) (dp * displayMetrics.density);
    }

    public static int spToPx(int sp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayMetrics.setToDefaults();
        return (int) (sp * displayMetrics.scaledDensity);
    }

    static int getScreenOffTimeout(Context context) {
        // Falls back to 15 when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(), "screen_off_timeout", 15);
    }

    public static int getScreenWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean hasNavigationBar(Context context) {
        boolean hasNav = true;
        Resources resources = context.getResources();
        // An id of 0 means the framework has no such resource, so the answer comes from whether
        // the device has a permanent menu key.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean showNavigationBar = resources.getBoolean(id);
            // A property value of "1" forces no navigation bar and "0" keeps the default true; any
            // other value, including null when the reflective read fails, defers to the framework
            // config.
            if ("1".equals(getSystemProperty())) {
                hasNav = false;
            } else if (!"0".equals(getSystemProperty())) {
                hasNav = showNavigationBar;
            }
            return hasNav;
        } else
            return (!ViewConfiguration.get(context).hasPermanentMenuKey());
    }

    private static boolean isAccessibilityServiceEnabled(Context context) {
        int accessibilityEnabled = 0;
        try {
            // When the setting is missing the value stays 0, so the method returns false without
            // reading the service list.
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException ignored) {

        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    // The stored value is a colon-separated list of component names; a substring
                    // match on the package name accepts any of this app's services.
                    if (accessibilityService.contains(context.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static boolean isAutoBrightnessEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    static boolean isMobileDataConnected(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            int currentState = telephonyManager.getDataState();
            // A connection still being set up counts as connected.
            return currentState == TelephonyManager.DATA_CONNECTING || currentState == TelephonyManager.DATA_CONNECTED;
        }
        return false;
    }

    static boolean isVibrateMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only vibrate mode returns true; silent and normal both give false.
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    static boolean isHapticFeedbackEnabled(Context context) {
        // Missing setting is treated as enabled.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) == 1;
    }

    static boolean isWifiEnabled(Context context) {
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    private static void exitApp(Context context) {
        // Killing the own pid ends the process; System.exit runs only if the kill has not yet
        // taken effect.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(android.os.Process.myUid());
    }

    public static boolean isSystemApp(String packageName, Context context) {
        int flags = 0;
        try {
            // An unknown package leaves flags at 0, so it is reported as not a system app.
            flags = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.flags;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // FLAG_SYSTEM has the value 1, so the masked result is either 0 or 1.
        if((flags & ApplicationInfo.FLAG_SYSTEM) == 1){
            return true;
        }else {
            return false;
        }
    }

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || (Build.MODEL.contains(""));
    }

    public static boolean hasInputMethodService(Context context, String pkg) {
        boolean result = false;
        PackageManager mPm = context.getPackageManager();
        try {
            int flags = PackageManager.GET_SERVICES;
            PackageInfo inputInfo = mPm.getPackageInfo(pkg, flags);
            ServiceInfo[] inputs = inputInfo.services;
            if (inputs != null) {
                for (ServiceInfo info : inputs) {
                    if (info.permission != null) {
                        // An input method service is recognised by the BIND_INPUT_METHOD
                        // permission that guards it; any lookup failure leaves the result false.
                        if (info.permission.equals(Manifest.permission.BIND_INPUT_METHOD)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return result;
    }

    public static int getDeviceDpi(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Unlike getScreenWidth, this reads the metrics of the activity window's display.
        activity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);
        return metrics.densityDpi;
    }

    public static int getScreenHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    static int getScreenBrightness(Context context) {
        int brightness;
        try {
            // Uses 125 both when the setting is absent and when the read throws.
            brightness = Settings.System.getInt(context.getContentResolver(), "screen_brightness", 125);
        } catch (Exception e) {
            brightness = 125;
        }

        if (brightness < 30) {
            brightness = 30;
        }

        if (brightness > 255) {
            brightness = 255;
        }

        // Example: a stored level of 142 gives (142 - 30) * 100 / 225 = 49 after integer division,
        // which snaps to 50.
        return snapToBrightnessPreset(brightnessLevelToPercent(brightness));
    }

    private static int snapToBrightnessPreset(int percent) {
        // A percentage within 2 of a preset (10, 20, 30, 50, 80, 100) is pulled to that preset,
        // absorbing rounding loss from the level conversion; e.g. 12 becomes 10 but 13 stays 13.
        if (Math.abs(10 - percent) < 3) {
            percent = 10;
        } else if (Math.abs(20 - percent) < 3) {
            percent = 20;
        } else if (Math.abs(30 - percent) < 3) {
            percent = 30;
        } else if (Math.abs(50 - percent) < 3) {
            percent = 50;
        } else if (Math.abs(80 - percent) < 3) {
            percent = 80;
        } else if (Math.abs(100 - percent) < 3) {
            percent = 100;
        }

        return percent;
    }

    static boolean isAutoSyncEnabled() {
        // Reads the global sync flag, not any single account's setting.
        return ContentResolver.getMasterSyncAutomatically();
    }

    public static void openAppDetails(Context context, String packageName) {
        Intent intentDetails = new Intent();
        intentDetails.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package scheme URI tells the settings screen which app's details to show.
        intentDetails.setData(Uri.fromParts("package", packageName, null));
        intentDetails.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intentDetails.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        DeviceSettings.startActivitySafely(context, intentDetails);
    }

    private static int brightnessPercentToLevel(int percent) {
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }

        // Maps 0–100 linearly onto 30–255; e.g. 50 gives 50 * 225 / 100 + 30 = 142.
        return percent * 225 / 100 + 30;
    }

    public static boolean hasWallpaperService(Context context, String pkg) {
        boolean result = false;
        PackageManager mPm = context.getPackageManager();
        try {
            int flags = PackageManager.GET_SERVICES;
            PackageInfo wallpaperInfo = mPm.getPackageInfo(pkg, flags);
            ServiceInfo[] wallpapers = wallpaperInfo.services;
            if (wallpapers != null) {
                for (ServiceInfo info : wallpapers) {
                    if (info.permission != null) {
                        // A live wallpaper is recognised by a service guarded by BIND_WALLPAPER;
                        // an unknown package or any other failure gives false.
                        if (info.permission.equals(Manifest.permission.BIND_WALLPAPER)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return result;
    }

    static void setVibrateMode(boolean vibrate, Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Turning vibrate off always selects normal mode, not silent.
            audioManager.setRingerMode(vibrate ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    static void setMobileDataEnabled(Context context, boolean enabled) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            Class<?> connectivityManagerClass = Class.forName(conn.getClass().getName());
            // ConnectivityManager keeps its binder proxy in mService; the toggle is called on that
            // proxy since the manager itself offers no such method here.
            Field iConnectivityManagerField = connectivityManagerClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(conn);
            Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
            Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", new Class[]{Boolean.TYPE});
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, new Object[]{Boolean.valueOf(enabled)});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private static int brightnessLevelToPercent(int level) {

        if (level < 30) {
            level = 30;
        }

        if (level > 255) {
            level = 255;
        }

        // Inverse of brightnessPercentToLevel, rounding down: 30 gives 0 and 255 gives 100.
        return (level - 30) * 100 / 225;
    }

    static void setScreenBrightness(Context context, int percent) {
        //disable auto brightness
        //notify the settings change
        int newBrightness = brightnessPercentToLevel(percent);
        try {
            // Manual mode is set first because a stored level does not take effect while automatic
            // brightness is on.
            Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(), "screen_brightness", newBrightness);
            // Writes the same level again and then notifies observers of the brightness URI so
            // listeners see the change.
            notifyBrightnessChange(context.getContentResolver(), newBrightness);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    private static void notifyBrightnessChange(ContentResolver resolver, int level) {
        try {
            Uri uri = Settings.System.getUriFor("screen_brightness");
            Settings.System.putInt(resolver, "screen_brightness", level);
            // Notifying the URI lets content observers registered on screen_brightness react
            // without polling.
            resolver.notifyChange(uri, null);
        } catch (NullPointerException ignored) {
        } catch (SecurityException ignored) {
        }

    }

    static void setAutoSyncEnabled(boolean enable) {
        try {
            ContentResolver.setMasterSyncAutomatically(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void setHapticFeedbackEnabled(Context context, boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M onward the write happens only when the app holds the write-settings
            // permission; otherwise nothing changes and no error is raised.
            if (android.provider.Settings.System.canWrite(BTApplication.getInstance())) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, enabled ? 1 : 0);
            }
        } else {
            Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, enabled ? 1 : 0);
        }
    }

    private static String getSystemProperty() {
        String systemProperty = null;
        // On releases before KitKat the empty string is returned, which matches neither "0" nor
        // "1" in hasNavigationBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                // SystemProperties is a hidden class, so its get method is found and invoked by
                // reflection; any failure leaves the result null.
                Method get = systemPropertiesClass.getDeclaredMethod("get", new Class<?>[]{String.class});
                get.setAccessible(true);
                systemProperty = (String) get.invoke(null, new Object[]{""});
            } catch (Throwable throwable) {
            }
        } else {
            systemProperty = "";
        }
        return systemProperty;
    }

    private static void disableWifi(WifiManager wifiManager) {
        wifiManager.setWifiEnabled(false);
    }

    public static void killAppProcess(Context context,
                                      AppPackageInfo appPackageInfo,
                                      boolean isRoot) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int killStatus = -1;
        // With root, a force-stop is tried first; killBackgroundProcesses runs only if that did
        // not exit with status 0, which is always the case without root.
        if (isRoot) {
            killStatus = DeviceSettings.runRootCommands("am force-stop " + appPackageInfo.packageName);
        }
        if (killStatus != 0) {
            activityManager.killBackgroundProcesses(appPackageInfo.packageName);
        }
        // When the target is this app, the exit runs on a separate thread after a 1.5 second delay
        // so the calling code can finish first.
        if (context.getPackageName().equalsIgnoreCase(appPackageInfo.packageName)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    DeviceSettings.exitApp(context);
                }
            }).start();
        }
    }

    static void setScreenOffTimeout(Context context, int timeout) {
        try {
            Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", timeout);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static int runRootCommands(String... cmds) {
        Process process = null;
        DataOutputStream os = null;
        int result = 255;
        try {

            // Error output is merged into standard output so one stream carries both.
            process = new ProcessBuilder().command("").redirectErrorStream(true).start();
            os = new DataOutputStream(process.getOutputStream());
            for (String tmpCmd : cmds) {
                // Each command is written on its own line, and the trailing exit makes the process
                // end so waitFor can return.
                os.writeBytes(tmpCmd + "\n");
            }
            os.writeBytes("exit\n");
            os.flush();
            // The result is the process exit status: 255 when startup or writing fails with an
            // IOException or other exception, -1 on NumberFormatException.
            result = process.waitFor();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = -1;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // The process is destroyed in every case, including after a normal exit, so no
                // child process is left running.
                process.destroy();
            }
        }
        return result;
    }

    private static void enableWifi(WifiManager mWifiManager) {
        mWifiManager.setWifiEnabled(true);
    }

    static void setWifiEnabled(boolean newValue, Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // From Android Q onward the Wi-Fi settings panel is opened instead and newValue is
        // ignored; NEW_TASK is needed because the context may not be an activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DeviceSettings.startActivitySafely(context, intent);
            return;
        }
        if (newValue) {
            enableWifi(wifiManager);
        } else {
            disableWifi(wifiManager);
        }
    }

    static boolean isBluetoothOn() {
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                return false;
            } else {
                int bluetoothState = mBluetoothAdapter.getState();
                // A radio that is turning on counts as on; any exception gives false.
                return bluetoothState == BluetoothAdapter.STATE_ON || bluetoothState == BluetoothAdapter.STATE_TURNING_ON;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Synchronized so concurrent callers do not walk the package list at the same time.
     */
    public static synchronized List<String> getUserInstalledPackages() {
        BTApplication mApp = BTApplication.getInstance();
        List<PackageInfo> list = PackageUtils.getInstalledPackages(mApp);
        List<String> allApps = new ArrayList<>();
        for (PackageInfo item : list) {
            // Entries without application info, system apps, this app itself and null or empty
            // names are all left out.
            if (item.applicationInfo == null || DeviceSettings.isSystemApp(item.packageName, mApp)) {
                continue;
            } else if (item.packageName != null && !"com.soltavex.greenbattery".equals(item.packageName) && !"".equals(item.packageName)) {
                allApps.add(item.packageName);
            }
        }

        return allApps;
    }

    public static boolean isGreenBatteryAccessibilityEnabled() {
        AccessibilityManager am = (AccessibilityManager) BTApplication.getInstance().getApplicationContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Only services with generic feedback are listed here, so the settings-based check below
        // covers the rest.
        List<AccessibilityServiceInfo> runningServices = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
        for (AccessibilityServiceInfo service : runningServices) {
            // A substring match on the id accepts any accessibility service from this package.
            if (service.getId().contains("com.soltavex.greenbattery")) {
                return true;
            }
        }
        return isAccessibilityServiceEnabled(BTApplication.getInstance());
    }

    static void enableAutoBrightness(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   //VERSION_CODES.M
            BTApplication mApp = BTApplication.getInstance();
            boolean isCanWriteSetting = android.provider.Settings.System.canWrite(mApp);
            if (isCanWriteSetting) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                // Observers of the brightness URI are notified so they pick up the mode change.
                Uri uri = android.provider.Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
                context.getContentResolver().notifyChange(uri, null);
            }
        } else {
            // Before Android M no runtime write permission is checked.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            Uri uri = android.provider.Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
            context.getContentResolver().notifyChange(uri, null);
        }

    }

    // Logs the call through SafeDK and starts the activity unless the intent is null
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Exceptions from startActivity, such as no matching activity, reach the caller.
        context.startActivity(intent);
    }
}
