/*
 * Drives the battery home screen. While the screen is started, a battery broadcast receiver copies
 * level, status, plug type and temperature into one shared BatteryEventBean. refreshBatteryState
 * then works out the charge and drain times and passes the bean to onBatteryEvent, which redraws
 * the text, the bubble, the breathing light and the clipped charge bar. A back press with a cached
 * exit ad shows the ad instead of leaving. When the user later returns having only closed that ad,
 * onResume plays a three-second exit animation and then finishes. Each onResume also decides
 * whether the red dot and the subscription bar are shown.
 */
package com.soltavex.greenbattery.activity.normal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ClipDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.ads.managers.ExitAdManager;
import com.soltavex.greenbattery.activity.more.MoreActivity;
import com.soltavex.greenbattery.activity.optimize.OneKeyOptimizeActivity;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.base.BaseButterKnifeActivity;
import com.soltavex.greenbattery.data.battery.BatteryEventBean;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;
import com.soltavex.greenbattery.materialdesign.widget.BubbleView;
import com.soltavex.greenbattery.materialdesign.widget.RippleLayout;
import com.soltavex.greenbattery.materialdesign.widget.ScrollableViewSwitcher;
import com.soltavex.greenbattery.power.estimate.BatteryTimeEstimator;
import com.soltavex.greenbattery.task.TaskManager;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.support.IntentHelper;
import com.soltavex.greenbattery.utils.EventMsg;
import com.soltavex.greenbattery.utils.HomeKeyHelper;
import com.soltavex.greenbattery.utils.AppLog;
import com.soltavex.greenbattery.utils.NetworkUtils;
import com.soltavex.greenbattery.utils.SettingsUtils.BillingManager;
import com.soltavex.greenbattery.utils.SettingsUtils.BillingPrefs;
import com.library.ad.AdCache;
import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdEventListener;
import com.library.ad.core.AdInfo;
import com.library.ad.prefs.AdLog;

import com.soltavex.greenbattery.utils.SharedPrefsUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HomeKeyHelper.HomeKeyListener so that leaving by the home or recents key sets a flag;
 * onResume reads these flags to tell a closed exit ad apart from the user simply leaving the app.
 */
public class MainV2Activity extends BaseButterKnifeActivity implements HomeKeyHelper.HomeKeyListener {
    /**
     * A single mutable snapshot shared by the receiver, the trickle tick and onBatteryEvent. The
     * receiver overwrites level, status, plug type and temperature, and refreshBatteryState then
     * fills in the derived time fields.
     */
    private final BatteryEventBean batteryState = new BatteryEventBean();
    @BindView(R.id.first_index_dot)
    RadioButton        first;
    @BindView(R.id.second_index_dot)
    RadioButton        second;
    @BindView(R.id.home_charging_highlight)
    View               breathingLight;
    @BindView(R.id.home_battery_body)
    View               batteryBody;
    @BindView(R.id.rank)
    View               rank;
    @BindView(R.id.bubble)
    BubbleView         bubble;
    /**
     * Loaded in onViewsReady, then attached to breathingLight while charging and detached
     * otherwise.
     */
    Animation          breathingAnimation;
    @BindView(R.id.home_red_dot)
    View               homeRedDot;
    @BindView(R.id.home_battery_time_type)
    TextView           homeBatteryTimeType;
    @BindView(R.id.home_battery_title)
    ImageView          homeBatteryTitle;
    @BindView(R.id.home_action_overflow)
    RippleLayout       homeActionOverflow;
    @BindView(R.id.home_battery_time)
    TextView           homeBatteryTime;
    @BindView(R.id.home_battery_body_temp)
    TextView           homeBatteryBodyTemp;
    @BindView(R.id.home_battery_body_percent)
    TextView           homeBatteryBodyPercent;
    @BindView(R.id.drain_text)
    TextView           drainText;
    @BindView(R.id.index_dot_container)
    View               indexContainer;
    @BindView(R.id.switcher)
    ScrollableViewSwitcher switcher;
    @BindView(R.id.power_progress)
    ImageView              powerProgress;
    @BindView(R.id.rl_sub)
    RippleLayout           rlSub;

    /**
     * Posted once by updateDrainStatus, 3000 ms after the draining look appears, to move the
     * switcher to its next view; onDestroy removes it.
     */
    private Runnable   switchRunnable = new Runnable() {
        @Override
        public void run() {
            if (switcher != null) {
                switcher.showNext();
            }
        }
    };

    /**
     * exitAdClicked, homePressed, recentAppsPressed and exitAdShown are set by callbacks and read
     * together in isLeavingProgressAvailable; each onResume clears all four after the check.
     */
    private boolean exitAdClicked = false;
    private boolean homePressed = false;
    private boolean recentAppsPressed = false;
    /**
     * Registered in onStart and unregistered in onStop, so home and recents presses are only seen
     * while the screen is started.
     */
    private HomeKeyHelper homeKeyHelper = new HomeKeyHelper();

    private boolean      exitAdShown          = false;
    private boolean      receiverRegistered   = false;
    /**
     * trickling means charging at level 100; trickleStarted keeps each refresh from rescheduling
     * the countdown; trickleMinutesLeft is lowered on the executor thread and read on the main
     * thread.
     */
    private boolean               trickling         = false;
    private boolean               trickleStarted    = false;
    private int                   trickleMinutesLeft;
    private ScheduledFuture<?>    trickleFuture;
    /**
     * One background thread runs the minute ticks; it is shut down in onDestroy.
     */
    private final ScheduledExecutorService trickleExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Replaced with a new instance on each onResume that finds subscriptions enabled for a
     * non-subscriber.
     */
    private BillingManager billingHelper;
    /**
     * Runs once a minute while scheduled. Starting from 3, three ticks take trickleMinutesLeft to
     * 2, 1 and 0, and each tick redraws through refreshBatteryState.
     */
    private Runnable   trickleRunnable   = new Runnable() {
        @Override
        public void run() {
            // After the level falls below 100 or charging stops, a tick still fires but changes
            // nothing until the future is cancelled or replaced.
            if (trickling) {
                trickleMinutesLeft--;
                // Views may only be touched on the main thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshBatteryState();
                    }
                });
            }
        }
    };

    /**
     * Adds the stored saved minutes, converted to seconds, for a deep save and for an optimization
     * that each finished within the last two minutes. For example, a deep save worth 5 min 90 s
     * ago plus an optimization 10 min ago gives 300 s.
     */
    private int getSavingBonusSeconds() {
        long lastOptTime = BatterySettings.getLastOptimizeCompleteTimeValue();
        long lastDeepKillTime = BatterySettings.getLastDeepkillCompleteTime();

        int result = 0;
        // The window is 120,000 ms and includes its boundary; the deep save and optimization
        // windows are checked on their own, so both can add.
        if (System.currentTimeMillis() - lastDeepKillTime <= 2 * 60 * 1000) {
            result += BatterySettings.getDeepSaveFirstSave() * 60;
        }
        if (System.currentTimeMillis() - lastOptTime <= 2 * 60 * 1000) {
            result += BatterySettings.getOptimizedSavedTime() * 60;
        }
        return result;
    }

    /**
     * The exit ad is looked up under cache key "5", both before loading in preloadExitAd and
     * before showing in shouldShowExitAd.
     */
    private boolean hasCachedExitAd() {
        return AdCache.hasCache("5");
    }

    // 设置home界面right_top小红点是否展示
    private void updateRedDot(){
        // The dot appears only when the network is up and more than 259,200,000 ms (three days)
        // have passed since goMore stored a click time; that product still fits in an int.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext()) && System.currentTimeMillis() - BatterySettings.getLastRedDotClick() > 3 * 24 * 60 * 60 * 1000) {
            homeRedDot.setVisibility(View.VISIBLE);
        } else {
            homeRedDot.setVisibility(View.GONE);

        }
    }

    /**
     * Both a cached ad and a network connection are needed; each value is logged before the
     * decision.
     */
    private boolean shouldShowExitAd() {
        AppLog.logWarning("exit_interstitial", "has cache: " + hasCachedExitAd());
        AppLog.logWarning("exit_interstitial", "network available: " + AdLog.isNetworkAvailable());
        return hasCachedExitAd() && AdLog.isNetworkAvailable();
    }

    /**
     * True only when an exit ad was shown and the user came back without pressing home or recents
     * and without clicking the ad, which onResume takes as the ad having been closed.
     */
    private boolean isLeavingProgressAvailable() {
        return !homePressed && !recentAppsPressed && !exitAdClicked && exitAdShown;
    }

    /**
     * Called from onCreate so that a back press can find a cached ad; subscribers never load one,
     * and an ad that is already cached is not loaded again.
     */
    private void preloadExitAd() {
        if (BillingPrefs.isSubscribed()) return;

        if (!hasCachedExitAd()) {
            ExitAdManager.loadExitAd();
        }
    }

    /**
     * Charging is taken from the status extra alone, not the plug type. At level 100 a
     * three-minute countdown replaces the estimate. Once it reaches 0 the screen shows not
     * charging and the scheduled task is cancelled. Leaving 100 or stopping charging clears
     * trickleStarted, so the next time the level is 100 a fresh countdown starts on the screen's
     * one executor, in place of the previous one.
     */
    private void refreshBatteryState() {
        batteryState.charging = batteryState.status == BatteryManager.BATTERY_STATUS_CHARGING;
        if (batteryState.charging) {
            // Example: an estimate of 5400 s gives 1 h and (1800 / 60) = 30 min.
            final int calTime = BatteryTimeEstimator.estimateChargeSeconds(batteryState.level);
            batteryState.calTime = calTime;
            batteryState.chargingLeftHours = calTime / 3600;
            batteryState.chargingLeftMinutes = (calTime % 3600) / 60;
            if (batteryState.level == 100) {
                trickling = true;
                if (!trickleStarted) {
                    trickleMinutesLeft = 3;
                    // Only one tick task may update the countdown, so any earlier future is
                    // cancelled before the new one is scheduled.
                    if (trickleFuture != null) {
                        trickleFuture.cancel(true);
                    }
                    // The first tick comes one minute after scheduling and each later one a minute
                    // after the previous run ends, so the countdown reaches 0 about three minutes
                    // after the level first reads 100.
                    trickleFuture = trickleExecutor.scheduleWithFixedDelay(trickleRunnable, 1, 1, TimeUnit.MINUTES);
                    trickleStarted = true;
                    Log.e("MainV2Activity", "trickleTask");
                }
                // This check runs on every refresh, including the one a tick posts. trickleStarted
                // stays true after the cancel, so later refreshes at level 100 keep showing not
                // charging rather than starting a new countdown.
                if (trickleMinutesLeft == 0) {
                    batteryState.charging = false;
                    if (!trickleFuture.isDone()) {
                        trickleFuture.cancel(true);
                    }
                }
                // The minutes and calTime now follow the countdown; for example, 2 minutes left
                // gives a calTime of 120.
                batteryState.chargingLeftMinutes = trickleMinutesLeft;
                batteryState.calTime = batteryState.chargingLeftMinutes * 60;
            } else {
                // Charging below 100 clears both flags, so a return to 100 sets trickleMinutesLeft
                // to 3 again.
                trickling = false;
                trickleStarted = false;
            }
        } else {
            // When not charging, the charge fields are zeroed, and a later return to 100 while
            // charging starts a fresh countdown.
            trickling = false;
            trickleStarted = false;
            batteryState.calTime = 0;
            batteryState.chargingLeftHours = 0;
            batteryState.chargingLeftMinutes = 0;
        }

        final int dischargeSeconds;
        final int bonusSeconds;
        final int leftSeconds;

        // The drain estimate plus the bonus from getSavingBonusSeconds. For example, 7384 s gives
        // 2 h and (184 / 60) = 3 min.
        dischargeSeconds = BatteryTimeEstimator.estimateDischargeSeconds(batteryState.level);
        bonusSeconds = getSavingBonusSeconds();
        leftSeconds = dischargeSeconds + bonusSeconds;
        batteryState.leftHours = leftSeconds / 3600;
        batteryState.leftMinutes = (leftSeconds % 3600) / 60;
        // Both callers run this on the main thread, the receiver directly and the tick through
        // runOnUiThread, so onBatteryEvent can touch views.
        onBatteryEvent(batteryState);
    }

    /**
     * The back press does not leave in this path; the activity stays until onResume finds that the
     * ad was shown and then closed. The listeners set exitAdClicked and exitAdShown, and the load
     * callbacks only defer to their base versions.
     */
    private void showExitAd() {
        ExitAdManager.showExitAd(new FrameLayout(this), new AdCallbacks.AdListener2() {
            @Override
            public void onAdLoaded(AdInfo ad) {
                super.onAdLoaded(ad);
            }

            @Override
            public void onAdLoadFailed(AdInfo ad) {
                super.onAdLoadFailed(ad);
            }
        }, new AdEventListener() {
            @Override
            public void onAdClicked(AdInfo adInfo, int index) {
                exitAdClicked = true;
            }

            @Override
            public void onAdShown(AdInfo adInfo, int index) {
                exitAdShown = true;
            }

            @Override
            public void onAdClosed(AdInfo adInfo, int index) {

            }
        });
    }

    /**
     * Lays exit_page over the decor view and spins its progress view through 720 degrees over 3000
     * ms; finish is called once the animation ends.
     */
    private void showExitAnimation() {
        View exitProgressContainer = View.inflate(this, R.layout.exit_page, null);
        View decorView = getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            ((ViewGroup) decorView).addView(exitProgressContainer);
        }

        View progressView = exitProgressContainer.findViewById(R.id.progress);
        progressView.animate()
                .rotation(720)
                .setDuration(3000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finish();
                    }
                });
    }

    private void registerBatteryReceiver() {
        // The flag stops a second registration when onStart runs again without an onStop.
        if (receiverRegistered) return;

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state at once and each onStart redraws.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The custom action is also received, but onReceive only logs it.
        filter.addAction("need_battery_data_refreshed");
        registerReceiver(batteryReceiver, filter);
        receiverRegistered = true;
    }

    private void unregisterBatteryReceiver() {
        if (!receiverRegistered) return;

        // Guarded by the flag, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        unregisterReceiver(batteryReceiver);

        receiverRegistered = false;
    }

    /**
     * Opens the more screen, hides the dot, and stores the click time that restarts the three-day
     * wait in updateRedDot.
     */
    @OnClick(R.id.home_action_overflow)
    public void goMore() {
        startActivity(new Intent(this, MoreActivity.class));
        AnalyticsHelper.sendEvent("Home_screen", "Home_screen_Click", "More", null);
        homeRedDot.setVisibility(View.GONE);
        BatterySettings.setLastRedDotClick(System.currentTimeMillis());
    }

    @Override
    public void onBackPressed() {
        // Subscribers and cases with no cached ad or no network get the normal back behaviour.
        if (!BillingPrefs.isSubscribed() && shouldShowExitAd()) {
            showExitAd();
        } else {
            super.onBackPressed();
        }
    }

    private BroadcastReceiver   batteryReceiver   = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both null checks run before the switch, because a switch on a null String throws
            // NullPointerException.
            if (intent == null) return;
            if (intent.getAction() == null) return;
            switch (intent.getAction()) {
                case Intent.ACTION_BATTERY_CHANGED: {
                    // Refresh only when one of the tracked battery values changed
                    boolean changed = false;
                    final int status = intent.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, 0);
                    final int level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, 0);
                    // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so the 5f threshold
                    // below is 0.5 °C: 300 to 306 counts as a change, 300 to 304 does not.
                    final float temperature = intent.getIntExtra(android.os.BatteryManager.EXTRA_TEMPERATURE, 0);

                    // The plug type is read only to detect a change; charging itself is decided
                    // from the status alone.
                    final int plugType = intent.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0);

                    // The values are compared with this screen's batteryState, so a recreated
                    // activity refreshes on its first broadcast after start and then on a real change.
                    if (batteryState.level != level ||
                            batteryState.status != status ||
                            batteryState.plugged != plugType ||
                            Math.abs(temperature - batteryState.temperature) > 5f) {
                        // These log lines use their own thresholds and have no effect on whether
                        // the refresh happens.
                        Log.e("MainV2Activity", Math.abs(batteryState.level - level) > 25 ? "level true" : "level false");
                        Log.e("MainV2Activity", batteryState.status != status ? "status true" : "status false");
                        Log.e("MainV2Activity", batteryState.plugged != plugType ? "plugged true" : "plugged false");
                        Log.e("MainV2Activity", Math.abs(temperature - batteryState.temperature) > 15f ? "temperature true" : "temperature false");
                        // The new values are stored before refreshBatteryState reads them from
                        // batteryState.
                        batteryState.level = level;
                        batteryState.status = status;
                        batteryState.plugged = plugType;
                        batteryState.temperature = temperature;
                        changed = true;
                    }

                    if (changed) {
                        refreshBatteryState();
                    }
                }
                break;

                // The custom action and any other action are only logged and do not redraw.
                case "need_battery_data_refreshed":
                default:
                    AppLog.logWarning("主动发送事件");
                    break;
            }
        }
    };


    /**
     * Shows the charge title and time with the bubble pointing IN while charging, or the drain
     * values with the bubble pointing OUT otherwise.
     */
    public void onBatteryEvent(BatteryEventBean event) {
        SpannableString formatTime;
        if (event.charging) {
            homeBatteryTimeType.setText(R.string.detail_head_charge_title);
            formatTime = IntentHelper.formatTimeSpan(event.chargingLeftHours, event.chargingLeftMinutes, R.color.home_time_color, R.color.home_time_color, R.dimen.text_s5, R.dimen.text_s_2);
            bubble.setDirection(BubbleView.BubbleDirection.IN);
            breathingLight.setVisibility(View.VISIBLE);
            breathingLight.setAnimation(breathingAnimation);
        } else {
            homeBatteryTimeType.setText(R.string.detail_head_drain_title);
            formatTime = IntentHelper.formatTimeSpan(event.leftHours, event.leftMinutes, R.color.home_time_color, R.color.home_time_color, R.dimen.text_s5, R.dimen.text_s_2);
            bubble.setDirection(BubbleView.BubbleDirection.OUT);
            breathingLight.setVisibility(View.GONE);
            breathingLight.setAnimation(null);
        }
        homeBatteryTime.setText(formatTime);
        // updateDrainStatus runs after the bubble direction is set, so its IN override for a
        // recent save wins. It also replaces the power bar drawable, which is why
        // updateBatteryLevel must come after it to apply the level to the new drawable.
        updateDrainStatus(event.level);
        updateTempAndPercent(event.temperature, event.level);
        updateBatteryLevel(event.level);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the exit ad load as early as possible so that a later back press can find it
        // cached.
        preloadExitAd();
    }


    @Override
    protected void onDestroy() {
        // Removes a pending switch post and shuts the executor down, so no further trickle ticks
        // post refreshes to a destroyed screen.
        switcher.removeCallbacks(switchRunnable);
        trickleExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Runs on the main thread and sets the same two flags as the ad listener in showExitAd, from
     * EXIT_INTERSTITIAL_AD_CLICKED and EXIT_INTERSTITIAL_AD_SHOW events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterstitialAdEvent(EventMsg eventMsg) {
        if (eventMsg == EventMsg.EXIT_INTERSTITIAL_AD_CLICKED) {
            exitAdClicked = true;
        }

        if (eventMsg == EventMsg.EXIT_INTERSTITIAL_AD_SHOW) {
            exitAdShown = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRedDot();
        AppLog.logWarning("exit_interstitial", "leavingProgressAvailable: " + isLeavingProgressAvailable());
        // The check must run before the flags are cleared below, because it reads all four of
        // them.
        if (isLeavingProgressAvailable()) {
            showExitAnimation();
        }
        // The flags count for this return only, so the next exit ad starts from none of them.
        if (homePressed) {
            homePressed = false;
        }
        if (recentAppsPressed) {
            recentAppsPressed = false;
        }
        // exitAdClicked and exitAdShown are cleared on every resume, whether or not the exit
        // animation started.
        exitAdClicked = false;
        exitAdShown = false;

        // 订阅栏展示
        if (BillingPrefs.isSubscribed()) {
            rlSub.setVisibility(View.GONE);
        } else {
            if (BillingPrefs.isSubscriptionEnabled()) {
                // The bar stays hidden until the SKU query confirms at least one product.
                rlSub.setVisibility(View.GONE);
                billingHelper = new BillingManager(this, new BillingManager.BillingListener() {
                    @Override
                    public void onPurchasesUpdated(List<Purchase> purchases) {

                    }

                    @Override
                    public void onBillingClientSetupFinished() {
                        // The three subscription product IDs are queried with the "subs" type once
                        // the billing client is set up.
                        List<String> skuList = Arrays.asList(new String[]{"subs_battery_one_month", "subs_battery_three_months", "subs_battery_one_yearly"});
                        billingHelper.querySkuDetailsAsync("subs", skuList, new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, final List<SkuDetails> skuDetailsList) {
                                // Results that arrive after the screen is destroyed or finishing
                                // are dropped without touching views.
                                if (MainV2Activity.this.isDestroyed()) {
                                    return;
                                }
                                if (MainV2Activity.this.isFinishing()) {
                                    return;
                                }

                                // The visibility change is posted to the main thread because the
                                // callback thread is not assumed to be the main one.
                                MainV2Activity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A non-empty list shows the bar; a null or empty list
                                        // hides it.
                                        if (skuDetailsList != null && skuDetailsList.size() > 0 && !skuDetailsList.isEmpty()) {
                                            if (rlSub != null) {
                                                rlSub.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            if (rlSub != null) {
                                                rlSub.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            } else {
                // Subscriptions are turned off, so the bar stays hidden for non-subscribers too.
                rlSub.setVisibility(View.GONE);
                AppLog.logWarning("MainV2Activity", "step 6: ");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The home key helper and battery receiver are registered here and released in onStop, in
        // the reverse order.
        homeKeyHelper.register(this);
        homeKeyHelper.setListener(this);
        registerBatteryReceiver();
    }

    @Override
    protected void onStop() {
        // No battery broadcasts arrive while stopped, though a scheduled trickle tick can still
        // post a refresh.
        unregisterBatteryReceiver();
        homeKeyHelper.unregister(this);
        super.onStop();
    }

    @OnClick({R.id.mode, R.id.advanced, R.id.rank, R.id.optimize, R.id.home_battery_body, R.id.rl_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mode:

                // From Android 6.0, writing system settings needs a user grant, so without it the
                // user is sent to this package's settings page instead of the mode list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(BTApplication.getInstance())) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, ModeListActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, ModeListActivity.class));
                }
                // The event is sent whichever of the pages was opened.
                AnalyticsHelper.sendEvent("Home_screen", "Home_screen_Click", "Mode", null);
                break;
            case R.id.advanced:
                startActivity(new Intent(this, DeepSaveActivity.class));
                AnalyticsHelper.sendEvent("Home_screen", "Home_screen_Click", "Advanced", null);
                break;
            case R.id.optimize:
                startActivity(new Intent(this, OneKeyOptimizeActivity.class));
                AnalyticsHelper.sendEvent("Home_screen", "Home_screen_Click", "Optimize", null);
                break;
            case R.id.home_battery_body:
                // The battery image opens the optimizer only when the "optimize" preference is
                // true; it defaults to false.
                if (SharedPrefsUtils.getValue("optimize", false)) {
                    startActivity(new Intent(this, OneKeyOptimizeActivity.class));
                    AnalyticsHelper.sendEvent("Home_screen", "Home_screen_Click", "Battery_image", null);
                }
                break;
            case R.id.rank:
                startActivity(new Intent(this, ConsumptionActivity.class));
                AnalyticsHelper.sendEvent("Home_screen", "Home_screen_Click", "Rank", null);
                break;
            case R.id.rl_sub:
                AnalyticsHelper.sendEvent("main_subscribe", "main_iab_click");
                startActivity(new Intent(this, BatteryBillingActivity.class));
                break;
            default:
                startActivity(new Intent(this, OneKeyOptimizeActivity.class));
                break;
        }
    }

    private void updateBatteryLevel(int level) {
        // The cast needs every power bar drawable set by updateStateBackgrounds to be a
        // ClipDrawable. Its level runs from 0 to 10000, so a 45 percent battery gives 4500 and
        // shows 45 percent of the bar.
        ClipDrawable clip = (ClipDrawable) powerProgress.getBackground();
        clip.setLevel(level * 100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onViewsReady() {
        setupWindow();

        // The rank entry is hidden on Android 7.0 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rank.setVisibility(View.GONE);
        }

        bubble.setVisibility(View.VISIBLE);
        switcher.setIndicators(first, second);
        breathingAnimation = AnimationUtils.loadAnimation(this, R.anim.light_breathing);

    }

    /**
     * Makes sure switchRunnable is posted once per stretch in the draining look; leaving that look
     * clears it so the next stretch posts again.
     */
    private boolean switchScheduled = false;

    private void updateDrainStatus(int level) {
        // Pick the look by the day and time of the last deep save or optimization
        long lastDeepkillCompleteTime = BatterySettings.getLastDeepkillCompleteTime();
        long lastOptTime = BatterySettings.getLastOptimizeCompleteTimeValue();
        // The later of the two finish times decides the look. For example, with an optimization at
        // 09:00, a redraw at 09:05 shows type 3, one at 09:30 shows type 2, and one under the next
        // date key shows type 1.
        long lastTime = Math.max(lastDeepkillCompleteTime, lastOptTime);
        long now = System.currentTimeMillis();
        int last = IntentHelper.getDateKey(lastTime);
        int today = IntentHelper.getDateKey(now);

        // Any difference between the two date keys picks the draining look.
        if (Math.abs(today - last) >= 1) {
            updateStateBackgrounds(level, 1);

            // The number of apps from TaskManager fills the draining text and enables scrolling
            // between the switcher's views.
            List<?> tasks = TaskManager.getAvailableApps();
            if (tasks != null && tasks.size() > 0) {
                indexContainer.setVisibility(View.VISIBLE);
                drainText.setText(getResources().getString(R.string.card_battery_draining, "" + tasks.size()));
                if (!switchScheduled) {
                    switcher.postDelayed(switchRunnable, 3000);
                    switchScheduled = true;
                }
                switcher.setScrollable(true);
            } else {
                switchScheduled = false;
                indexContainer.setVisibility(View.GONE);
                // Outside the draining look the switcher goes back, the dots are hidden, and
                // scrolling is turned off.
                switcher.showPrevious();
                switcher.setScrollable(false);
            }
        } else {
            switchScheduled = false;
            indexContainer.setVisibility(View.GONE);
            switcher.showPrevious();
            switcher.setScrollable(false);

            // 600,000 ms is ten minutes; past it the costing look is used, and within it the
            // default look with the bubble pointing IN.
            if (now - lastTime > 10 * 60 * 1000) {
                updateStateBackgrounds(level, 2);
            } else {
                updateStateBackgrounds(level, 3);
                bubble.setDirection(BubbleView.BubbleDirection.IN);
            }
        }
    }


    @Override
    protected void onIntentReceived(Intent intent) {
        super.onIntentReceived(intent);
        // Both extras send the same show event, so an intent that carries both sends it twice.
        if (intent.getBooleanExtra("from_notification", false)) {
            AnalyticsHelper.sendEvent("Home_screen", "Home_screen_Show");
        }
        if (intent.getBooleanExtra("from_icon", false)) {
            AnalyticsHelper.sendEvent("Home_screen", "Home_screen_Show");
        }
    }


    private void updateTempAndPercent(float temperature, int level) {
        // Dividing the tenths by 10 as a float gives, for example, 315 → "31.5℃".
        homeBatteryBodyTemp.setText(String.format("%s%s", temperature / 10, "℃"));
        // Arabic shows the percent sign before the number
        if ("ar".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
            homeBatteryBodyPercent.setText(String.format("%s%s", "%", level));
            // On that one device model under Arabic, the unit is also placed before the number.
            if ("LG-H860".equalsIgnoreCase(Build.MODEL)) {
                homeBatteryBodyTemp.setText(String.format("%s%s", "℃", temperature / 10));
            }
        } else {
            homeBatteryBodyPercent.setText(String.format("%s%s", level, "%"));
        }
    }


    /**
     * Starts from the default drawable set, which type 3 and any other value keep; type 1 swaps in
     * the draining set and type 2 the costing set.
     */
    private void updateStateBackgrounds(int level, int type) {
        int batteryBg = R.drawable.bg_body_saving;
        int titleBg = R.drawable.ic_saving;
        int powerLevelBg = R.drawable.power_level_saving;
        int arrowBg = R.drawable.tips_arrow_saving;
        switch (type) {
            case 1:
                batteryBg = R.drawable.bg_body_draining;
                titleBg = R.drawable.ic_draining;
                arrowBg = R.drawable.tips_arrow_draining;
                powerLevelBg = R.drawable.power_level_draining;
                break;
            case 2:
                batteryBg = R.drawable.bg_body_costing;
                titleBg = R.drawable.ic_costing;
                arrowBg = R.drawable.tips_arrow_costing;
                powerLevelBg = R.drawable.power_level_costing;
                break;
        }

        // At level 20 or below the power bar uses the draining drawable whatever the type; for
        // example, level 15 with type 3 keeps the default body but gets the draining bar.
        if (level <= 20) {
            powerLevelBg = R.drawable.power_level_draining;
        }

        bubble.setDrawable(arrowBg);
        batteryBody.setBackgroundResource(batteryBg);
        powerProgress.setBackgroundResource(powerLevelBg);
        homeBatteryTitle.setBackgroundResource(titleBg);
    }

    @Override
    public void onRecentApps() {
        // Read in the next onResume, so returning from recents never triggers the exit animation.
        recentAppsPressed = true;
    }

    @Override
    public void onHomeKey() {
        // Likewise read and cleared in the next onResume, so a return after the home key does not
        // finish the screen.
        homePressed = true;
    }
}
