/*
 * Shows a full-height overlay view through WindowManager when the service starts. It removes the
 * view and stops the service when the view reports it was hidden, a call rings, or an EventBus
 * message reports its ad was tapped. onCreate makes the low channel, prepares the window
 * parameters and starts listening to call state. onStartCommand enters the foreground on O and
 * later, then tries to show the view. The static lockViewReady flag, together with the null check
 * on lockScreenView, lets only one view be added at a time.
 */
package com.soltavex.greenbattery.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.materialdesign.widget.LockScreenView;
import com.soltavex.greenbattery.power.BatteryMonitor;
import com.soltavex.greenbattery.support.IntentHelper;
import com.soltavex.greenbattery.ui.color.DisplayUtils;
import com.soltavex.greenbattery.utils.EventMsg;
import com.soltavex.greenbattery.utils.AppLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockScreenService extends Service implements LockScreenView.CloseListener {
    private LockScreenView lockScreenView;
    /**
     * Static, so it is shared by all instances. It is true after onCreate and after every removal,
     * and false from just before an add until removal.
     */
    private static boolean lockViewReady;  // 是否允许添加锁屏视图
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private NotificationManager notificationManager;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private PhoneCallListener callListener;
    private String lowChannelId = "channelIdLow";  //通知设定为BatteryService低优先级


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdmobAdClicked(EventMsg eventMsg) {
        // Other EventBus messages are ignored; removal also stops the service.
        if (eventMsg == EventMsg.LOCK_SCREEN_AD_CLICKED) {
            AppLog.logDebug("lock_screen", "Ad Clicked");
            removeLockScreen();
        }
    }

    private class PhoneCallListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // A ringing call takes the overlay down, which also stops the service.
                case TelephonyManager.CALL_STATE_RINGING:
                    AppLog.logDebug("lock_screen", "电话响铃...incomingNumber=" + incomingNumber);
                    AppLog.logDebug("lock_screen", "the phone is ringing");
                    removeLockScreen();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    AppLog.logDebug("lock_screen", "正在通话...");
                    break;
                // On return to idle the overlay is shown again if the permission and flag allow;
                // the guards make repeated calls add at most one view.
                case TelephonyManager.CALL_STATE_IDLE:

                    showLockScreenIfPermitted();
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (notificationManager == null) {
            notificationManager = (NotificationManager)
                    getApplication()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //创建一个NotificationChannel对象
                NotificationChannel lowChannel = new NotificationChannel(lowChannelId,
                        "channelName",
                        NotificationManager.IMPORTANCE_LOW);
                //最后在notificationmanager中创建该通知渠道
                notificationManager.createNotificationChannel(lowChannel);
            }
        }
        initWindowParams();
        callListener = new PhoneCallListener();
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Service.TELEPHONY_SERVICE);
        // Call-state callbacks arrive until onDestroy passes LISTEN_NONE.
        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
        lockViewReady = true;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
        AppLog.logDebug("lock_screen", "onDestroy()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, lowChannelId);
            builder.setSmallIcon(R.drawable.noti_largeness, BatteryMonitor.getBatteryData().level);
            Notification notification = builder.build();
            // Id 2 and the low channel are the same values BatteryService uses for its resident
            // notification, so this post replaces that entry in the shade.
            notificationManager.notify(2, notification);
            startForeground(2, notification);
        }
        // Each start command tries to show the overlay; an overlay already present is left as it
        // is.
        showLockScreenIfPermitted();
        return super.onStartCommand(intent, flags, startId);
    }

    private void showLockScreenIfPermitted() {
        boolean hasPermission = IntentHelper.canDrawOverlay(this);
        AppLog.logDebug("lock_screen", "hasPermission = " + hasPermission);
        // Requires overlay permission and the ready flag; an existing view also blocks a second
        // add.
        if (hasPermission && lockViewReady) {
            if (lockScreenView == null) {
                // The flag is cleared before adding, so any other call that arrives before removal
                // skips the add.
                lockViewReady = false;
                lockScreenView = new LockScreenView(LockScreenService.this);
                lockScreenView.setStatusListener(this);

                try {
                    // A failed add is handled by removeLockScreen, which resets the flag and stops
                    // the service.
                    windowManager.addView(lockScreenView, windowParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nothing shown: release the view and stop, so a later start tries again.
                    removeLockScreen();
                }
                AppLog.logDebug("lock_screen", "addWindowView() lockScreenView=" + lockScreenView);
            }
        }
    }

    @Override
    public void onHidden() {
        AppLog.logDebug("lock_screen", "onLeaveScreen()");
        removeLockScreen();
    }

    /**
     * Destroys the view, detaches it from the window and resets the ready flag. It stops the
     * service even when no view exists. removeView errors, such as for a view never attached, are
     * caught.
     */
    private void removeLockScreen() {
        if (lockScreenView != null) {
            lockScreenView.onDestroy();
            try {
                if (windowManager != null) {
                    windowManager.removeView(lockScreenView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lockScreenView = null;
            AppLog.logDebug("lock_screen", "removed the WindowView");
        }
        lockViewReady = true;
        stopSelf();
    }

    /**
     * Builds the layout once for every later add. TYPE_SYSTEM_ALERT with FLAG_NOT_FOCUSABLE keeps
     * key focus elsewhere, and the no-limits and in-screen flags let it cover the whole display.
     * On KitKat and later the navigation bar is also made translucent.
     */
    private void initWindowParams() {
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams();
        windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            windowParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        windowParams.gravity = Gravity.TOP;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The device's full screen height from DisplayUtils, anchored to the top edge.
        windowParams.height = DisplayUtils.getRealHeight(this);
        AppLog.logDebug("lock_screen", "initWindowParams()");
    }
}
