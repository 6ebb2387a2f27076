/*
 * A job service that keeps itself scheduled and, on each run, starts BatteryService. When started
 * as a service, onStartCommand on Android O and later first creates a low-importance notification
 * channel and enters the foreground. It then schedules a periodic job that survives reboots and
 * points back at this class. Each job run sends BatteryService a command intent built with -1 and
 * finishes at once.
 */
package com.soltavex.greenbattery.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.utils.AppLog;

@TargetApi(21)
public class BatteryCoreService extends JobService {

    private String tag = "BatteryCoreService";
    /**
     * Never changes, so every JobInfo built here uses id 0.
     */
    private int jobId = 0;

    public void scheduleJob(JobInfo jobInfo) {
        AppLog.logDebug(tag, "startJobSheduler");
        // Any failure to schedule is printed and swallowed, so the service carries on without a
        // job.
        try {
            JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            scheduler.schedule(jobInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.logDebug(tag, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.logDebug(tag, "onStartCommand");

        // From O onward a notification needs a channel, and startForeground needs a notification,
        // so the channel is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("BatteryCoreChannel", "channelName", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(getApplicationContext(), "BatteryCoreChannel")
                    .setSmallIcon(R.drawable.ic_battery_wave)
                    .build();

            startForeground(1558, notification);
        }
        scheduleJob(buildJobInfo());
        // START_NOT_STICKY means the system will not recreate the service after killing it; the
        // scheduled job is what brings the work back.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        AppLog.logDebug(tag, "onStartJob");

        Intent intent = BatteryService.createCommandIntent(getApplicationContext(), -1);

        // From O onward startForegroundService is used, which obliges the started service to call
        // startForeground soon after.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(intent);
        } else {
            startForegroundService(intent);
        }

        // The start above is all the work, so returning false tells the scheduler the job is done.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        AppLog.logDebug(tag, "onStopJob");
        // False means this interrupted run is not retried; the periodic schedule continues as
        // before.
        return false;
    }

    public JobInfo buildJobInfo() {
        // Every call takes the same job id, so the scheduler replaces the existing job.
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(this, BatteryCoreService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);  //设置网络条件
        builder.setPersisted(true);             //设置设备重启后，job是否会开启
        builder.setRequiresCharging(false);     //是否需要在充电的时候执行
        builder.setRequiresDeviceIdle(false);    //是否需要在空闲的时候执行
        // 1000 * 60 * 20 = 1,200,000 ms, so the job runs about every 20 minutes.
        builder.setPeriodic(1000 * 60 * 20);    //设置循环时间
        return builder.build();
    }
}
