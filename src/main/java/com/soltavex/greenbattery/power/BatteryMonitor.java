/*
 * Keeps one static BatteryEventBean up to date from battery broadcasts and posts it as a sticky
 * EventBus event. start registers a battery receiver and a screen receiver. The screen receiver
 * drops battery updates while the screen is off and registers them again when the screen comes
 * back on. A battery change that differs enough is copied into the bean. Outside the foreground,
 * updateBatteryData then derives charge and remaining times from BatteryTimeEstimator. At full
 * charge, a one-minute countdown on a private executor keeps updating the bean for three rounds.
 */
package com.soltavex.greenbattery.power;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;

import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.data.battery.BatteryEventBean;
import com.soltavex.greenbattery.power.estimate.BatteryTimeEstimator;
import com.soltavex.greenbattery.service.LockScreenService;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.utils.AppLog;
import com.library.ad.prefs.AdLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import remote.config.helper.RemoteConfig;

public class BatteryMonitor {

    private final String tag = BatteryMonitor.class.getSimpleName();

    /**
     * The same object is changed in place and posted again, so every subscriber holds the latest
     * values rather than a snapshot.
     */
    private static BatteryEventBean batteryData = new BatteryEventBean();

    private Context appContext;

    /**
     * Set on ACTION_SCREEN_ON just before the battery receiver is registered. Registering for the
     * sticky ACTION_BATTERY_CHANGED delivers the current battery intent at once, so this flag
     * marks that first delivery.
     */
    private boolean screenJustOn = false;
    private boolean batteryReceiverRegistered = false;

    /**
     * trickling is true during a charging stay at level 100; trickleStarted keeps the countdown
     * from being scheduled again on each update within that stay.
     */
    private boolean trickling = false;
    private boolean trickleStarted = false;

    private final ScheduledExecutorService trickleExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> trickleFuture;
    private int trickleRounds;
    /**
     * Runs once a minute from trickleExecutor. Each run takes one round off and recomputes, so the
     * minutes shown go 3, 2, 1, 0. Once trickling is false, a run does nothing.
     */
    private Runnable trickleTask = new Runnable() {
        @Override
        public void run() {
            if (trickling) {
                trickleRounds--;
                updateBatteryData();
            }
        }
    };

    public BatteryMonitor(Application application) {
        appContext = application;
    }

    public static BatteryEventBean getBatteryData() {
        return batteryData;
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case Intent.ACTION_BATTERY_CHANGED:
                    // Missing extras read as 0. EXTRA_TEMPERATURE is in tenths of a degree
                    // Celsius, so the threshold of 15 below is 1.5 degrees.
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                    if (screenJustOn) {
                        screenJustOn = false;
                        if (status==BatteryManager.BATTERY_STATUS_CHARGING || status==BatteryManager.BATTERY_STATUS_FULL){
                            //充电且充电时屏幕可见
                            startLockScreen();
                        }
                    }
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                    int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                    // Stored values change on any level change, a status or plug change, or a
                    // temperature move over 15.
                    if (batteryData.level != level ||
                            batteryData.status != status ||
                            batteryData.plugged != plugged ||
                            Math.abs(temperature - batteryData.temperature) > 15) {

                        // These log lines only report which values differ; they do not decide
                        // whether the bean changes.
                        Log.e("BatteryManager",Math.abs(batteryData.level - level) > 25?"level true":"level false");

                        Log.e("BatteryManager", batteryData.status != status?"status true":"status false");

                        Log.e("BatteryManager", batteryData.plugged != plugged?"plugged true":"plugged false");

                        Log.e("BatteryManager", Math.abs(temperature - batteryData.temperature) > 15?"temperature true":"temperature false");

                        batteryData.level = level;
                        batteryData.status = status;
                        batteryData.plugged = plugged;
                        batteryData.temperature = temperature;

                        // In the foreground the new values are stored but nothing is recomputed or
                        // posted until a later update.
                        if (!BTApplication.isInForeground) {
                            updateBatteryData();
                        }
                    }
                    break;
                // The custom need_battery_data_refreshed action arrives here and is only logged.
                default:
                    AppLog.logWarning("主动发送事件");
                    break;
            }
        }
    };

    /**
     * The flag keeps register and unregister paired, since unregisterReceiver throws for a
     * receiver that is not registered.
     */
    private void registerBatteryReceiver() {
        if (batteryReceiverRegistered){
            return;
        }
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction("need_battery_data_refreshed");
        appContext.registerReceiver(batteryReceiver,intentFilter);
        batteryReceiverRegistered = true;
        AppLog.logWarning(tag, "battery event register");
    }

    private void unregisterBatteryReceiver() {
        if (!batteryReceiverRegistered){
            return;
        }
        AppLog.logWarning(tag, "battery event unregister");
        appContext.unregisterReceiver(batteryReceiver);
        batteryReceiverRegistered = false;
    }

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent==null) return;
            if (intent.getAction()==null) return;
            switch (intent.getAction()){
                case Intent.ACTION_SCREEN_OFF:
                    unregisterBatteryReceiver();
                    break;
                case Intent.ACTION_SCREEN_ON:
                    screenJustOn = true;
                    registerBatteryReceiver();
                    break;
                default:
                    break;
            }
        }
    };

    private void registerScreenReceiver() {
        IntentFilter filter=new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        appContext.registerReceiver(screenReceiver,filter);
    }

    private void updateBatteryData() {

        // Only BATTERY_STATUS_CHARGING counts as charging; a FULL status takes the else branch and
        // clears the charge times.
        batteryData.charging = (batteryData.status == BatteryManager.BATTERY_STATUS_CHARGING);

        if (batteryData.charging){
            // Example: level 50 gives 9183 seconds, stored as 2 hours and 33 minutes.
            int seconds = BatteryTimeEstimator.estimateChargeSeconds(batteryData.level);
            batteryData.calTime = seconds;
            batteryData.chargingLeftHours = seconds / 3600;
            batteryData.chargingLeftMinutes = (seconds % 3600) / 60;

            if (batteryData.level == 100){
                trickling = true;
                if (!trickleStarted){
                    trickleRounds = 3;
                    // Every countdown runs on the one executor; a new one cancels the countdown
                    // left running by an earlier stay at full.
                    if (trickleFuture != null) trickleFuture.cancel(true);
                    trickleFuture =
                            trickleExecutor
                                    .scheduleWithFixedDelay(trickleTask, 1, 1, TimeUnit.MINUTES);
                    trickleStarted = true;
                    Log.e("BatteryManager","trickleTask");
                }

                // On the update where the rounds reach 0, the bean reports not charging and the
                // countdown stops. The hours field keeps what the estimator gave at level 100.
                if (trickleRounds==0) {
                    batteryData.charging = false;
                    if (!trickleFuture.isDone()) {
                        trickleFuture.cancel(true);
                    }
                }
                // At full, the minutes come from the countdown rather than the estimate: 3 on
                // arrival, then one less per run.
                batteryData.chargingLeftMinutes = trickleRounds;
                batteryData.calTime = batteryData.chargingLeftMinutes*60;
            }else {
                // Leaving level 100 ends the stay, so reaching full again starts a fresh
                // three-round countdown.
                trickling = false;
                trickleStarted = false;
            }
        }else {
            trickling = false;
            trickleStarted = false;
            batteryData.calTime = 0;
            batteryData.chargingLeftHours = 0;
            batteryData.chargingLeftMinutes = 0;
        }

        // Example: at level 50, with no mode savings and no recent operation, 61606 seconds shows
        // as 17 hours and 6 minutes.
        int seconds = computeUsageSeconds() + BatteryTimeEstimator.estimateDischargeSeconds(batteryData.level);
        batteryData.leftHours = seconds / 3600;
        batteryData.leftMinutes = (seconds % 3600) / 60;
        EventBus.getDefault().postSticky(batteryData);
    }

    //小于2分钟认为上次操作完成后未息屏
    private int computeUsageSeconds(){
        long lastOptimizeCompleteTime = BatterySettings.getLastOptimizeCompleteTimeValue();
        long lastDeepkillCompleteTime = BatterySettings.getLastDeepkillCompleteTime();
        int usageSeconds = 0;
        // Each saved figure is in minutes and becomes seconds here. It counts only if its
        // operation finished within the last 120000 ms, and both figures can add together.
        if (System.currentTimeMillis()-lastDeepkillCompleteTime <= 2*60*1000){
            usageSeconds = usageSeconds + BatterySettings.getDeepSaveFirstSave()*60;
        }
        if (System.currentTimeMillis()-lastOptimizeCompleteTime <= 2*60*1000){
            usageSeconds = usageSeconds + BatterySettings.getOptimizedSavedTime()*60;
        }
        return usageSeconds;
    }

    private void startLockScreen(){
        // Needs both the remote lock_screen flag, which is off by default, and the user's setting.
        // From Android 8.0 on, a foreground service start is used, because background service
        // starts are restricted there.
        if (RemoteConfig.getInstance().getBoolean("lock_screen", false)){
            if (BatterySettings.isShowLockScreen()){
                Intent lockService = new Intent(appContext, LockScreenService.class);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                    appContext.startService(lockService);
                }else {
                    appContext.startForegroundService(lockService);
                }
            }
        }else {
            AdLog.d("远程配置开发关闭此功能");
        }
    }

    public void start(){
        registerBatteryReceiver();
        registerScreenReceiver();
    }

}
