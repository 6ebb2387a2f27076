/*
 * Gathers stateless static helpers for the app's screens and features. They convert dp to pixels
 * and read status and navigation bar heights. They launch mail, browser and store intents,
 * dropping to simpler fallbacks on failure. They check the draw-over-apps permission, classify
 * packages as white-listed, blocked, or foreground, and build date keys and styled "Xh Ym" text.
 * Every activity launch goes through one of the two startActivityWithLog overloads, and the
 * Activity overload is picked when the static type is Activity. Helpers with no Context parameter
 * use the BTApplication singleton instead.
 */
package com.soltavex.greenbattery.support;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.activity.optimize.font.FontHolder;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.utils.DeviceSettings;
import com.soltavex.greenbattery.utils.AppLog;
import com.soltavex.greenbattery.utils.NetworkUtils;
import com.soltavex.greenbattery.utils.PackageUtils;
import com.soltavex.greenbattery.utils.RomUtils;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

public class IntentHelper {
    /**
     * Adding 0.5 before the int cast rounds positive results half up. For example, 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Last step of the sendEmail fallback chain. A SENDTO intent with a mailto: URI lets any mail
     * handler pick it up. The subject is filled with a fixed version string, the SDK level and the
     * device model. If no activity can handle it, the exception ends in a long toast.
     */
    private static void sendFeedbackEmail(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SENDTO");
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra("android.intent.extra.SUBJECT", String.format(activity.getResources().getString(R.string.share_feedback_subject), "1.2.06", Build.VERSION.SDK, Build.MODEL));
            intent.putExtra("android.intent.extra.TEXT", activity.getResources().getString(R.string.share_feedback_content));
            startActivityWithLog(activity, intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), R.string.mail_client_tip, Toast.LENGTH_LONG).show();
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // The flag also matches packages that were removed but kept their data. A
            // NameNotFoundException, or any other exception, yields false.
            return context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openInBrowser(Context context, String url) {
        // Any failure, such as no activity handling the URL, is swallowed silently.
        AppLog.logDebug("GP market:", "浏览器打开" + url);
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // FLAG_ACTIVITY_NEW_TASK is needed because context may be an application or service
            // context rather than an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityWithLog(context, intent);
        } catch (Exception e) {
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name. An id of 0 means it was not found, and the
        // method returns 0.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * 包名比较
     */
    public static Boolean isGmailInstalled(Context context) {
        // Linear scan of the installed-package list for an exact package-name match.
        List<PackageInfo> listPackages = PackageUtils.getInstalledPackages(context);
        int size = listPackages.size();
        for (int i = 0; i < size; i++) {
            if (listPackages.get(i).packageName.equals("com.google.android.gm")) {
                return true;
            }
        }
        return false;
    }

    public static void sendEmail(Activity activity) {
        // Tries two compose activities in turn, both inside the com.google.android.gm package
        // because sendEmailToComponent fixes that package. If both throw, or the package is
        // absent, it falls back to the SENDTO path.
        if (isGmailInstalled(activity.getApplicationContext()).booleanValue()) {
            try {
                sendEmailToComponent(activity, "com.google.android.gm.ComposeActivityGmail");
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    sendEmailToComponent(activity, "com.android.mail.compose.ComposeActivity");
                } catch (Exception e1) {
                    e1.printStackTrace();
                    sendFeedbackEmail(activity);
                }
            }
        } else {
            sendFeedbackEmail(activity);
        }

    }


    /**
     * Checks the overlay operation through reflection on AppOpsManager.checkOp(int, int, String),
     * using the calling uid and this app's package. The result is true when the mode is
     * MODE_ALLOWED, or when RomUtils.needsAppOpsCheck() is false. Any reflection or invocation
     * failure gives false.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean isOverlayAllowedByAppOps(Context context) {
        try {

            Object systemService = context.getSystemService(Context.APP_OPS_SERVICE);
            if (systemService == null) {
                return false;
            }
            Method method = systemService.getClass().getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
            if (method == null) {
                return false;
            }
            int mode = (int) method.invoke(systemService, 24, Binder.getCallingUid(), context.getPackageName());
            AppLog.logDebug("BoostView", "m == AppOpsManager.MODE_ALLOWED ? " +
                    (mode == AppOpsManager.MODE_ALLOWED));

            return !(mode != AppOpsManager.MODE_ALLOWED && RomUtils.needsAppOpsCheck());

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns a nonzero height only when the platform defines the dimension and hasNavigationBar
     * also reports a bar.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            // 检测是否有NavigationBar
            if (IntentHelper.hasNavigationBar(context)) {
                return resources.getDimensionPixelSize(resourceId);
            } else {
                return 0;
            }
        }
        return 0;
    }


    /**
     * Reads a fresh copy of the white list on each call.
     */
    public static boolean isInWhiteList(String packageName) {
        return BatterySettings.getWhiteList().contains(packageName);
    }

    /**
     * Explicit SEND intent to one class inside the com.google.android.gm package. If that class
     * does not exist, startActivity throws, and sendEmail catches that to try its next option.
     */
    private static void sendEmailToComponent(Activity activity, String className) throws Exception {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
        intent.setClassName("com.google.android.gm", className);
        intent.putExtra("android.intent.extra.SUBJECT", String.format(activity.getResources().getString(R.string.share_feedback_subject), "1.2.06", Build.VERSION.SDK, Build.MODEL));
        intent.putExtra("android.intent.extra.TEXT", activity.getResources().getString(R.string.share_feedback_content));
        startActivityWithLog(activity, intent);
    }

    public static boolean isBlockedApp(String appPackageName) {

        BTApplication mContext = BTApplication.getInstance();
        boolean hasWallpaperService = DeviceSettings.hasWallpaperService(mContext, appPackageName);
        boolean hasIMEService = DeviceSettings.hasInputMethodService(mContext, appPackageName);

        boolean isLauncher = DeviceSettings.getLauncherPackageNames(mContext).contains(appPackageName);

        boolean isLifeService = "com.nqmobile.antivirus20".equals(appPackageName);
        return hasWallpaperService || hasIMEService || isLauncher || isLifeService;
    }


    /**
     * Returns 1 if the package owns the top activity of the most recent task, 2 if it owns the top
     * of the second task, and 3 otherwise, including when no tasks are returned. The loop rechecks
     * task 0, which at that point cannot match.
     */
    public static int getForegroundState(Context mContext, String packageName) {
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(2);
        if (tasks != null && tasks.size() > 0) {

            // 2. 如果栈顶的activity的报名与传入的报名相同，那么该应用程序时最顶层应用程序
            if (tasks.get(0).topActivity.getPackageName()
                    .equals(packageName)) {
                return 1;
            } else {
                // 3. 如果栈顶的activity的报名与传入的报名不同，遍历前两个activity,查看是否有该应用程序的activity
                for (ActivityManager.RunningTaskInfo t : tasks) {
                    String pkg = t.topActivity.getPackageName();
                    if (pkg.equals(packageName)) {
                        // 如果前两个activity中，有传入报名的activity，表示该应用程序有activity处于后台
                        return 2;
                    }
                }
            }
        }
        return 3;
    }


    public static void openGooglePlay(Context context, String pkgName, String ref) {

        boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
        if (!networkAvailable) {
            Toast.makeText(context.getApplicationContext(), R.string.network_break, Toast.LENGTH_SHORT).show();
        } else {
            try {
                boolean playStoreEnabled = PackageUtils.isPlayStoreEnabled(context);
                if (playStoreEnabled) {
                    String url = "market://details?id=" + pkgName + ref;
                    AppLog.logDebug("GP market:", url);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    List<ResolveInfo> lists = context.getPackageManager().queryIntentActivities(intent, 0);

                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).activityInfo.packageName.equals("com.android.vending")) {
                            intent.setComponent(new ComponentName("com.android.vending", lists.get(i).activityInfo.name));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The application context is used, so FLAG_ACTIVITY_NEW_TASK, added
                            // just above, is needed.
                            startActivityWithLog(context.getApplicationContext(), intent);
                        }
                    }
                } else {
                    String url = "https://play.google.com/store/apps/details?id=" + pkgName + ref;
                    openInBrowser(context, url);
                }
            } catch (Exception e) {
                AppLog.logWarning("netqin", "--------" + e.getMessage());
                Toast.makeText(context, R.string.play_service_connect_error, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Uses the public API on Marshmallow and later, and app ops from KitKat onward. On older
     * releases it returns true.
     */
    public static boolean canDrawOverlay(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // marshmallow
            return Settings.canDrawOverlays(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return isOverlayAllowedByAppOps(context);
        } else {
            return true;
        }

    }

    /**
     * Same flow as openGooglePlay, but it takes a full URL that is used as-is for both the store
     * and the browser. On an exception it only logs, with no toast.
     */
    public static void openMarketUrl(Context context, String url) {

        boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
        if (!networkAvailable) {
            Toast.makeText(context.getApplicationContext(), R.string.network_break, Toast.LENGTH_SHORT).show();
        } else {
            try {
                boolean playStoreEnabled = PackageUtils.isPlayStoreEnabled(context);
                if (playStoreEnabled) {
                    Uri uri = Uri.parse(url);
                    AppLog.logDebug("GP market: ", url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    PackageManager packageManager = context.getPackageManager();
                    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
                    int size = resolveInfos.size();

                    for (int i = 0; i < size; ++i) {
                        if (resolveInfos.get(i).activityInfo.packageName.equals("com.android.vending")) {
                            intent.setComponent(new ComponentName("com.android.vending", resolveInfos.get(i).activityInfo.name));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityWithLog(context.getApplicationContext(), intent);
                        }
                    }
                } else {
                    openInBrowser(context, url);
                }
            } catch (Exception e) {
                AppLog.logWarning("netqin", "--------" + e.getMessage());
            }

        }
    }


    /**
     * Builds a yyyyMMdd integer in the default time zone. Calendar.MONTH is zero-based, hence the
     * +1. Month index 2 and day 5 give "0305", and inserting a four-digit year Y in front yields
     * Y*10000 + 305. A time of exactly 0 returns the fixed constant on the next line instead.
     */
    public static int getDateKey(long time) {
        if (time == 0) {
            return 19800000;
        }
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);

        int month = mCalendar.get(Calendar.MONTH);

        StringBuilder sb = new StringBuilder();

        sb.append(month + 1 >= 10 ? (month + 1 + "") : ("0" + (month + 1)));

        int day = mCalendar.get(Calendar.DAY_OF_MONTH);

        sb.append(day >= 10 ? (day + "") : ("0" + day));

        sb.insert(0, mCalendar.get(Calendar.YEAR));

        return Integer.parseInt(sb.toString());
    }


    /***
     *
     * @param hour  小时
     * @param miniter 分钟
     */
    public static SpannableString formatTimeSpan(int hour, int miniter,
                                                 int number_style, int unit_style,
                                                 int number_size, int unit_size) {


        // Minutes are zero-padded to two digits, hours are not. (3, 5) gives "3h 05m" and (12, 30)
        // gives "12h 30m", which is the shape buildTimeSpannable relies on.
        String time_span = String.format("%sh %sm", hour, miniter >= 10 ? String.valueOf(miniter) : ("0" + String
                .valueOf(miniter)));


        return buildTimeSpannable(time_span, number_style, unit_style, number_size, unit_size);

    }

    /**
     * @param time_str 'Xh Xm'格式的字符串
     */
    public static SpannableString buildTimeSpannable(String time_str,
                                                     int number_style,
                                                     int unit_style,
                                                     int number_size, int unit_size) {

        // Applies number and unit colors and sizes to a string shaped exactly "<digits>h
        // <digits>m". The style arguments are color resource ids and the size arguments are
        // dimension resource ids. For "3h 05m": h_index is 1, minutes span 3 to 5, and the final
        // "m" spans 5 to 6. A string without "h" makes indexOf return -1, which setSpan rejects.
        Context mContext = BTApplication.getInstance();
        SpannableString spannableString = new SpannableString(time_str);

        int h_index = time_str.indexOf("h");
        //h前字符的颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, number_style));
        spannableString.setSpan(foregroundColorSpan, 0, h_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //h的颜色
        foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, unit_style));
        spannableString.setSpan(foregroundColorSpan, h_index, h_index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Skips the "h" and the single space after it, so exactly one space must follow "h".
        int m_index = h_index + 2;
        // m前字符的颜色:
        foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, number_style));
        spannableString.setSpan(foregroundColorSpan, m_index, time_str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // m的颜色
        foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, unit_style));
        spannableString.setSpan(foregroundColorSpan, time_str.length() - 1, time_str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //h前字符的字体
        spannableString.setSpan(FontHolder.createWrapper(), 0, h_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //m前字符的字体
        spannableString.setSpan(FontHolder.createWrapper(), m_index, time_str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //h前的字符大小
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(number_size));
        spannableString.setSpan(absoluteSizeSpan, 0, h_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //h的字体大小
        absoluteSizeSpan = new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(unit_size));
        // Unlike the color span, this size span runs from "h" to m_index, so the space after "h"
        // also gets the unit size.
        spannableString.setSpan(absoluteSizeSpan, h_index, m_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //m前的字符大小
        absoluteSizeSpan = new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(number_size));
        spannableString.setSpan(absoluteSizeSpan, m_index, time_str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // m的字符大小
        absoluteSizeSpan = new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(unit_size));
        spannableString.setSpan(absoluteSizeSpan, time_str.length() - 1, time_str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    /**
     * isDestroyed exists only from API 17. Earlier releases use the support fragment manager's
     * destroyed state instead.
     */
    public static boolean isActivityAlive(FragmentActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed();
        } else {
            return !activity.getSupportFragmentManager().isDestroyed();
        }
    }


    /**
     * 检测是否有NavigationBar
     */
    public static boolean hasNavigationBar(Context context) {
        // Starts from the framework's config_showNavigationBar value. It then reads the
        // qemu.hw.mainkeys system property through reflection: "1" forces false, "0" forces true,
        // and any other value or a reflection failure keeps the config result.
        // SystemProperties.get is static, so the class object passed as the receiver is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (id > 0) {
            hasNav = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
        }
        return hasNav;
    }

    /**
     * Logs the call first, then quietly returns on a null intent instead of starting anything.
     */
    public static void startActivityWithLog(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        activity.startActivity(intent);

    }


    /**
     * Context overload. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK on the intent, which
     * the callers above set themselves.
     */
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);


    }

}
