/*
 * Runs the deep-save screen: a 2-second progress animation plays while the killable app list loads
 * on a worker thread, then the list, the estimated saved time and a color sweep appear, or the
 * result screen opens at once when no apps were found. Pressing extend copies the checked apps
 * into selectedApps, updates the whitelist and, after the overlay and accessibility permission
 * steps, covers the screen with a DeepSaveLayerLayout. Progress is counted in scanCount, which
 * request-code 133 results advance and, after the timeout, a 2-second timer advances too. The
 * result opens from the timeout, from a cancel, or when scanCount reaches the selection size, and
 * resultShown keeps the counting and cancel paths from opening it twice. EventBus carries the
 * loader's completion, check changes and the accessibility return back to the main thread.
 */
package com.soltavex.greenbattery.activity.normal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.ads.managers.DeepSaveAdManager;
import com.soltavex.greenbattery.activity.optimize.font.FontHolder;
import com.soltavex.greenbattery.adapater.DeepSaveAdapter;
import com.soltavex.greenbattery.base.BaseButterKnifeActivity;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;
import com.soltavex.greenbattery.materialdesign.widget.DeepSaveLayerLayout;
import com.soltavex.greenbattery.materialdesign.widget.DeepSaveProgress;
import com.soltavex.greenbattery.materialdesign.widget.LayoutDialog;
import com.soltavex.greenbattery.permission.overlay.OverlayPermissionHintActivity;
import com.soltavex.greenbattery.power.BatteryMonitor;
import com.soltavex.greenbattery.task.TaskManager;
import com.soltavex.greenbattery.saver.deep.KillAppService;
import com.soltavex.greenbattery.statusbar.tint.helper.StatusBarTint;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.support.IntentHelper;
import com.soltavex.greenbattery.ui.color.ColorUtils;
import com.soltavex.greenbattery.utils.AppLog;
import com.soltavex.greenbattery.utils.BatteryTableHelper;
import com.soltavex.greenbattery.utils.DeviceSettings;
import com.soltavex.greenbattery.utils.ErrorLog;
import com.soltavex.greenbattery.utils.EventMsg;
import com.soltavex.greenbattery.utils.SettingsUtils.BillingPrefs;
import com.robinhood.ticker.TickerView;
import com.robinhood.ticker.TickerUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the overlay layer's cancel listener, so a cancel inside the layer reaches
 * onCancel below.
 */
public class DeepSaveActivity extends  BaseButterKnifeActivity  implements DeepSaveLayerLayout.CancelListener {
    /**
     * Views below are bound by ButterKnife from the activity_deep_save layout; most callbacks
     * null-check them before use.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_hours)
    TickerView tvHours;
    @BindView(R.id.tv_plus)
    TextView tvPlus;
    @BindView(R.id.tv_min1)
    TickerView tvMin1;
    @BindView(R.id.tv_min2)
    TickerView tvMin2;
    Typeface typeface;
    @BindView(R.id.desc2)
    TextView desc2;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.dialog)
    View dialog;
    @BindView(R.id.dsp)
    DeepSaveProgress dsp;
    @BindView(R.id.bottom_layout)
    View bottomLayout;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.time_container)
    View timeContainer;
    @BindView(R.id.title_container)
    RelativeLayout titleContainer;
    /**
     * Created only on KitKat and above, and every use below sits behind the same version check.
     */
    StatusBarTint statusBarTint;
    /**
     * Snapshot of the checked apps taken at the last onClick; the overlay layer shows it and
     * goResultActivity sums its leading entries.
     */
    List<AppPackageInfo> selectedApps = new ArrayList<AppPackageInfo>();
    /**
     * One-shot timer for TimeoutTask, started in showOverlayLayer and released by the task itself
     * or by onDestroy.
     */
    Timer timeoutTimer;
    /**
     * Runs updateTask every 2 seconds once a timeout has fired; created at most once, since both
     * branches check for null first.
     */
    Timer refreshTimer;
    DeepSaveLayerLayout layerLayout;
    /**
     * Set by the not-now button so the dialog's cancel listener goes on into the kill flow.
     */
    boolean cancelRequested = false;
    LayoutDialog permissionDialog;
    /**
     * Records that the permission dialog got an answer, so onResume does not show it a second
     * time.
     */
    boolean dialogHandled;
    ValueAnimator colorAnimator;
    ValueAnimator progressAnimator;
    /**
     * Replaced wholesale by the background load and on resume; in each entry the uid holds
     * estimated minutes and enabled holds the check state.
     */
    List<AppPackageInfo> appList = new ArrayList();
    /**
     * Volatile because the timer thread and the main thread both increment it.
     */
    volatile int scanCount;
    /**
     * Set by onCancel; stops further proceedToNextTarget calls and is passed to the result as
     * isCanceled.
     */
    private boolean canceled = false;

    ObjectAnimator dialogAnimator;
    private ValueAnimator tickAnimator;
    /**
     * Set when the accessibility settings screen was started, so the next onResume checks the
     * service and clears it.
     */
    private boolean awaitingSettings;
    /**
     * False until the first onResume, so the list is reloaded only on later resumes.
     */
    private boolean resumed;
    /**
     * Set once the result screen has been started; updateTask, onActivityResult and onCancel check
     * it before opening it again.
     */
    private boolean resultShown;

    /**
     * Delay before TimeoutTask runs: 10 seconds from JELLY_BEAN_MR2, 1 second below; dialog
     * confirmation lowers it to 1 second. The field is static, so the change outlives this
     * instance within the process.
     */
    private static long timeoutDelay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? 10 * DateUtils.SECOND_IN_MILLIS : DateUtils.SECOND_IN_MILLIS;
    /**
     * True from JELLY_BEAN_MR2, set in onCreate; selects the timeout branches in TimeoutTask,
     * goResultActivity and onClick.
     */
    private boolean timeoutEnabled = false;
    /**
     * Set when the user dismisses or answers a dialog; switches onClick, goResultActivity and
     * TimeoutTask to the confirmed branches.
     */
    private boolean dialogConfirmed = false;

    // Moves on to the result screen or the periodic counter once the kill process has had its time.
    private class TimeoutTask extends TimerTask {
        /**
         * Runs once on the timer thread, timeoutDelay after showOverlayLayer. When the timeout is
         * enabled, the dialog was not confirmed and at least one 133 result has arrived, neither
         * branch runs, and progress is left to onActivityResult.
         */
        @Override
        public void run() {
            // Only jumps straight to the result when no app has been processed yet and the user
            // did not confirm the dialog. Either way the 2-second counter then takes over, unless
            // an earlier layer's timeout already started it, and this one-shot timer is released.
            if (timeoutEnabled && scanCount < 1 && !dialogConfirmed) {
                AppLog.logWarning("DeepSaveActivity","goResultActivity---> timeOutTask");
                // Closes any activity this one started with request code 133 before leaving for
                // the result.
                finishActivity(133);
                // On M and above the result opens only with overlay permission; without it the
                // counter still starts below.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(DeepSaveActivity.this)) {
                    goResultActivity();
                }
                if (refreshTimer == null) {
                    refreshTimer = new Timer();
                    refreshTimer.schedule(updateTask, 0, 2000);
                }
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
            } else if(!timeoutEnabled || dialogConfirmed){
                AppLog.logWarning("DeepSaveActivity","goResultActivity---> timeOutTask else");
                if (refreshTimer == null) {
                    refreshTimer = new Timer();
                    refreshTimer.schedule(updateTask, 0, 2000);
                }
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
            }
        }
    }

    private void startProgressAnimation() {
        // Drives the circular progress from 0 to 100 over 2 seconds, accelerating; its end decides
        // between showing the app list and the no-clean result.
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(2000);
        progressAnimator.setInterpolator(new AccelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stops updates once the user has backed out, so the view is not touched while the
                // activity finishes.
                if (isBackedOut) {
                    return;
                }

                int progress = (int) animation.getAnimatedValue();
                if (dsp != null) {
                    dsp.setProgress(progress);
                }
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isBackedOut) {
                    return;
                }
                if (dsp != null) {
                    dsp.setDismiss(true);
                }
                // Uses whatever appList holds at this moment; if the background load has not
                // replaced it yet, or was skipped, the list is empty and the no_need_clean result
                // opens and this activity finishes.
                if (appList.size() > 0) {
                    showBottomLayout();
                } else {
                    if(!isBackedOut) {
                        AppLog.logInfo("DeepSaveActivity","goResultActivity---> isBackOut="+isBackedOut);
                        Intent intent = new Intent(DeepSaveActivity.this, DeepSaveResultActivity.class);
                        intent.putExtra("no_need_clean", true);
                        DeepSaveActivity.startActivityWithLog(DeepSaveActivity.this, intent);
                        overridePendingTransition(0, 0);
                        finish();
                    }else {
                        finish();
                    }
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * Scheduled every 2 seconds on refreshTimer, so it runs on that timer's thread rather than the
     * main thread.
     */
    TimerTask updateTask = new TimerTask() {

        public void run() {
            // Each tick counts one more app as processed. The layer count stops at the selection
            // size, and the result opens when the count equals it, unless it is already shown.
            scanCount++;
            if (selectedApps != null) {
                if (scanCount <= selectedApps.size() && layerLayout != null) {
                    layerLayout.setCount(scanCount);
                }
                if (selectedApps.size() == scanCount && !resultShown) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(DeepSaveActivity.this)) {
                            goResultActivity();
                        }
                    } else {
                        goResultActivity();
                    }
                }
            }
        }
    };
    private void showOverlayLayer() {

        int type;
        // The layer never takes focus, has touches outside it reported, and hides the status bar.
        int flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Overlay window type depends on API level: TYPE_APPLICATION_OVERLAY from O,
        // TYPE_SYSTEM_ALERT before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            statusBarTint.setTintColor(ContextCompat.getColor(this, R.color.new_ranklist_bg_color));
        }
        // The timer is scheduled before the layer is added, so the timeout still fires if addView
        // throws below.
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimeoutTask(), timeoutDelay);
        // The layer is built from selectedApps, so onClick must have filled it before this call.
        layerLayout = new DeepSaveLayerLayout(this, selectedApps);
        layerLayout.setCancelListener(this);
        windowManager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type, flags, PixelFormat.TRANSLUCENT);

        layoutParams.windowAnimations = android.R.style.Animation_Activity;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // If adding the window throws on M or above without overlay permission, the permission
        // screen opens with request code 0 and a hint activity is stacked on top; onActivityResult
        // retries onClick once permission is granted.
        try {
            windowManager.addView(layerLayout, layoutParams);
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    DeepSaveActivity.startActivityForResultWithLog(this,intent, 0);
                    DeepSaveActivity.startActivityWithLog(this, new Intent(this, OverlayPermissionHintActivity.class));
                }
            }
        }
    }

    private void showAccessibilityDialog() {
        // Shown when the user comes back from accessibility settings without enabling the service.
        permissionDialog = new LayoutDialog(this, R.layout.dialog_accessibility_permission);
        permissionDialog.show();
        permissionDialog.findViewById(R.id.enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enable();
                dialogHandled = true;
            }
        });
        permissionDialog.findViewById(R.id.notnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel fires the cancel listener below, which sees cancelRequested and starts
                // the kill flow.
                permissionDialog.cancel();
                dialogHandled = true;
                cancelRequested = true;
            }
        });
        permissionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Runs for the not-now button and for any other cancel such as back; only the
                // not-now path, through cancelRequested, calls onClick from here.
                dialogHandled = true;
                dialogConfirmed = true;
                timeoutDelay = 1000;
                if (cancelRequested) {
                    onClick();
                }
            }
        });
    }

    private void hideDialog() {
        // Slides the in-layout dialog off the bottom in 200 ms; at the end the dialog counts as
        // confirmed, so the onClick call goes straight to the overlay.
        dialogAnimator = ObjectAnimator.ofFloat(dialog, "y", 0f, DeviceSettings.getScreenHeight(this));
        dialogAnimator.setDuration(200);
        dialogAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.setVisibility(View.GONE);
                timeoutDelay = 1000;
                dialogConfirmed = true;
                onClick();
            }
        });
        dialogAnimator.start();
    }

    private WindowManager windowManager;
    private boolean isBackedOut = false;

    private List<AppPackageInfo> loadAppList() {
        // Starts from the killable apps and appends packages recorded as killed earlier, when
        // AppPackageInfo equality finds them absent and they resolve a non-empty label and an
        // icon.
        List<AppPackageInfo> list = TaskManager.getKillableApps();
        for (String packageName : BatterySettings.getKilledApps()) {
            AppPackageInfo killedApp = new AppPackageInfo(packageName);
            if (!list.contains(killedApp)) {
                if (!TextUtils.isEmpty(killedApp.getLabel()) && killedApp.getIcon() != null) {
                    list.add(killedApp);
                }
            }
        }
        AppLog.logWarning("deep_save", "Running App Size:" + list.size());
        return list;
    }

    /**
     * Each entry's uid carries the estimated minutes set by assignRandomTimes; only checked apps
     * are added.
     */
    private int sumSavedMinutes() {
        int sum = 0;
        for (AppPackageInfo info : appList) {
            if (info.enabled) {
                sum += info.getUid();
            }
        }
        return sum;
    }

    private void goResultActivity() {
        // Floors scanCount at 2 so the estimate covers at least one app on either branch.
        if (scanCount < 2) {
            scanCount = 2;
        }
        // Estimate the saved time from the apps processed so far.
        int count = 0;
        // The timeout path counts one app ahead of scanCount, the confirmed or pre-JELLY_BEAN_MR2
        // path one behind. Example: scanCount 0 on the timeout path is raised to 2, count is 3,
        // and with 5 selected apps whose first three hold 10, 12 and 8 minutes the sum is 30,
        // giving 0 hours 30 minutes.
        if(timeoutEnabled && !dialogConfirmed) {
            count = scanCount + 1;
        }else {
            count = scanCount - 1;
        }

        // Caps the count at the selection size so subList stays in range.
        if (count > selectedApps.size()) {
            count = selectedApps.size();
        }
        int sum = 0;
        // An exception while summing is only printed, and the result opens with the minutes added
        // up to that point.
        try {
            for (AppPackageInfo info : selectedApps.subList(0, count)){
                sum += info.getUid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int hours = sum / 60;
        int minutes = sum % 60;
        Intent intent = new Intent(this, DeepSaveResultActivity.class);
        intent.putExtra("saved_hours", hours);
        intent.putExtra("saved_minutes", minutes);
        intent.putExtra("no_need_clean", false);
        intent.putExtra("isCanceled", canceled);

        // This activity is not finished here and stays under the result screen; resultShown is set
        // only after the start call returns.
        DeepSaveActivity.startActivityWithLog(this, intent);
        overridePendingTransition(0, 0);
        resultShown = true;
    }

    private void checkAndStartScan() {
        if (isBackedOut) {
            return;
        }
        // Users without premium get the result page ad loaded ahead of time.
        if (!BillingPrefs.isPremium()) {
            DeepSaveAdManager.loadResultPageAd();
        }
        long lastDeepKillTime = BatterySettings.getLastDeepkillCompleteTime();
        // Within 2 minutes of the last completed deep kill no list is loaded, so appList stays
        // empty and the progress end opens the no-clean result.
        if (System.currentTimeMillis() - lastDeepKillTime < DateUtils.MINUTE_IN_MILLIS * 2) {
            return;
        }
        loadAppsInBackground();
    }

    private void initViews() {
        // Registers for both the EventMsg and String subscribers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        typeface = FontHolder.getTypeface();
        tvHours.setTypeface(typeface);
        tvMin1.setTypeface(typeface);
        tvMin2.setTypeface(typeface);
        tvPlus.setTypeface(typeface);

        // Tickers roll through digit lists, each change taking one second.
        tvHours.setCharacterLists(TickerUtils.provideNumberList());
        tvMin1.setCharacterLists(TickerUtils.provideNumberList());
        tvMin2.setCharacterLists(TickerUtils.provideNumberList());

        tvHours.setAnimationDuration(1000L);
        tvMin1.setAnimationDuration(1000L);
        tvMin2.setAnimationDuration(1000L);

        tvHours.setText("0");
        tvMin1.setText("0");
        tvMin2.setText("0");

        // Starts in the red theme; animateColor later sweeps from blue to red.
        setThemeColor(ContextCompat.getColor(this, R.color.new_ranklist_red_num));
    }

    /**
     * Also true for an empty list, which makes onClick show the no-selection toast.
     */
    private boolean allAppsUnchecked() {
        for (AppPackageInfo info : appList) {
            if (info.enabled) {
                return false;
            }
        }
        return true;
    }

    private void loadAppsInBackground() {
        if (isBackedOut) {
            return;
        }
        // A fresh single-thread executor per call; shutdown lets the queued task finish and then
        // releases the thread.
        ExecutorService dataSetExecutor = Executors.newSingleThreadExecutor();
        dataSetExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // appList is replaced from the worker thread, then the posted event hands control
                // to onEvent on the main thread.
                appList = loadAppList();
                assignRandomTimes();
                EventBus.getDefault().post(EventMsg.DEEP_SAVE_DATA_SET);
            }
        });
        dataSetExecutor.shutdown();
    }

    /**
     * Runs on the main thread and rebuilds the list with newly drawn random times on every resume
     * after the first, except a return from accessibility settings.
     */
    private void reloadOnResume() {
        appList = loadAppList();
        assignRandomTimes();
        setupList();
        updateTickers();
    }

    private void setupList() {
        if (list != null) {
            // A new adapter each call, so it always shows the current appList instance.
            list.setAdapter(new DeepSaveAdapter(this, appList));
        }
    }

    private void animateCount() {
        // Counts the description number from 1 up to the list size over one second; reached only
        // when appList is non-empty.
        tickAnimator = ObjectAnimator.ofInt(1, appList.size());
        tickAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final Integer value = (Integer) animation.getAnimatedValue();
                if (desc != null) {
                    desc.setText(String.format(getResources().getString(R.string.deep_save_apps_draining), value));
                    desc.setTextColor(Color.parseColor("#FF5B56"));
                }

            }
        });
        tickAnimator.setDuration(1000L);
        tickAnimator.start();
    }

    private void updateTickers() {
        // Splits total minutes into hours and two minute digits. Example: 135 minutes gives 2
        // hours and fraction 15, shown as 1 and 5; 7 minutes gives 0 hours, then 0 and 7.
        final int minutes = sumSavedMinutes();
        int hours = minutes / 60;
        int fraction = minutes % 60;
        tvHours.setText("" + hours);
        if (fraction < 10)
            tvMin1.setText("0");
        else
            tvMin1.setText("" + fraction / 10);
        tvMin2.setText("" + fraction % 10);
    }

    private void animateColor() {
        // The fraction from 0 to 1 over one second is blended between the two colors and applied
        // to every themed area, including the status bar tint.
        final int blue = Color.parseColor("#3697ff");
        final int red = Color.parseColor("#ff5b56");
        colorAnimator = ObjectAnimator.ofFloat(0, 1);
        colorAnimator.setDuration(DateUtils.SECOND_IN_MILLIS);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isBackedOut) {
                    return;
                }
                float fraction = (float) animation.getAnimatedValue();
                int color = ColorUtils.blendColor(blue, red, fraction);
                setThemeColor(color);
            }
        });
        colorAnimator.start();
    }

    private void showBottomLayout() {
        if (isBackedOut) {
            return;
        }
        if (bottomLayout == null) {
            return;
        }
        // Slides the panel up from the screen bottom to its laid-out top over one second;
        // afterwards the list is sized to screen height minus 332 dp and minus the status bar
        // height.
        int y0 = bottomLayout.getTop();
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "y", DeviceSettings.getScreenHeight(this), y0);
        animator.setDuration(DateUtils.SECOND_IN_MILLIS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (list == null) {
                    return;
                }
                ViewGroup.LayoutParams params = list.getLayoutParams();
                params.height = DeviceSettings.getScreenHeight(DeepSaveActivity.this.getApplication())
                        - DeviceSettings.dpToPx(332)
                        - IntentHelper.getStatusBarHeight(DeepSaveActivity.this.getApplication());
                list.setLayoutParams(params);
            }
        });
        animator.start();
        bottomLayout.setVisibility(View.VISIBLE);
    }

    private void showDialog() {
        // Made visible before the slide so the animation is seen from the screen bottom up to the
        // top.
        dialog.setVisibility(View.VISIBLE);
        dialogAnimator = ObjectAnimator.ofFloat(dialog, "y", DeviceSettings.getScreenHeight(this), 0);
        dialogAnimator.setDuration(200);
        dialogAnimator.start();
    }

    @OnClick(R.id.back)
    public void back() {
        // Marks the back-out first so progress, color and bottom-layout callbacks stop acting
        // while the activity finishes.
        isBackedOut = true;
        finish();
    }

    @OnClick({R.id.close, R.id.outside})
    public void close() {
        hideDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeSetting(String message) {
        // The accessibility string event brings this activity back to the front; CLEAR_TOP drops
        // activities stacked above it.
        if ("accessibility_broadcast".equalsIgnoreCase(message)) {
            Intent intent = new Intent(this, DeepSaveActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            DeepSaveActivity.startActivityWithLog(this, intent);
            AppLog.logWarning("accessibility", "eventbus message: " + message);
        }
    }

    @OnClick(R.id.enable)
    public void enable() {
        // The hint overlay is added before settings open so it shows above them;
        // openAccessibilitySettings sets awaitingSettings so onResume checks the service on
        // return.
        showFloatingHint();
        openAccessibilitySettings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result with code 133 counts one processed app. While apps remain and the run was
        // not cancelled, the service is asked to move to the next one; the last one opens the
        // result unless the timeout or the counter already did.
        if (requestCode == 133) {
            scanCount++;

            if (scanCount <= selectedApps.size() && !canceled) {
                KillAppService killAppAccService = KillAppService.getInstance();
                if (killAppAccService != null) {
                    killAppAccService.proceedToNextTarget(this);
                }
                if (selectedApps.size() == scanCount && !resultShown) {
                    goResultActivity();
                }
            }
        } else if (requestCode == 0) {
            // Request code 0 is the overlay permission screen; when permission now exists the
            // extend flow is retried.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    onClick();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open in-layout dialog, which then continues into the kill flow
        // through hideDialog.
        if (dialog.getVisibility() == View.VISIBLE) {
            hideDialog();
        } else {
            isBackedOut = true;
            super.onBackPressed();
        }
    }

    @Override
    public void onCancel() {
        // Set before goResultActivity so the result receives isCanceled true; the layer is told to
        // close everything half a second later.
        canceled = true;
        if (!resultShown) {
            AppLog.logWarning("DeepSaveActivity","goResultActivity---> onCancel");
            goResultActivity();
        }
        if (layerLayout != null) {
            layerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (layerLayout != null) {
                        layerLayout.onAllClosed();
                    }
                }
            }, 500L);
        }
    }

    @OnClick(R.id.extend)
    public void onClick() {
        AnalyticsHelper.sendEvent("Advanced_saving", "Advanced_saving_Extend_Click");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without overlay permission on M and above the flow stops here and resumes from
            // onActivityResult with request code 0.
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                DeepSaveActivity.startActivityForResultWithLog(this,intent, 0);
                DeepSaveActivity.startActivityWithLog(this, new Intent(this, OverlayPermissionHintActivity.class));
                return;
            }
        }
        // Rebuilds selectedApps from the current checks; unchecked apps go on the whitelist and
        // checked ones come off it, and assignRandomTimes later starts whitelisted apps unchecked.
        if (this.appList != null && !this.appList.isEmpty()) {
            selectedApps.clear();
            for (AppPackageInfo packageInfo : appList) {
                if (packageInfo.enabled) {
                    selectedApps.add(packageInfo);
                    BatterySettings.removeFromWhiteList(packageInfo.packageName);
                } else {
                    BatterySettings.addToWhiteList(packageInfo.packageName);
                }
            }
        }
        if (allAppsUnchecked()) {
            Toast.makeText(this, R.string.deep_save_no_app_selected, Toast.LENGTH_SHORT).show();
            return;
        }

        // With the timeout path active and no confirmed dialog, a disabled accessibility service
        // shows the in-layout dialog instead; every other route shows the overlay.
        if(timeoutEnabled && !dialogConfirmed) {
            if (!DeviceSettings.isGreenBatteryAccessibilityEnabled()) {
                showDialog();
                return;
            }
            showOverlayLayer();
        }else{
            showOverlayLayer();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarTint = new StatusBarTint(this);
            statusBarTint.setTintEnabled(true);
        }

        // From JELLY_BEAN_MR2 the timeout path is on; below it goResultActivity and onClick take
        // the confirmed-style branches.
        timeoutEnabled = Build.VERSION.SDK_INT  < Build.VERSION_CODES.JELLY_BEAN_MR2 ? false : true;
        initViews();
        // Progress starts before the load so both run side by side; the list appears only if the
        // load finishes within the 2-second animation.
        startProgressAnimation();
        checkAndStartScan();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deep_save;
    }

    @Override
    protected void onDestroy() {
        // Timers are cancelled so no tick runs after destroy; clearKilledApps empties the record
        // that loadAppList merges in.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        BatterySettings.clearKilledApps();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are removed before cancel so cancelling the progress animator does not run its
        // end handler and open the result screen.
        cancelAnimator(tickAnimator);
        cancelAnimator(colorAnimator);
        cancelAnimator(progressAnimator);
        cancelAnimator(dialogAnimator);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg event) {
        // A check change recomputes the tickers from the enabled apps; DEEP_SAVE_DATA_SET waits
        // one second and animates only when apps were found.
        if (event == EventMsg.CHECK_CHANGED) {
            updateTickers();
        } else if (event == EventMsg.DEEP_SAVE_DATA_SET) {
            if (desc != null) {
                desc.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (appList != null && !appList.isEmpty()) {
                            animateDescription();
                        }
                    }
                }, DateUtils.SECOND_IN_MILLIS);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Back from accessibility settings with the service on: the overlay starts and whichever
        // dialog is up goes away.
        if (awaitingSettings) {
            AppLog.logInfo("accessibility","service enabled: " + DeviceSettings.isGreenBatteryAccessibilityEnabled());
            if (DeviceSettings.isGreenBatteryAccessibilityEnabled()) {
                showOverlayLayer();
                if (dialog.getVisibility() == View.VISIBLE) {
                    dialog.setVisibility(View.GONE);
                } else if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
            } else {
                AppLog.logWarning("DeepSaveActivity","onResume fromsetting false");
                // Service still off: a visible in-layout dialog gives way to the permission dialog
                // once; a showing permission dialog is taken as consent and the kill flow starts
                // without the service.
                if (dialog.getVisibility() == View.VISIBLE) {
                    dialog.setVisibility(View.GONE);
                    if (!dialogHandled) {
                        showAccessibilityDialog();
                    }
                } else if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                    dialogConfirmed = true;
                    timeoutDelay = 1000;
                    onClick();
                    AppLog.logWarning("DeepSaveActivity","onResume fromsetting is showed can start kill process");
                }else{
                    AppLog.logWarning("DeepSaveActivity","onResume fromsetting can start kill process");
                }
            }
            awaitingSettings = false;
        } else if (resumed) {
            AppLog.logWarning("DeepSaveActivity","onResume notfirst");
            reloadOnResume();
        }
        resumed = true;
    }

    private void setThemeColor(int color) {
        if (titleContainer != null) {
            this.titleContainer.setBackgroundColor(color);
        }
        if (timeContainer != null) {
            this.timeContainer.setBackgroundColor(color);
        }
        if (dsp != null) {
            this.dsp.setShowColor(color);
        }
        // The status bar keeps its tint once the user backs out; statusBarTint exists only on
        // KitKat and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isBackedOut) {
            statusBarTint.setTintColor(color);
        }
    }

    private void assignRandomTimes() {
        // Total minutes come from a table keyed by app count and battery level and are spread
        // evenly with a random offset of -2 to +2. Example: 60 minutes over 4 apps averages 15, so
        // each app gets 13 to 17; an average of 0 gives -2 to 2, and results under 1 are redrawn
        // as 2 to 6.
        int totalTime = BatteryTableHelper.lookupTable(appList.size(), BatteryMonitor.getBatteryData().level);
        if (appList.size() > 0) {
            int averageTime = totalTime / appList.size();
            Random rand = new Random();
            for (AppPackageInfo info : appList) {
                int adjusted = averageTime + rand.nextInt(5) - 2;
                if (adjusted < 1) {
                    adjusted = rand.nextInt(5) + 2;
                }
                info.setUid(adjusted);
                // Whitelisted apps start unchecked, so they add nothing to the tickers.
                if (IntentHelper.isInWhiteList(info.packageName)) {
                    info.enabled = false;
                }
            }
            // Sorts checked apps first, then alphabetically by label.
            Collections.sort(appList, new Comparator<AppPackageInfo>() {
                @Override
                public int compare(AppPackageInfo lhs, AppPackageInfo rhs) {
                    if (lhs.enabled != rhs.enabled) {
                        return lhs.enabled ? -1 : 1;
                    }
                    return lhs.getLabel().compareTo(rhs.getLabel());
                }
            });
        }
    }

    private void animateDescription() {
        // Slides desc in while desc2 leaves, across the screen width in 500 ms. Example: with
        // width 1080, desc moves from 1080 to 0 and desc2 from 0 to -1080; the Arabic locale
        // mirrors this to -1080 to 0 and 0 to 1080.
        final int width = DeviceSettings.getScreenWidth(this);
        ValueAnimator animator = ValueAnimator.ofFloat(0, width).setDuration(500);
        if ("ar".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    final float value = (float) valueAnimator.getAnimatedValue();
                    if (desc != null) {
                        desc.setTranslationX(value - width);
                    }
                    if (desc2 != null) {
                        desc2.setTranslationX(value);
                    }
                }
            });
        } else {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float value = (float) animation.getAnimatedValue();
                    if (desc != null) {
                        desc.setTranslationX(width - value);
                    }
                    if (desc2 != null) {
                        desc2.setTranslationX(-value);
                    }
                }
            });
        }

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (desc2 != null) {
                    desc2.setVisibility(View.GONE);
                }

                animateCount();
                animateColor();
                setupList();
                updateTickers();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (desc != null) {
                    desc.setVisibility(View.VISIBLE);
                }
            }
        });
        animator.start();
    }

    @SuppressLint("InflateParams")
    public void showFloatingHint() {
        // Small hint overlay at the top of the screen, removed on touch, on the back key or after
        // 10 seconds, whichever comes first; a second removal throws and is caught.
        final View floatView = getLayoutInflater().inflate(R.layout.layout_accessibility_hint, null);
        final WindowManager manager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final Handler handler = new Handler();
        final Runnable finishRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    manager.removeView(floatView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        params.format = PixelFormat.TRANSPARENT;
        params.gravity = Gravity.TOP;
        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        manager.addView(floatView, params);
        floatView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    manager.removeView(floatView);
                    handler.removeCallbacks(finishRunnable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Touches are consumed so nothing underneath receives them.
                return true;
            }
        });

        floatView.setFocusableInTouchMode(true);
        floatView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    try {
                        manager.removeView(floatView);
                        handler.removeCallbacks(finishRunnable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The back key is not consumed, so it still reaches other handlers after the hint
                // is removed.
                return false;
            }
        });

        handler.postDelayed(finishRunnable, DateUtils.SECOND_IN_MILLIS * 10);
    }

    /**
     * awaitingSettings is set only when the settings screen started without throwing.
     */
    public void openAccessibilitySettings() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.ACCESSIBILITY_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            DeepSaveActivity.startActivityWithLog(this, intent);
            awaitingSettings = true;
        } catch (Exception e) {
            ErrorLog.log(e.getMessage());
        }
    }

    public void removeLayer() {
        if (layerLayout != null) {
            // Removes the overlay, detaches this activity as its cancel listener and announces the
            // removal on EventBus.
            windowManager.removeView(layerLayout);
            layerLayout.clearCancelListener();
            layerLayout = null;
            EventBus.getDefault().post(EventMsg.TOP_LAYER_REMOVED);
        }
    }

    private void cancelAnimator(ValueAnimator animator) {
        // Only running animators are touched; idle or null ones are left as they are.
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    /**
     * Logs a fixed marker through the imported Logger, then starts the intent; a null intent is
     * ignored.
     */
    public static void startActivityWithLog(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Same as startActivityWithLog, but starts for a result so onActivityResult receives
     * requestCode.
     */
    public static void startActivityForResultWithLog(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent,requestCode);
    }
}
