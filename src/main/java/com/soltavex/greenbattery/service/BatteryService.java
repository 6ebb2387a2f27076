/*
 * Keeps a resident battery notification up and posts low-battery, high-battery and background-app
 * alerts from a sticky, started foreground service. Battery state arrives through the sticky
 * EventBus subscriber onBatteryEvent. When enabled, it redraws the resident notification, checks
 * the low and high thresholds, restores a saved mode at the high level, and runs the hourly
 * reminder check. Command intents built by createCommandIntent reach handleCommand only after
 * onStartCommand has made sure some foreground notification exists. foregroundNotification is the
 * shared state: alert posts re-call startForeground with it, and null means it has been taken
 * down.
 */
package com.soltavex.greenbattery.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.activity.normal.DeepSaveActivity;
import com.soltavex.greenbattery.activity.normal.MainV2Activity;
import com.soltavex.greenbattery.activity.normal.ModeListActivity;
import com.soltavex.greenbattery.activity.optimize.OneKeyOptimizeActivity;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.data.BatteryLevelStore;
import com.soltavex.greenbattery.data.battery.BatteryEventBean;
import com.soltavex.greenbattery.data.bean.BatteryModeItem;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;
import com.soltavex.greenbattery.power.AppPowerManager;
import com.soltavex.greenbattery.power.BatteryMonitor;
import com.soltavex.greenbattery.task.TaskManager;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.support.IntentHelper;
import com.soltavex.greenbattery.utils.DeviceSettings;
import com.soltavex.greenbattery.utils.AppLog;
import com.soltavex.greenbattery.utils.ModeUtils;
import com.safedk.android.utils.Logger;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Started-only service; the binder path is unused, and all work runs from intents and EventBus
 * events on the main thread.
 */
public class BatteryService extends Service {
    /**
     * Set in onCreate; checkBatteryReminder uses it to reach PowerManager.
     */
    private Context context;
    /**
     * Obtained in onCreate; postAlertNotification fetches it again if it is still null.
     */
    NotificationManager notificationManager;
    /**
     * The notification currently handed to startForeground under foregroundId. When it is null,
     * onStartCommand posts a placeholder and the alert methods skip re-asserting foreground.
     */
    Notification foregroundNotification;
    /**
     * Last low or high alert, always posted under alertId, so command 15 cancels whichever of the
     * two is showing.
     */
    Notification alertNotification;
    /**
     * Built once on the first showBatteryNotification and reused, so its click intent is attached
     * only once. The no-command path in handleCommand reuses it as well.
     */
    RemoteViews batteryViews;
    /**
     * Replaced on every deep-save alert by showSavedCountAlert or showOptimizeAlert.
     */
    private RemoteViews deepSaveViews;
    /**
     * Registered for each low alert; it is unregistered before a replacement and in onDestroy.
     */
    private BroadcastReceiver lowClearReceiver;
    /**
     * Foreground notification id.
     */
    int foregroundId = 2;
    /**
     * Percent at or below which the low alert may be posted.
     */
    int lowBatteryLevel = 20;
    /**
     * Percent at or above which long-life mode is ended and the high alert posted.
     */
    int highBatteryLevel = 80;

    /**
     * Alert notification id.
     */
    int alertId = 1;

    /**
     * Latch so the screen wakes once per full-charge spell; onBatteryEvent resets it while plugged
     * in but not full.
     */
    boolean fullChargeTriggered = false;

    /**
     * Limits the analytics event to once per service instance.
     */
    private boolean notificationShown = false;
    /**
     * Channel for the resident notification and the 80% alert.
     */
    private String highChannelId = "channelId";
    /**
     * The same id string is used by LockScreenService, so both post on one low-importance channel.
     */
    private String lowChannelId = "channelIdLow";

    /**
     * Wraps a command number under "command_id" for handleCommand; for example, the resident
     * notification's tap carries command 9 through PendingIntent.getService.
     */
    public static Intent createCommandIntent(Context context, int commandId) {
        Intent intent = new Intent(context, BatteryService.class);
        intent.putExtra("command_id", commandId);
        return intent;
    }

    /**
     * 清理前台通知
     */
    private void clearForegroundNotification() {
        // The guard makes repeated calls harmless; nulling the field lets the next onStartCommand
        // post a fresh placeholder.
        if (foregroundNotification != null) {
            stopForeground(true);
            notificationManager.cancel(foregroundId);
            foregroundNotification = null;
        }
    }

    /**
     * Chooses the status icon from the time since the last one-key optimize. Day keys from
     * IntentHelper.getDateKey that differ by one or more give the "greater" icon. On the same day,
     * more than 600000 ms (10 minutes) gives "less", otherwise "less_10". Example: optimized 5
     * minutes earlier today gives noti_key_power_less_10.
     */
    private int getStatusIconRes() {
        long lastTime = BatterySettings.getOnekeyTime();
        long currentTime = System.currentTimeMillis();
        int lastDay = IntentHelper.getDateKey(lastTime);
        int currentDay = IntentHelper.getDateKey(currentTime);
        if (Math.abs(currentDay - lastDay) >= 1) {
            return R.drawable.noti_key_power_greater;
        } else if (currentTime - lastTime > 10 * 60 * 1000) {
            return R.drawable.noti_key_power_less;
        } else {
            return R.drawable.noti_key_power_less_10;
        }
    }

    /**
     * 启动5秒后刷新一次应用耗电列表
     */
    private void scheduleDelayedTask() {
        // The app power list is refreshed here only when isNougatOrLater() is false.
        if (!DeviceSettings.isNougatOrLater()) {
            // A one-thread executor serves this single delayed run.
            ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.schedule(new Runnable() {
                @Override
                public void run() {
                    AppPowerManager.refreshAppPowerList();
                }
            }, 5000, TimeUnit.MILLISECONDS);
            // The delayed task still runs after shutdown; the thread ends with it.
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * 显示80%电量提醒
     */
    private void showHighBatteryNotification() {
        // Names the mode the user will return to: the mode saved before long-life, using its
        // custom name or else its string resource. When that row is missing, it uses the first row
        // with mModeType 1 or the balance string. Tapping opens ModeListActivity with from-type 2.
        AppLog.logWarning("mode_save", "显示80%电量提醒");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, highChannelId);
        // 开始创建自定义布局。
        RemoteViews remoteViews = new RemoteViews("com.soltavex.greenbattery",
                R.layout.notification_battery_high);
        builder.setSmallIcon(R.drawable.noti_power);
        String modeName;
        BatteryModeItem batteryModeItem = LitePal.find(BatteryModeItem.class, BatterySettings.getLastModeBeforeLl());
        if (batteryModeItem != null) {
            // An empty custom name falls back to the item's nameId string resource.
            modeName = TextUtils.isEmpty(batteryModeItem.getName()) ? getString(batteryModeItem.getNameId()) : batteryModeItem.getName();
        } else {
            BatteryModeItem item = LitePal.where("mModeType = ?", String.valueOf(1)).findFirst(BatteryModeItem.class);
            modeName = item != null && !TextUtils.isEmpty(item.getName()) ? item.getName() : getString(R.string.battery_mode_balance);
        }
        // Html.fromHtml lets markup in the message string render in the notification.
        remoteViews.setTextViewText(R.id.title_mode, Html.fromHtml(getString(R.string.battery_high_notification_message, modeName)));
        builder.setContent(remoteViews);
        builder.setAutoCancel(true);
        alertNotification = builder.build();
        Intent intent80 = new Intent(BatteryService.this, ModeListActivity.class);
        intent80.putExtra("extta_from_type", 2);
        // Both alerts use request code 0 with the same activity, so they share one PendingIntent
        // and FLAG_UPDATE_CURRENT gives it the latest extras.
        PendingIntent pending80 = PendingIntent.getActivity(BatteryService.this, 0, intent80, PendingIntent.FLAG_UPDATE_CURRENT);
        alertNotification.contentIntent = pending80;
        notificationManager.notify(alertId, alertNotification);
        // Re-asserts the foreground state with the current resident notification after posting the
        // alert, unless command 6 took it down.
        if (foregroundNotification != null) startForeground(foregroundId, foregroundNotification);
    }

    /**
     * 显示20%电量提醒
     */
    private void showLowBatteryNotification() {
        // Posts the low alert under alertId, replacing any high alert. Tapping opens
        // ModeListActivity with from-type 1. Swiping it away broadcasts
        // low_power_notify_clear_action, which lets lowClearReceiver record the dismissal.
        AppLog.logWarning("mode_save", "显示20%低电量提醒");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // 开始创建自定义布局。
        RemoteViews remoteViews = new RemoteViews("com.soltavex.greenbattery",
                R.layout.notification_battery_low);
        remoteViews.setTextViewText(R.id.txtMessage,
                Html.fromHtml(getString(R.string.battery_low_notification_message)));
        Intent optimizeIntent = new Intent(BatteryService.this, ModeListActivity.class);
        optimizeIntent.putExtra("extta_from_type", 1);
        optimizeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setSmallIcon(R.drawable.noti_power);
        builder.setContent(remoteViews);

        alertNotification = builder.build();
        PendingIntent pendOptimize = PendingIntent.getActivity(BatteryService.this, 0, optimizeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alertNotification.contentIntent = pendOptimize;
        //删除这条通知时发送清除广播
        Intent delIntent = new Intent("low_power_notify_clear_action");
        // The delete broadcast is the only path that can set the low-power "cleared" flag, and
        // onBatteryEvent checks that flag before reposting.
        alertNotification.deleteIntent = PendingIntent.getBroadcast(this, 0, delIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationManager.notify(alertId, alertNotification);
        if (foregroundNotification != null) startForeground(foregroundId, foregroundNotification);

        //通知被删除时若电量仍不高于20%则记录为已清除
        // A repost replaces the receiver of the previous alert.
        if (lowClearReceiver != null) unregisterReceiver(lowClearReceiver);
        // On dismissal, records it as cleared only if the level is still at most 20, so a
        // dismissal after recovering above 20 leaves the flag unset.
        lowClearReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //判断当前电量
                int currentLevel = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)).getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                if (currentLevel <= 20) {
                    BatterySettings.setLowPowerNotificationClear(true);
                }
            }
        };
        // Runtime registration is required; without it the delete broadcast would go unheard.
        registerReceiver(lowClearReceiver, new IntentFilter("low_power_notify_clear_action"));
    }

    /**
     * 充满电时点亮屏幕1秒
     */
    private void wakeScreenForFullCharge() {
        // Briefly turns the screen on: ACQUIRE_CAUSES_WAKEUP lights the display, and the 1000 ms
        // timeout releases the lock by itself after one second.
        @SuppressWarnings("deprecation")
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "Greenbattery:bright");
        wakeLock.acquire(1000);
        AppLog.logWarning("GA_AD", "充满电了！！！亮屏一下！");
    }

    /**
     * 程序启动EventBus注册，启动结束反注册
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Channels are created once per instance. The high channel carries the resident
        // notification and the 80% alert, the low channel the placeholder posted in onStartCommand.
        if (notificationManager == null) {
            notificationManager = (NotificationManager)
                    getApplication()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //创建一个NotificationChannel对象
                NotificationChannel mChannel = new NotificationChannel(highChannelId,
                        "channelName",
                        NotificationManager.IMPORTANCE_HIGH);
                //最后在notificationmanager中创建该通知渠道
                notificationManager.createNotificationChannel(mChannel);
                //创建一个NotificationChannel对象
                NotificationChannel lowChannel = new NotificationChannel(lowChannelId,
                        "channelName",
                        NotificationManager.IMPORTANCE_LOW);
                //最后在notificationmanager中创建该通知渠道
                notificationManager.createNotificationChannel(lowChannel);
            }
        }
        // Because onBatteryEvent is sticky, registering delivers the last posted BatteryEventBean
        // at once, so the notification can be drawn without waiting for a new battery change.
        EventBus.getDefault().register(this);

        // 程序启动n秒后延时执行该定时任务。
        scheduleDelayedTask();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from redrawing notifications while the service tears
        // down.
        EventBus.getDefault().unregister(this);
        if (lowClearReceiver != null) unregisterReceiver(lowClearReceiver);
        clearForegroundNotification();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On O and later a started foreground service must call startForeground promptly. Unless
        // the resident notification is already up, a minimal low-channel notification is posted
        // first, with the battery level as icon level, before any command is handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && foregroundNotification == null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, lowChannelId);
            builder.setSmallIcon(R.drawable.noti_largeness, BatteryMonitor.getBatteryData().level);
            foregroundNotification = builder.build();
            notificationManager.notify(foregroundId, foregroundNotification);
            startForeground(foregroundId, foregroundNotification);
        }
        if (intent != null) {
            // A START_STICKY restart by the system delivers a null intent, which only gets the
            // placeholder above.
            handleCommand(intent);
        }
        // Asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    /**
     * 显示电池信息通知栏
     */
    private void showBatteryNotification(BatteryEventBean batteryEventBean) {
        // Refreshes the cached batteryViews from one battery event, wraps them in an ongoing
        // high-channel notification and re-enters the foreground with it. A tap sends command 9
        // back to this service.
        Log.e("BatteryManager", "showNote");
        // The one-key-optimize button's PendingIntent is attached only when the views are first
        // created.
        if (batteryViews == null) {
            batteryViews = new RemoteViews("com.soltavex.greenbattery", R.layout.notification_battery);
            Intent intent = new Intent(this, OneKeyOptimizeActivity.class);
            intent.putExtra("from_notification", true);
            PendingIntent pend = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            batteryViews.setOnClickPendingIntent(R.id.power_save_txt, pend);
        }
        // While charging, the slot shows time until full; otherwise it shows remaining usage time.
        if (batteryEventBean.charging) {
            batteryViews.setTextViewText(R.id.title_mode, getResources().getString(R.string.battery_charging));
            batteryViews.setTextViewText(R.id.hours, String.valueOf(batteryEventBean.chargingLeftHours));
            String minutes;
            // Pads single-digit minutes: 5 becomes "05", while 12 stays "12".
            if (batteryEventBean.chargingLeftMinutes < 10) {
                minutes = String.format("0%s", batteryEventBean.chargingLeftMinutes);
            } else {
                minutes = String.valueOf(batteryEventBean.chargingLeftMinutes);
            }
            batteryViews.setTextViewText(R.id.minute, minutes);

        } else {
            batteryViews.setTextViewText(R.id.title_mode, getResources().getString(R.string.text_remaining));
            batteryViews.setTextViewText(R.id.hours, String.valueOf(batteryEventBean.leftHours));
            String minutes;
            if (batteryEventBean.leftMinutes < 10) {
                minutes = String.format("0%s", batteryEventBean.leftMinutes);
            } else {
                minutes = String.valueOf(batteryEventBean.leftMinutes);
            }
            batteryViews.setTextViewText(R.id.minute, minutes);
        }
        batteryViews.setTextViewText(R.id.title_temperature, getString(R.string.battery_temperature));
        // The cast applies to temperature before integer division, so a reading of 365 (tenths of
        // a degree) shows as 36.
        batteryViews.setTextViewText(R.id.temperature, (int) batteryEventBean.temperature / 10
                + getString(R.string.text_centigrade));
        // For Arabic the percent sign goes first, so 85 shows as "%85".
        if ("ar".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
            batteryViews.setTextViewText(R.id.battery_level, "%" + batteryEventBean.level);
            if ("LG-H860".equalsIgnoreCase(Build.MODEL)) {
                // On this model only, the unit text is placed first with one decimal, so 365 shows
                // as the unit followed by 36.5.
                batteryViews.setTextViewText(R.id.temperature, getResources().getString(R.string.text_centigrade) + batteryEventBean.temperature / 10.0f);
            }
        } else {
            batteryViews.setTextViewText(R.id.battery_level, batteryEventBean.level
                    + "%");
        }
        // At 20 percent or below the level turns red and the low bar image is used.
        if (batteryEventBean.level <= 20) {
            batteryViews.setTextColor(R.id.battery_level, ContextCompat.getColor(this, R.color.theme_red));
            batteryViews.setImageViewResource(R.id.battery_high, R.drawable.noti_bar_low);
        } else {
            batteryViews.setTextColor(R.id.battery_level, ContextCompat.getColor(this, R.color.theme_color));
            batteryViews.setImageViewResource(R.id.battery_high, R.drawable.noti_bar_high);
        }
        batteryViews.setImageViewResource(R.id.power_save_icon, getStatusIconRes());

        NotificationCompat.Builder builder;
        // Below O the builder takes no channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this);
        } else {
            builder = new NotificationCompat.Builder(this, highChannelId);
        }
        builder.setContent(batteryViews);
        builder.setAutoCancel(false);
        // 通知栏常驻
        builder.setOngoing(true);
        builder.setShowWhen(false);
        // The battery level is passed as the small icon's level.
        builder.setSmallIcon(R.drawable.noti_largeness, batteryEventBean.level);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(highChannelId);
        }
        Intent tapIntent = createCommandIntent(this, 9);
        PendingIntent pend = PendingIntent.getService(this, 0, tapIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pend);
        foregroundNotification = builder.build();
        notificationManager.notify(foregroundId, foregroundNotification);
        // Calling startForeground on every redraw keeps the service foreground with the updated
        // notification.
        startForeground(foregroundId, foregroundNotification);
        if (!notificationShown) {
            AnalyticsHelper.sendEvent("Notification", "Notification_Show");
            notificationShown = true;
        }
    }


    /**
     * Builds the deep-save layout as an "optimize" prompt: it shows the button and priority row
     * and hides the saved-memory row. The alertId parameter, not the field, goes to
     * DeepSaveActivity; checkBatteryReminder passes 1.
     */
    private void showOptimizeAlert(int alertId) {
        deepSaveViews = new RemoteViews(getPackageName(), R.layout.notification_deep_save);
        deepSaveViews.setTextViewText(R.id.titleTxt, getString(R.string.refuse_dormancy));
        // setTextViewTextSize needs API 16, so older devices keep the layout's size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            deepSaveViews.setTextViewTextSize(R.id.titleTxt, TypedValue.COMPLEX_UNIT_SP, 16);
        }
        deepSaveViews.setViewVisibility(R.id.btn_save, View.VISIBLE);
        deepSaveViews.setTextViewText(R.id.btn_save, BTApplication.getInstance().getResources().getString(R.string.optimize));
        // 隐藏省下多少
        deepSaveViews.setViewVisibility(R.id.memory_save, View.GONE);
        // 显示一键优化及关闭
        deepSaveViews.setViewVisibility(R.id.priority_item, View.VISIBLE);
        postAlertNotification(deepSaveViews, alertId);
    }

    /**
     * 调用方式
     * BatteryService.createCommandIntent(context, commandId)
     * context通知栏点击的
     * commandId存在一个int数据内
     */
    private void handleCommand(Intent intent) {
        // -1 means no command. On O and later the resident notification is rebuilt on the low
        // channel from the cached batteryViews; below O the running service needs nothing more.
        int commandId = intent.getIntExtra("command_id", -1);
        if (commandId != -1) {
            switch (commandId) {
                // Redraws from BatteryMonitor's current data rather than from an event.
                case 1:
                    //刷新电池信息通知栏
                    showBatteryNotification(BatteryMonitor.getBatteryData());
                    break;
                // Cancels only the low or high alert under alertId; deep-save alerts use id 99 and
                // are unaffected.
                case 15:
                    //隐藏电量提醒通知
                    notificationManager.cancel(alertId);
                    break;
                // Removes the resident notification and leaves the foreground, so later alerts no
                // longer re-assert it.
                case 6:
                    clearForegroundNotification();
                    break;
                case 10:
                    Intent powerIntent = new Intent(this, OneKeyOptimizeActivity.class);
                    powerIntent.putExtra("from_notification", true);
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
                    // context.
                    powerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    safeStartActivity(this, powerIntent);
                    break;
                case 9:
                    //应用不在前台时打开主界面
                    int foregroundState = IntentHelper.getForegroundState(BTApplication.getInstance().getApplicationContext(), "com.soltavex.greenbattery");
                    // Any state other than 1 from IntentHelper.getForegroundState opens the main
                    // screen; state 1 does nothing.
                    if (foregroundState != 1) {
                        Intent mainIntent = new Intent(this, MainV2Activity.class);
                        mainIntent.putExtra("from_notification", true);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        safeStartActivity(this, mainIntent);
                    }
                    break;
                case 16:
                    // Acts only while a resident notification is up. It cancels every notification
                    // this app posted, alerts included, then broadcasts so a listener can refresh
                    // battery data.
                    if (notificationManager != null && foregroundNotification != null) {
                        notificationManager.cancelAll();
                        foregroundNotification = null;
                        Intent batteryDataRefreshing = new Intent("need_battery_data_refreshed");
                        sendBroadcast(batteryDataRefreshing);
                    }
                    break;

            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Rebuilt on the low channel from the cached views, with the same tap command 9 as
            // showBatteryNotification.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, lowChannelId);
            builder.setContent(batteryViews);
            builder.setAutoCancel(false);
            // 通知栏常驻
            builder.setOngoing(true);
            builder.setShowWhen(false);
            builder.setSmallIcon(R.drawable.noti_largeness, BatteryMonitor.getBatteryData().level);
            Intent tapIntent = createCommandIntent(this, 9);
            PendingIntent pend = PendingIntent.getService(this, 0, tapIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pend);
            foregroundNotification = builder.build();
            notificationManager.notify(foregroundId, foregroundNotification);
            startForeground(foregroundId, foregroundNotification);
        }
    }

    /**
     * Restores the mode saved before long-life: applies and selects the item with that id,
     * deselects the long-life (power saver) item and clears the long-life flag. If no id matches,
     * every item named previous is applied instead. Other items keep their selected flag.
     */
    private void selectSavedMode() {
        long modeBeforeLl = BatterySettings.getLastModeBeforeLl();
        List<BatteryModeItem> items = LitePal.findAll(BatteryModeItem.class);
        boolean isMatched = false;
        for (int i = 0; i < items.size(); i++) {
            final BatteryModeItem item = items.get(i);
            // Matching is by database id against the id saved before entering long-life.
            if (item.getId() == modeBeforeLl) {
                ModeUtils.applyMode(item);
                item.setSelected(true);
                item.save();
                BatterySettings.setInLowPowerLongLife(false);
                isMatched = true;
            }

            // Every power_saver item is deselected on each pass, whether or not an id matched.
            if(item.getNameId() == R.string.power_saver){
                item.setSelected(false);
                item.save();
            }
        }
        // The fallback runs only when no id matched, and it applies every item named
        // battery_mode_previous.
        if(!isMatched) {
            for (int i = 0; i < items.size(); i++) {
                final BatteryModeItem item = items.get(i);
                if (item.getNameId() == R.string.battery_mode_previous) {
                    ModeUtils.applyMode(item);
                    item.setSelected(true);
                    item.save();
                    BatterySettings.setInLowPowerLongLife(false);
                }
            }
        }
    }

    /**
     * 根据当前的电池等级来决定是否作出提醒操作
     * 该方法由onBatteryEvent提供数据
     *
     * @param batteryLevel 目前的电池等级
     */
    private void checkBatteryReminder(int batteryLevel) {
        // Times are in seconds, the same unit that setAlertTime stores below.
        long current = System.currentTimeMillis() / 1000;
        long lastReminder = BatterySettings.getAlertTime();
        // 距上次提醒是否超过一小时
        boolean timeChanged = current - lastReminder > 3600L;
        // 30分钟内电量是否下降了10%
        boolean powerChangedEnough = recordLevelAndCheckDrop(batteryLevel, current);
        boolean showAlert;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn;
        // isInteractive exists from API 20; older devices use isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isScreenOn = powerManager.isInteractive();
        } else {
            //noinspection deprecation
            isScreenOn = powerManager.isScreenOn();
        }
        // All three must hold: more than an hour since the last alert, screen on, and a 10-point
        // drop within 30 minutes.
        if (timeChanged && isScreenOn && powerChangedEnough) {
            int savedCount = TaskManager.getAvailableApps().size();
            // 提示最好超过2个
            if (savedCount >= 3) {
                // Alternates by a persisted counter: 0 gives the saved-count alert with id 0, 1
                // gives the optimize alert with id 1, 2 gives the saved-count alert again, and so
                // on.
                int sequence = BatterySettings.getAlertCount();
                if (sequence % 2 == 0) {
                    showSavedCountAlert(savedCount, 0);
                } else {
                    showOptimizeAlert(1);
                }
                showAlert = true;
                BatterySettings.setAlertCount(sequence + 1);
            } else {
                // With fewer than 3 apps no alert is posted and the time is not stamped, so the
                // next event can try again.
                showAlert = false;
            }
            if (showAlert) {
                BatterySettings.setAlertTime(current);
            }
        }
    }

    /**
     * 记录当前电量出现的时间，并判断比当前高10%的电量是否在30分钟内出现过
     *
     * @param batteryLevel 目前的电池等级
     * @param timestamp    系统当前时间（秒）
     * @return 30分钟内电量下降了10%则返回true
     */
    private boolean recordLevelAndCheckDrop(int batteryLevel, long timestamp) {
        // Stores now under "level_<n>" and reads "level_<n+10>" with 0 as the default. Example: at
        // 70% at t=10000 with level_80 stored at t=9000, 10000-9000=1000 < 1800 gives true. A
        // level never seen reads 0, so the gap is large and the result is false.
        String keyCurrent = "level_" + batteryLevel;
        BatteryLevelStore.putBatteryLevel(keyCurrent, timestamp);
        String keyBiggerByTen = "level_" + (batteryLevel + 10);
        long higherLevelTime = BatteryLevelStore.getBatteryLevel(keyBiggerByTen, 0);
        return (timestamp - higherLevelTime) < 1800L;
    }

    /**
     * 显示省电提醒界面
     *
     * @param count   后台应用的数量
     * @param alertId 传给DeepSaveActivity的提醒id
     */
    private void showSavedCountAlert(int count, int alertId) {
        // Uses the same layout as showOptimizeAlert, but shows the background-app count in the
        // title and the saved-memory row, with the button and priority row hidden.
        deepSaveViews = new RemoteViews(getPackageName(), R.layout.notification_deep_save);
        // 符合条件的后台进程超过3个才进行提示
        String content = String.format(getResources().getString(R.string.phone_priority_remind), count);
        deepSaveViews.setTextViewText(R.id.titleTxt, content);
        // 显示省下多少
        deepSaveViews.setViewVisibility(R.id.priority_item, View.GONE);
        deepSaveViews.setViewVisibility(R.id.memory_save, View.VISIBLE);
        deepSaveViews.setViewVisibility(R.id.btn_save, View.GONE);
        postAlertNotification(deepSaveViews, alertId);
    }

    /**
     * 显示省电提醒通知
     *
     * @param deepSaveViews 通知布局
     * @param alertId       传给DeepSaveActivity的提醒id
     */
    private void postAlertNotification(RemoteViews deepSaveViews, int alertId) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Intent intent = new Intent(this, DeepSaveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("alert_id", alertId);
        // FLAG_CANCEL_CURRENT drops the previous PendingIntent, so the new alert_id extra is the
        // one delivered.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.noti_power);
        builder.setContent(deepSaveViews);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        // The fixed id 99 is separate from alertId and foregroundId, so deep-save alerts replace
        // each other but not the low/high alert or the resident one.
        notificationManager.notify(99, notification);
        if (foregroundNotification != null) startForeground(foregroundId, foregroundNotification);
    }

    /**
     * 接收电池状态事件
     *
     * @param batteryEventBean 传递过来的数据
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBatteryEvent(BatteryEventBean batteryEventBean) {
        // A non-zero plugged value means a charger is attached; resetting the cleared flag lets
        // the low alert return after unplugging.
        if (batteryEventBean.plugged != 0) {
            BatterySettings.setLowPowerNotificationClear(false);

            if (BatterySettings.isShowLockScreen()) {
                // Counts as full when charging with zero calculated time or when the status is
                // FULL; the latch wakes the screen once per spell.
                if ((batteryEventBean.calTime == 0 && batteryEventBean.charging) || batteryEventBean.status == BatteryManager.BATTERY_STATUS_FULL) {
                    if (!fullChargeTriggered) {
                        wakeScreenForFullCharge();
                        fullChargeTriggered = true;
                    }
                } else {
                    // Charging without being full re-arms the latch so the next full charge wakes
                    // the screen again. This happens only while the lock-screen setting is on.
                    fullChargeTriggered = false;
                }
            }

        }
        //检查常驻通知打开状态并重绘数据
        if (BatterySettings.isResidentNotificationBar()) {
            showBatteryNotification(batteryEventBean);
        }

        long currentModeId = BatterySettings.getCurrentModeId();
        boolean inLongevity = BatterySettings.isInLowPowerLongLife();
        boolean showLowPower = BatterySettings.isLowPowerNotification();
        boolean lowPowerNotification = BatterySettings.getLowPowerNotificationClear();
        //检查用户低电量提醒阀值并提示
        if (batteryEventBean.level <= lowBatteryLevel && showLowPower && currentModeId != 2 && !inLongevity && !lowPowerNotification && batteryEventBean.plugged == 0) {
            showLowBatteryNotification();
        }
        //检查用户高电量提醒阀值并提示
        //先前没有使用过续航就不需要提示
        if (batteryEventBean.level >= highBatteryLevel && currentModeId == 2 && BatterySettings.getLastModeBeforeLl() != 2 && inLongevity) {
            showHighBatteryNotification();
            selectSavedMode();
        }
        // The background-app reminder is evaluated on every event, charging or not.
        checkBatteryReminder(batteryEventBean.level);

    }

    /**
     * 记录调用日志后启动Activity，intent为空时忽略
     */
    public static void safeStartActivity(Service service, Intent intent) {
        // Logs the call first, then ignores a null intent instead of starting it.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Service;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        service.startActivity(intent);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding returns no interface; the service is driven only by start intents and events.
        return null;
    }

}
