/*
 * Runs a one-tap battery optimization screen driven by ScanEvent messages on the default EventBus:
 * each stage posts an event, refreshScaningItem receives it on the main thread and starts the next
 * stage. The stages run in order: a battery rotation animation, an app step that kills listed
 * background apps, a CountDownTimer that steps through the scan item strings, and a
 * shrink-and-check finish animation. After that, the screen shows either an interstitial, a
 * separate result ad page, or the in-place result view with its cards and ad. A sticky
 * BatteryEventBean supplies the remaining-time estimate, and stored settings decide which intro
 * background plays and whether the optimization counts as recent. scanState and several one-shot
 * flags decide how back presses and repeated events are handled.
 */
package com.soltavex.greenbattery.activity.optimize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindArray;
import butterknife.BindView;
import com.soltavex.greenbattery.R;

import com.soltavex.greenbattery.ads.managers.OptimizeAdManager;
import com.soltavex.greenbattery.activity.normal.ConsumptionActivity;
import com.soltavex.greenbattery.activity.normal.DeepSaveActivity;
import com.soltavex.greenbattery.base.BaseButterKnifeActivity;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.soltavex.greenbattery.data.battery.BatteryEventBean;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;
import com.soltavex.greenbattery.activity.optimize.font.FontHolder;
import com.soltavex.greenbattery.materialdesign.widget.DismissAppListView;
import com.soltavex.greenbattery.power.AppPowerManager;
import com.soltavex.greenbattery.power.estimate.BatteryTimeEstimator;
import com.soltavex.greenbattery.task.TaskManager;
import com.soltavex.greenbattery.service.AppPowerDataAdapter;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.support.IntentHelper;
import com.soltavex.greenbattery.utils.BatteryTableHelper;
import com.soltavex.greenbattery.utils.DeviceSettings;
import com.soltavex.greenbattery.utils.EventMsg;
import com.soltavex.greenbattery.utils.AppLog;
import com.soltavex.greenbattery.utils.PackageUtils;
import com.soltavex.greenbattery.utils.SettingsUtils;
import com.soltavex.greenbattery.utils.StatusBarUtils;
import com.library.ad.AdCache;
import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdChain;
import com.library.ad.core.AdEventListener;
import com.library.ad.core.AdInfo;
import com.library.ad.prefs.AdLog;
import com.robinhood.ticker.TickerView;
import com.robinhood.ticker.TickerUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BTScrollView.OnScrollListener so onScrolled can report result cards as they come into
 * view; the listener is registered only after the result cards have been added.
 */
public class OneKeyOptimizeActivity extends BaseButterKnifeActivity
        implements BTScrollView.OnScrollListener {

    @BindView(R.id.optimize_battery_time_hour1)
    TickerView hours1;
    @BindView(R.id.optimize_battery_time_hour2)
    TickerView hours2;
    @BindView(R.id.optimize_battery_time_second1)
    TickerView minute1;
    @BindView(R.id.optimize_battery_time_second2)
    TickerView minute2;
    @BindView(R.id.optimize_scan_item_desc)
    TextView scanItemType;
    @BindView(R.id.optimize_scan_loading)
    ImageView scanloadingBattery;
    @BindView(R.id.optimize_scan_loading_before)
    ImageView mBeforeLoadingbg;
    @BindView(R.id.optimize_scan_bg)
    ImageView scanloadingRoad;
    @BindView(R.id.optimize_scan_percent)
    PercentView scanloadingPercent;
    @BindView(R.id.optimize_ok_parent_view)
    View mOKView;
    @BindView(R.id.optimize_result_top_image)
    ImageView mResultOkImage;
    @BindView(R.id.optimize_ok_time_desc)
    TextView mOkTimeType;
    @BindView(R.id.optimize_ok_time_data)
    TextView mOkTimeData;
    @BindView(R.id.optimize_scan_bg_before)
    ImageView mBeforebg;
    @BindView(R.id.optimize_ok_image)
    ImageView mOkImage;
    @BindView(R.id.listview)
    DismissAppListView mRunAppsIconList;
    @BindView(R.id.ad_container)
    LinearLayout mResultAdContainer;
    @BindView(R.id.top_result_view)
    RelativeLayout mResultTopBg;
    @BindView(R.id.optimize_result_top_bg_view)
    LinearLayout mResultTopWaveView;
    @BindView(R.id.optimize_result_page)
    View mResultView;
    @BindView(R.id.optimize_result_scrollview)
    BTScrollView mScrollView;
    @BindView(R.id.optimize_progress_parent_view)
    FrameLayout mProgressView;
    @BindView(R.id.optimize_result_card_parent_add_view)
    LinearLayout mResultCardParentView;
    @BindView(R.id.optimize_result_card_parent_view)
    LinearLayout mResultListView;
    @BindView(R.id.optimize_result_time_desc)
    TextView mResultTime;
    @BindView(R.id.optimize_result_time_type)
    TextView mResultTimeType;
    @BindView(R.id.scan_ad_container)
    LinearLayout scanAdContainer;
    @BindView(R.id.optimize_title_view)
    View mTitleView;
    @BindView(R.id.act_optimize_view)
    View mMainView;
    @BindView(R.id.topTi)
    View mTopTi;
    @BindView(R.id.optimize_title_view_result)
    View mTrResultTopTitleView;
    @BindView(R.id.navi_go_up)
    LinearLayout mActgoBack;
    @BindView(R.id.ic_go_up)
    ImageView mActBackIcon;
    @BindView(R.id.activity_name)
    TextView mActTitle;
    @BindArray(R.array.save_power_scan_item)
    String[] scanItem;
    /**
     * Font loaded once in initTickers and shared by the four digit tickers.
     */
    Typeface tickerTypeface;
    /**
     * Remaining battery time from the last BatteryEventBean, already formatted; shown when no
     * extended time was recorded, and read as "0m" while still null.
     */
    SpannableString savedTimeText;
    /**
     * Result cards kept so onScrolled can test their visibility; null until addResultCards runs,
     * and the charging card stays null when its conditions fail.
     */
    View advancedSavingCard;
    View chargingBoostCard;
    /**
     * Lets recordOptimizeResult write its result once per screen, even though both the app step
     * and the finish step call it.
     */
    boolean hasRecordedResult = false;
    /**
     * Set the first time the OK view starts moving up, so the time texts are hidden only once.
     */
    boolean timeTextHidden = false;
    /**
     * Guards startOkViewAnimation against a second scanItem_result event reaching this instance.
     */
    boolean okAnimStarted = false;
    /**
     * Each card's Show analytics event is sent at most once per screen.
     */
    boolean chargingCardShown = false;
    boolean advancedCardShown = false;
    /**
     * toString() of the most recently created instance; any other instance still registered on the
     * global EventBus ignores scan events because its own toString() no longer matches.
     */
    public static String activityTag = "";
    private Context appContext;
    private CountDownTimer scanTimer;
    private ObjectAnimator batteryRotateAnimator;
    /**
     * Reused for the single start-of-scan event posted from the first onResume.
     */
    private ScanEvent scanEventMsg = new ScanEvent();
    /**
     * Limits the scan start and the result ad preload to the first onResume; later resumes, such
     * as returning from an interstitial, skip both.
     */
    private boolean resumeInitDone = false;
    /**
     * Set only when the user leaves the screen; it stops the kill loop on its worker thread and
     * silences the timer. A back press during the scan sets userBackPressed instead, which only
     * ends the scan early.
     */
    private boolean scanCancelled = false;
    private boolean userBackPressed = false;
    private ObjectAnimator resultListAnimator;
    private ValueAnimator resultWaveAnimator;
    private ValueAnimator progressShrinkAnimator;
    private ValueAnimator okIconAnimator;
    private Handler scanHandler;
    /**
     * Apps from TaskManager.getAvailableApps, loaded only for a fresh optimization; when it stays
     * null, the saved-time scale is 0 and the icon list is not filled.
     */
    private List<AppPackageInfo> runningApps;
    /**
     * Hours and minutes of remaining battery time from the sticky BatteryEventBean, shown one
     * digit per ticker.
     */
    private int savedHours;
    private int savedMinutes;
    /**
     * Next scanItem entry for the timer to show. It starts at 1 because entry 0 is the event that
     * starts the timer, and refreshScaningItem matches that text before the type, so posting it
     * again would start a second timer.
     */
    private int scanItemIndex = 1;
    /**
     * Length of the item timer in ms; the progress ring also uses it, adding the icon list's
     * animation time when apps are being killed.
     */
    private int scanDurationMs = 5000;
    /**
     * Background shown before the scan: 1 on the first optimization of the day,
     * 2 later the same day after ten minutes, 3 within ten minutes.
     */
    private int animBgType = -1;
    /**
     * True when the last optimization finished less than two minutes ago.
     */
    private boolean recentlyOptimized = false;
    /**
     * 1 while scanning, 2 once the scan is finished, 3 when the result list is shown.
     */
    private int scanState = 1;
    /**
     * True for background types 1 and 2, whose intro images fade out during the last 180 degrees
     * of the battery rotation.
     */
    private boolean showBeforeBg = false;
    /**
     * Negative offset the OK view moves up to, a third of its measured height.
     */
    private int okViewTranslationY;
    /**
     * Formatted extra time from recordOptimizeResult; it stays empty when the optimization is
     * recent, and an empty value selects the remaining-time texts instead.
     */
    private String savedTimeStr = "";
    private boolean animRepeated = false;
    /**
     * Set when the interstitial reports it is showing; the next onResume consumes it and moves on
     * to the ad page or the in-place result.
     */
    private boolean interstitialShown = false;
    /**
     * Posted 500 ms after the OK icon finishes. It shows the interstitial with a new FrameLayout
     * that is not attached to this screen, and its callbacks only log the outcome; the flow
     * continues through the OPTIMIZE_INTERSTITIAL_AD_SHOWED event and onResume.
     */
    private Runnable showInterstitialTask = new Runnable() {
        @Override
        public void run() {
            OptimizeAdManager.showOptimizeAd(new FrameLayout(OneKeyOptimizeActivity.this), new AdCallbacks.AdListener2() {

                @Override
                public void onSuccess(AdInfo adInfo) {
                    super.onSuccess(adInfo);
                    AppLog.logWarning("optimize_interstitial", "request success");
                }

                @Override
                public void onFailure(AdInfo adInfo) {
                    super.onFailure(adInfo);
                    AppLog.logWarning("optimize_interstitial", "request fail");
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_key_optimize;
    }

    /**
     * Dispatches each scan stage. Content is compared before type, so the battery step, the app
     * step and the first scan item are matched by text alone. Events posted without a type arrive
     * with null, which becomes an empty string. Entries posted with type scanItem only update the
     * label, scanItem_ok ends the scan, scanItem_result starts the move to the result view, and
     * the ad-page type leaves this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshScaningItem(ScanEvent event) {
        String content = event.getContent();
        String eventType = event.getType();
        if (content == null || TextUtils.isEmpty(content)) {
            content = "";
        }
        if (eventType == null || TextUtils.isEmpty(eventType)) {
            eventType = "";
        }
        // Only the instance recorded in activityTag reacts; events reaching an older instance are
        // dropped here.
        if (!this.toString().equals(activityTag)) {
            return;
        }
        if (content.equals(getString(R.string.scan_step_battery))) {
            scanState = 1;
            resetScanProgressView();
            startBatteryScanAnim(content, recentlyOptimized);
        } else if (content.equals(getString(R.string.scan_step_apps))) {
            scanState = 1;
            startScanItems(content, recentlyOptimized);
        } else if (content.equals(scanItem[0])) {
            scanState = 1;
            try {
                startScanTimer();
            } catch (Exception e) {
                ScanEvent delayed = new ScanEvent();
                delayed.setContent("");
                delayed.setType("scanItem_ok");
                EventBus.getDefault().post(delayed);
            }
        } else if (eventType.equals("scanItem")) {
            scanItemType.setText(content);
        } else if (eventType.equals("scanItem_ok")) {
            scanState = 2;
            showOptimizeDone();
        } else if (eventType.equals("scanItem_result")) {
            startOkViewAnimation();
        } else if (eventType.equals("open_optimize_result_ad_page")) {
            openResultAdPage();
        }
    }

    /**
     * An anim_bg extra from the intent decides the intro background; without it, or when it is -1,
     * the type comes from the last optimization time. EventBus registration comes last, so a
     * sticky BatteryEventBean already posted is delivered now and savedHours and savedMinutes are
     * set before onResume starts the scan.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initTickers();
        StatusBarUtils.setMiuiLightStatusBar(getWindow(), true);
        appContext = getApplicationContext();
        activityTag = toString();
        AppLog.logInfo("OneKeyOptimizeActivity", "OnCreate ---->" + toString());
        AppLog.logInfo("OneKeyOptimizeActivity", "OnCreate ---->" + getTaskId());
        if (getIntent() != null) {
            animBgType = getIntent().getIntExtra("anim_bg", -1);
        }
        if (animBgType == -1) {
            animBgType = computeAnimBg();
        }

        EventBus.getDefault().register(this);
    }

    /**
     * Sticky, so the latest estimate arrives at registration as well as on later updates; the
     * tickers read these fields when the battery step and the timer start.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBatteryEvent(BatteryEventBean state) {
        savedHours = state.leftHours;
        savedMinutes = state.leftMinutes;
        savedTimeText = IntentHelper.formatTimeSpan(savedHours, savedMinutes,
                R.color.theme_blue, R.color.theme_blue,
                R.dimen.result_number_text_large, R.dimen.result_unit_text_small);
    }

    /**
     * The native ad under the scan animation is requested only for users without the ad-free
     * purchase.
     */
    @Override
    protected void onViewsReady() {
        initViews();
        if (!SettingsUtils.BillingPrefs.isAdFree()) {
            loadScanAd();
        }
    }

    /**
     * State before the scan: the OK and result views are hidden, and the result ad container waits
     * one screen height below its place until animateAdContainerIn slides it to 0.
     */
    private void initViews() {
        mOKView.setVisibility(View.GONE);
        mResultView.setVisibility(View.GONE);
        mResultAdContainer.setTranslationY(DeviceSettings.getScreenHeight(this));
    }

    /**
     * Unregistering comes first: cancelling animators runs their end listeners, and some of them
     * post ScanEvents that must not reach this finishing instance.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (scanTimer != null) {
            try {
                scanTimer.cancel();
                scanTimer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cancelAnimators();
        super.onDestroy();
    }

    /**
     * Ends any running okIconAnimator, hides the OK view and sets the flag that onResume checks
     * once the interstitial closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterstitialAdEvent(EventMsg msg) {
        if (msg == EventMsg.OPTIMIZE_INTERSTITIAL_AD_SHOWED) {
            interstitialShown = true;
            if (okIconAnimator != null && okIconAnimator.isStarted()) {
                okIconAnimator.end();
            }
            mOKView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // The back arrow gets its listener on every resume and takes the same path as the system
        // back button.
        findViewById(R.id.navi_go_up).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleBackPress();
            }
        });

        super.onResume();
        // Returning from the interstitial: the result ad page opens when the network is up, cache
        // key "1" holds an ad and the stored ad count is below 3; otherwise the in-place result
        // starts.
        if (interstitialShown) {
            AppLog.logWarning("optimize_interstitial", "native ad cached: " + AdCache.hasCache("1"));
            if (AdLog.isNetworkAvailable() && AdCache.hasCache("1") && BatterySettings.getAdTimes() < 3) {
                AppLog.logWarning("optimize_interstitial", "go to result ad page");
                ScanEvent adPageEvent = new ScanEvent();
                adPageEvent.setContent("");
                adPageEvent.setType("open_optimize_result_ad_page");
                EventBus.getDefault().post(adPageEvent);
                BatterySettings.setAdTimes(BatterySettings.getAdTimes() + 1);
            } else {
                ScanEvent resultEvent = new ScanEvent();
                resultEvent.setContent("");
                resultEvent.setType("scanItem_result");
                EventBus.getDefault().post(resultEvent);
            }
            interstitialShown = false;
        }
        if (!resumeInitDone) {
            AppLog.logInfo("OneKeyOptimizeActivity", "---onres" + (System.currentTimeMillis() - BatterySettings.getLastOptimizeCompleteTimeValue()));
            // Recent means the last completed optimization ended less than 120000 ms ago. For
            // example, finishing at 10:00:00 and reopening at 10:01:30 gives 90000 ms, so this
            // scan runs without killing apps or recording a new saved time.
            recentlyOptimized = System.currentTimeMillis() - BatterySettings.getLastOptimizeCompleteTimeValue() < 2 * 60 * 1000;
            scanEventMsg.setContent(getString(R.string.scan_step_battery));
            scanEventMsg.setType("");
            scanEventMsg.setRecentlyOptimized(recentlyOptimized);
            // This event reaches refreshScaningItem and starts the battery step.
            EventBus.getDefault().post(scanEventMsg);
            initAds();
            resumeInitDone = true;
        }
    }

    /**
     * Records this moment as the latest optimization open time and asks for fresh battery data;
     * the notification flag only adds an analytics event.
     */
    @Override
    protected void onIntentReceived(Intent intent) {
        if (intent.getBooleanExtra("from_notification", false)) {
            AnalyticsHelper.sendEvent("Notification", "Notification_Optimize_Click");
        }
        intent.getBooleanExtra("from_atf", false);
        BatterySettings.setOnekeyTime(System.currentTimeMillis());
        sendBroadcast(new Intent("need_battery_data_refreshed"));
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    private void initTitle() {
        mActTitle.setText(R.string.optimize_title);
    }

    /**
     * Adds an empty ImageView whose minimum height is the card spacer dimension, to separate
     * result cards.
     */
    private void addCardSpacer() {
        ImageView spacer = new ImageView(this);
        spacer.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.optimize_card_spacer));
        mResultCardParentView.addView(spacer);
    }

    private void initTickers() {
        tickerTypeface = FontHolder.getTypeface();
        setupTicker(hours1);
        setupTicker(hours2);
        setupTicker(minute1);
        setupTicker(minute2);
    }

    /**
     * Null views are skipped. Digits roll through the number list over 1000 ms until
     * setTickerDuration changes the duration.
     */
    private void setupTicker(TickerView ticker) {
        if (ticker == null) {
            return;
        }
        ticker.setCharacterLists(TickerUtils.provideNumberList());
        ticker.setAnimationDuration(1000);
        ticker.setTypeface(tickerTypeface);
    }

    /**
     * Does nothing unless all four tickers are bound.
     */
    private void setTickerDuration(int duration) {
        if (hours1 == null || hours2 == null || minute1 == null || minute2 == null) {
            return;
        }
        hours1.setAnimationDuration(duration);
        hours2.setAnimationDuration(duration);
        minute1.setAnimationDuration(duration);
        minute2.setAnimationDuration(duration);
    }

    /**
     * Removes package names that PackageUtils no longer reports as enabled from the stored lock
     * screen list, and saves the list only when something was removed. Returns true when the list
     * is empty, whether it started empty or became empty after pruning; the charging card depends
     * on that result.
     */
    private boolean removeUninstalledApps() {
        Set<String> names = BatterySettings.getLockScreenList();
        if (names.isEmpty()) {
            return true;
        }
        Set<String> uninstalled = new HashSet<>();
        for (String packageName : names) {
            if (!PackageUtils.isPackageEnabled(this, packageName)) {
                uninstalled.add(packageName);
            }
        }
        if (!uninstalled.isEmpty()) {
            names.removeAll(uninstalled);
            BatterySettings.setLockScreenList(names);
        }
        return names.isEmpty();
    }

    /**
     * While scanning, back ends the scan early by posting scanItem_ok with content isback, which
     * runs the normal finish path. During the finish animations, back is ignored. Once the result
     * list has arrived, back cancels animators, stops the kill loop, sends any pending card Show
     * events and leaves.
     */
    private void handleBackPress() {
        if (scanState == 2) {
            return;
        }
        if (scanState == 1) {
            // Keeps the timer's onFinish from posting a second scanItem_ok.
            userBackPressed = true;
            // Setting 2 at once also stops the battery animation's end listener from starting the
            // app step.
            scanState = 2;
            if (scanTimer != null) {
                scanTimer.cancel();
                scanTimer = null;
            }
            // A first scan item still waiting for the icon list would restart the scan.
            if (scanHandler != null) {
                scanHandler.removeCallbacksAndMessages(null);
            }
            ScanEvent cancelEvent = new ScanEvent();
            cancelEvent.setContent("isback");
            cancelEvent.setType("scanItem_ok");
            EventBus.getDefault().post(cancelEvent);
        } else {
            cancelAnimators();
            markScanCancelled();
            onScrolled(0);
            super.onBackPressed();
        }
    }

    /**
     * Compares the day keys of the stored optimization time and now. A different day gives 1; the
     * same day gives 2 when more than 600000 ms (ten minutes) have passed, otherwise 3. For
     * example, a last run at 08:00 gives 3 at 08:04, 2 at 08:30 and 1 on the next day.
     */
    private int computeAnimBg() {
        long optimizeTime = BatterySettings.getOnekeyTime();
        long currentTime = System.currentTimeMillis();
        int timeDay = IntentHelper.getDateKey(optimizeTime);
        int curDay = IntentHelper.getDateKey(currentTime);
        AppLog.logInfo("OneKeyOptimizeActivity", "inithomeView Status=" + timeDay + "---daynow=" + curDay);
        if (Math.abs(curDay - timeDay) < 1) {
            if (currentTime - optimizeTime > 600000) {
                return 2;
            }
            return 3;
        }
        return 1;
    }

    /**
     * Preloads the result ad so loadAdInto can show it once the result list arrives.
     */
    private void initAds() {
        if (!SettingsUtils.BillingPrefs.isAdFree()) {
            OptimizeAdManager.loadOptimizeResultAd();
        }
    }

    /**
     * Fills runningApps synchronously on the main thread, since it is reached from the main-thread
     * event handler; both the icon list and the kill loop read it.
     */
    private void loadAppData() {
        AppLog.logDebug("OneKeyOptimizeActivity", "--------initData start");
        runningApps = TaskManager.getAvailableApps();
        AppLog.logDebug("OneKeyOptimizeActivity", "--------initData end");
    }

    /**
     * Native ad under the scan animation, tied to cache key "8": a cached ad is shown at once,
     * otherwise one is loaded into the container. The listeners only log. Exceptions from show or
     * load are swallowed, so the scan continues without an ad. The container is emptied first so
     * no earlier ad view stays in it.
     */
    private void loadScanAd() {
        AdCache adCache = new AdCache("8");
        adCache.setAdEventListener(new AdEventListener() {

            @Override
            public void onClick(AdInfo adInfo, int index) {
                switch (adInfo.getAdSource()) {
                    case "AM":
                        break;
                    case "FB":
                        break;
                }
            }

            @Override
            public void onClose(AdInfo adInfo, int index) {
                AppLog.logWarning("optimize_native", "onClose: PLACE_ID_OPTIMIZE_SCAN");
            }

            @Override
            public void onShow(AdInfo adInfo, int index) {
                AppLog.logWarning("optimize_native", "onShow: PLACE_ID_OPTIMIZE_SCAN");
                switch (adInfo.getAdSource()) {
                    case "AM":
                        break;
                    case "FB":
                        break;
                }
            }
        });
        adCache.setRequestListener(new AdCallbacks.AdListener2() {

            @Override
            public void onSuccess(AdInfo adInfo) {
                AppLog.logWarning("optimize_native", "onSuccess: PLACE_ID_OPTIMIZE_SCAN");
            }

            @Override
            public void onFailure(AdInfo adInfo) {
                AppLog.logWarning("optimize_native", "onFailure: PLACE_ID_OPTIMIZE_SCAN");
            }
        });
        if (scanAdContainer != null) {
            scanAdContainer.removeAllViews();
        }
        try {
            if (AdCache.hasCache("8")) {
                adCache.show(scanAdContainer);
            } else {
                adCache.load(scanAdContainer);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the result cards in order: advanced saving first, then optionally the charging boost
     * card between spacers, then a consumption card for the first two apps of the sorted power
     * list, with a spacer after each group. Both click targets on the advanced saving card send
     * the same event and open DeepSaveActivity.
     */
    private void addResultCards() {
        advancedSavingCard = View.inflate(appContext, R.layout.item_result_card, null);
        ImageView cardIcon = advancedSavingCard.findViewById(R.id.result_item_image);
        TextView cardTitle = advancedSavingCard.findViewById(R.id.result_item_title);
        TextView cardDescription = advancedSavingCard.findViewById(R.id.result_item_desc);
        TextView actionButton = advancedSavingCard.findViewById(R.id.result_item_btn);
        cardIcon.setImageResource(R.drawable.ic_card_advanced_saving);
        cardTitle.setText(R.string.card_advanced_saving_title);
        cardDescription.setText(R.string.card_advanced_saving_desc);
        actionButton.setText(R.string.card_advanced_saving_btn);
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsHelper.sendEvent("Optimize_Result", "Advanced_saving_Card_Click");
                startActivity(new Intent(OneKeyOptimizeActivity.this, DeepSaveActivity.class));
            }
        });
        advancedSavingCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsHelper.sendEvent("Optimize_Result", "Advanced_saving_Card_Click");
                startActivity(new Intent(OneKeyOptimizeActivity.this, DeepSaveActivity.class));
            }
        });
        // Index 0 puts the card ahead of any view already in the container.
        mResultCardParentView.addView(advancedSavingCard, 0);

        AppLog.logInfo("OneKeyOptimizeActivity", "---------!CommonSharedPref.getShowLockScreen(mContext)=" + (!BatterySettings.isShowLockScreen()));
        boolean lockScreenListEmpty = removeUninstalledApps();
        // The charging boost card shows only when no lock screen apps remain stored and the lock
        // screen feature is off. Tapping it turns the feature on, so the card does not come back
        // while that setting stays on.
        if (lockScreenListEmpty && !BatterySettings.isShowLockScreen()) {
            chargingBoostCard = View.inflate(appContext, R.layout.item_result_card, null);
            ImageView cardIcon2 = chargingBoostCard.findViewById(R.id.result_item_image);
            TextView cardTitle2 = chargingBoostCard.findViewById(R.id.result_item_title);
            TextView cardDescription2 = chargingBoostCard.findViewById(R.id.result_item_desc);
            TextView actionButton2 = chargingBoostCard.findViewById(R.id.result_item_btn);
            cardIcon2.setImageResource(R.drawable.ic_card_charging_boost);
            cardTitle2.setText(R.string.card_charging_boost_title);
            cardDescription2.setText(R.string.card_charging_boost_desc);
            actionButton2.setText(R.string.card_charging_boost_btn);
            actionButton2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissChargingCard();
                }
            });
            chargingBoostCard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissChargingCard();
                }
            });
            addCardSpacer();
            mResultCardParentView.addView(chargingBoostCard);
            addCardSpacer();
        } else {
            addCardSpacer();
        }
        // The list is read from index 0; when it is empty, no consumption card is added.
        ArrayList<AppPowerDataAdapter.AppPowerInfo> powerList = AppPowerManager.getSortedAppPowerList();
        if (!powerList.isEmpty()) {
            View consumptionCard = View.inflate(appContext, R.layout.item_result_consumption_card, null);
            ImageView topIcon = consumptionCard.findViewById(R.id.img);
            topIcon.setImageDrawable(powerList.get(0).getIcon());
            TextView topLabel = consumptionCard.findViewById(R.id.title);
            topLabel.setText(powerList.get(0).getLabel());
            // For one device model under an Arabic locale, the percent is formatted by hand with
            // the sign first: %%%.2f turns 12.345 into %12.35, with digits in the default locale.
            // All other cases use the power_percent string resource.
            if ("LG-H860".equalsIgnoreCase(Build.MODEL) && "ar".equalsIgnoreCase(getResources().getConfiguration().locale.getLanguage())) {
                TextView topPercent = consumptionCard.findViewById(R.id.percent);
                topPercent.setText(
                        String.format(
                                Locale.getDefault(),
                                "%%%.2f",
                                powerList.get(0).getPower()
                        )
                );
            } else {
                TextView topPercent = consumptionCard.findViewById(R.id.percent);
                topPercent.setText(getString(R.string.power_percent, powerList.get(0).getPower()));
            }
            // With a single app, the second row is hidden.
            if (powerList.size() > 1) {
                ImageView secondIcon = consumptionCard.findViewById(R.id.img2);
                secondIcon.setImageDrawable(powerList.get(1).getIcon());
                TextView secondLabel = consumptionCard.findViewById(R.id.title2);
                secondLabel.setText(powerList.get(1).getLabel());
                if ("LG-H860".equalsIgnoreCase(Build.MODEL) && "ar".equalsIgnoreCase(getResources().getConfiguration().locale.getLanguage())) {
                    TextView secondPercent = consumptionCard.findViewById(R.id.percent2);
                    secondPercent.setText(
                            String.format(
                                    Locale.getDefault(),
                                    "%%%.2f",
                                    powerList.get(1).getPower()
                            )
                    );
                } else {
                    TextView secondPercent = consumptionCard.findViewById(R.id.percent2);
                    secondPercent.setText(getString(R.string.power_percent, powerList.get(1).getPower()));
                }
            } else {
                consumptionCard.findViewById(R.id.second_rl).setVisibility(View.GONE);
            }
            mResultCardParentView.addView(consumptionCard);
            consumptionCard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(OneKeyOptimizeActivity.this, ConsumptionActivity.class));
                }
            });
            addCardSpacer();
        }
    }

    /**
     * Turns on the lock screen feature, confirms with a toast, then slides the card left by the
     * screen width over 800 ms. The card is removed in both the end and the cancel callbacks, so
     * it leaves the container even if the slide is interrupted.
     */
    private void dismissChargingCard() {
        AnalyticsHelper.sendEvent("Optimize_Result", "Charging_Boost_Card_Click");

        BatterySettings.setShowLockScreen(true);
        Toast.makeText(appContext, R.string.charge_boost_enabled, Toast.LENGTH_SHORT).show();
        if (chargingBoostCard != null) {
            int translationX = DeviceSettings.getScreenWidth(appContext);
            ObjectAnimator cardViewHide = ObjectAnimator.ofFloat(chargingBoostCard, "translationX", new float[]{
                    0.0f, -translationX
            });
            cardViewHide.setDuration(800);
            cardViewHide.setRepeatMode(ValueAnimator.REVERSE);
            cardViewHide.setRepeatCount(0);
            cardViewHide.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mResultCardParentView != null) {
                        mResultCardParentView.removeView(chargingBoostCard);
                        mResultCardParentView.invalidate();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (mResultCardParentView != null) {
                        mResultCardParentView.removeView(chargingBoostCard);
                        mResultCardParentView.invalidate();
                    }
                }
            });
            cardViewHide.start();
        }
    }

    /**
     * Refreshes the icon list on the main thread, then kills each app in runningApps on a new
     * single-thread executor. scanCancelled is checked before each app, so leaving the screen
     * stops the loop between apps.
     */
    private void killBackgroundApps() {
        if (mRunAppsIconList != null) {
            mRunAppsIconList.refresh();
        }
        Executors.newSingleThreadExecutor().submit(new Runnable() {

            @Override
            public void run() {
                if (runningApps != null && runningApps.size() > 0) {
                    int i = 0;
                    while (i < runningApps.size() && !scanCancelled) {
                        DeviceSettings.killAppProcess(appContext, runningApps.get(i), false);
                        i++;
                    }
                }
            }
        });
    }

    /**
     * Moves the OK view up to a third of its height over 800 ms; the keyframes 0, 0, target hold
     * it still for the first half. Alpha is (target - value) / target: with a height of 300 the
     * target is -100, so a value of 0 gives alpha 1, -50 gives 0.5 and -100 gives 0. At the end,
     * the result view takes over and the status bar leaves light mode.
     */
    private void startOkViewAnimation() {
        if (okAnimStarted) {
            return;
        }
        okAnimStarted = true;
        okViewTranslationY = -mOKView.getMeasuredHeight() / 3;
        // Reassigns okIconAnimator, so onInterstitialAdEvent and cancelAnimators act on this
        // animator from now on.
        okIconAnimator = ObjectAnimator.ofFloat(mOKView, "translationY", new float[]{
                0.0f, 0.0f, okViewTranslationY
        });
        okIconAnimator.setDuration(800);
        okIconAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animValue = (float) animation.getAnimatedValue();
                if (mOKView == null) {
                    return;
                }
                mOKView.setAlpha((okViewTranslationY - animValue) / okViewTranslationY);
                if (animValue < 0 && !timeTextHidden) {
                    mOkTimeData.setAlpha(0);
                    mOkTimeType.setAlpha(0);
                    timeTextHidden = true;
                }
            }
        });
        okIconAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                acceptResultAnimation();
                StatusBarUtils.setMiuiLightStatusBar(getWindow(), false);
            }
        });
        okIconAnimator.start();
    }

    /**
     * Cards and the scroll listener are added once the ad outcome is known: at once for ad-free
     * users or a null container, otherwise after success, which also slides the ad in, or after
     * failure.
     */
    private void loadAdInto(LinearLayout ad) {
        if (SettingsUtils.BillingPrefs.isAdFree()) {
            setupCardsAndScroll();
            return;
        }
        if (ad != null) {
            OptimizeAdManager.showOptimizeAdInLayout(ad, new AdCallbacks.AdListener2() {

                @Override
                public void onSuccess(AdInfo adInfo) {
                    super.onSuccess(adInfo);
                    animateAdContainerIn();
                    setupCardsAndScroll();
                }

                @Override
                public void onFailure(AdInfo adInfo) {
                    super.onFailure(adInfo);
                    setupCardsAndScroll();
                }
            });
        } else {
            setupCardsAndScroll();
        }
    }

    /**
     * Applies the blue result theme and hides the top view. With false, the title bar keeps
     * optimize_title_bg and the dark back icon for the transition; with true, the title bar turns
     * blue and the back icon light.
     */
    private void applyResultStyle(boolean result) {
        mTopTi.setVisibility(View.GONE);
        mMainView.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_blue));
        mTitleView.setBackgroundColor(result ? ContextCompat.getColor(this, R.color.theme_blue) : this.getResources().getColor(R.color.optimize_title_bg));
        mActBackIcon.setImageResource(result ? R.drawable.ic_back_light : R.drawable.ic_back_dark);
        mActTitle.setTextColor(this.getResources().getColor(R.color.window_light_bg));
    }

    /**
     * Slides the ad container from its screen-height offset to 0 over 200 ms, then tells its first
     * child, cast to AdChain, that it is shown, and rechecks card visibility with onScrolled(0).
     */
    private void animateAdContainerIn() {
        mResultAdContainer.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mResultAdContainer != null && mResultAdContainer.getChildCount() > 0) {
                    ((AdChain) mResultAdContainer.getChildAt(0)).notifyShown();
                }
                onScrolled(0);
                // For two device brands, the shown notice and the visibility check run again 250
                // ms later.
                if (("samsung".equalsIgnoreCase(Build.BRAND) || "google".equalsIgnoreCase(Build.BRAND)) && mResultAdContainer != null) {
                    mResultAdContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mResultAdContainer != null && mResultAdContainer.getChildCount() > 0) {
                                ((AdChain) mResultAdContainer.getChildAt(0)).notifyShown();
                                onScrolled(0);
                            }
                        }
                    }, 250);
                }
            }
        }).start();
    }

    /**
     * Registering the scroll listener after the cards exist means onScrolled never runs before
     * there is a card to check.
     */
    private void setupCardsAndScroll() {
        addResultCards();
        mScrollView.setOnScrollListener(this);
    }

    /**
     * True when getLocalVisibleRect finds some part of the view visible; false while the scroll
     * view is not bound.
     */
    private boolean isViewVisible(View view) {
        if (mScrollView == null) {
            return false;
        }
        Rect scrollBounds = new Rect();
        mScrollView.getHitRect(scrollBounds);
        return view.getLocalVisibleRect(scrollBounds);
    }

    /**
     * Ignores dy and checks both cards on each call, sending each card's Show event the first time
     * it is visible. It is also called with 0 after the ad slides in and when leaving, so cards
     * visible without any scrolling are counted too.
     */
    @Override
    public void onScrolled(int dy) {
        if (!advancedCardShown && advancedSavingCard != null && isViewVisible(advancedSavingCard)) {
            AnalyticsHelper.sendEvent("Optimize_Result", "Advanced_saving_Card_Show");
            advancedCardShown = true;
        }
        if (!chargingCardShown && chargingBoostCard != null && isViewVisible(chargingBoostCard)) {
            AnalyticsHelper.sendEvent("Optimize_Result", "Charging_Boost_Card_Show");
            chargingCardShown = true;
        }
    }

    /**
     * Swaps the OK view for the result view with a PulseDrawable behind the top area, then runs a
     * 300 ms animator that has no target and only marks time. Its end applies the final status bar
     * and title style, fills the time texts and starts showResultList.
     */
    private void acceptResultAnimation() {
        applyResultStyle(false);
        mOKView.setVisibility(View.GONE);
        mResultView.setVisibility(View.VISIBLE);
        mResultTopWaveView.setBackgroundDrawable(new PulseDrawable());
        resultWaveAnimator = ObjectAnimator.ofFloat(new float[]{
                0.0f, 1.0f
        });
        resultWaveAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(OneKeyOptimizeActivity.this, R.color.optimize_result_status_bar));
                    StatusBarUtils.toggleLightStatusBar(OneKeyOptimizeActivity.this);
                }
                applyResultStyle(true);
                // A fresh optimization with a recorded time shows the extended time, and analytics
                // get a bucket of abs(saved / 10) + 1 capped at 10: 37 gives 4, 150 gives 10. A
                // recent optimization shows the remaining time with bucket 0.
                if (!recentlyOptimized && !savedTimeStr.isEmpty()) {
                    mResultOkImage.setVisibility(View.VISIBLE);
                    mResultTimeType.setText(getString(R.string.optimize_extended_time));
                    AppLog.logWarning("节省的时间： " + savedTimeStr);
                    mResultTime.setText(savedTimeStr);
                    long bucket = Math.abs(BatterySettings.getOptimizedSavedTime() / 10) + 1;
                    if (bucket > 10) {
                        bucket = 10;
                    }
                    sendBroadcast(new Intent("need_battery_data_refreshed"));
                    AnalyticsHelper.sendEvent("Optimize_Result", "Optimize_Result_Show", bucket + "", null);
                } else {
                    mResultOkImage.setVisibility(View.VISIBLE);
                    mResultTimeType.setText(getString(R.string.battery_will_last));
                    mResultTime.setText(savedTimeText == null ? "0m" : savedTimeText.toString());
                    AnalyticsHelper.sendEvent("Optimize_Result", "Optimize_Result_Show", "0", null);
                }
                showResultList();
            }
        });
        resultWaveAnimator.setDuration(300);
        resultWaveAnimator.start();
    }

    /**
     * Shows the running apps in the icon list and stores them as killed; an empty or null list
     * leaves both untouched.
     */
    private void updateAppList() {
        if (runningApps != null && runningApps.size() > 0) {
            mRunAppsIconList.setShowApps(runningApps);
            BatterySettings.saveKilledApps(runningApps);
        }
    }

    /**
     * Hides the progress ring and sizes it to the road image so it lines up when it appears in the
     * app step.
     */
    private void resetScanProgressView() {
        scanloadingPercent.setVisibility(View.INVISIBLE);
        scanloadingPercent.setHeight(scanloadingRoad.getHeight());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scanloadingPercent.getLayoutParams();
        lp.width = scanloadingRoad.getWidth();
        lp.height = scanloadingRoad.getHeight();
        scanloadingPercent.setLayoutParams(lp);
    }

    /**
     * Replaces the battery icon with the ring, centred on the road image with half its width as
     * radius, and sweeps a full 360 degrees. When apps are killed, the duration covers the icon
     * list delay plus the item timer: for a list animation of 1500 ms that is 5000 + 1500 ms.
     * Otherwise the duration is just 5000 ms.
     */
    private void startScanProgressAnimation() {
        scanloadingBattery.setVisibility(View.GONE);
        scanloadingPercent.setVisibility(View.GONE);
        scanloadingPercent.setVisibility(View.VISIBLE);
        scanloadingPercent.setHeight(scanloadingRoad.getHeight());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scanloadingPercent.getLayoutParams();
        lp.width = scanloadingRoad.getWidth();
        lp.height = scanloadingRoad.getHeight();
        scanloadingPercent.setLayoutParams(lp);
        scanloadingPercent.setCenterX(scanloadingRoad.getWidth() / 2);
        scanloadingPercent.setCenterY(scanloadingRoad.getHeight() / 2);
        scanloadingPercent.setRadius(scanloadingRoad.getWidth() / 2);
        scanloadingPercent.setDuration(scanDurationMs + (!recentlyOptimized ? mRunAppsIconList.getAnimTime() : 0));
        scanloadingPercent.setAngel(360.0d);
    }

    /**
     * Runs once, and only for a fresh optimization. It stores now as the completion time, which
     * makes the next open within 120000 ms recent. It then derives the saved minutes from the
     * running app count (0 when none) and the estimated hours, and keeps the formatted text for
     * the OK and result views.
     */
    private void recordOptimizeResult() {
        if (hasRecordedResult || recentlyOptimized) {
            return;
        }
        hasRecordedResult = true;
        BatterySettings.setLastOptimizeCompleteTime(System.currentTimeMillis());
        int scale = 0;
        if (runningApps != null && runningApps.size() > 0) {
            scale = runningApps.size();
        }
        // This local savedMinutes hides the field, so the field keeps the battery estimate shown
        // on the tickers.
        int savedMinutes = BatteryTableHelper.randomFromTable(scale, savedHours);
        savedTimeStr = BatteryTimeEstimator.formatHoursMinutes(savedMinutes);
        BatterySettings.setOptimizedSavedTime(savedMinutes);
        AppLog.logWarning("一键省电节省的电量为：" + savedMinutes);
        sendBroadcast(new Intent("need_battery_data_refreshed"));
    }

    /**
     * Ends the scan: records the result, stores the open time, fills the OK texts and shrinks the
     * progress view from scale 1 to 0 over 400 ms. Only then does the OK view appear at alpha 0
     * and okIconAnimator scale it in. That animator is built right after the shrink starts, so it
     * exists by the time the shrink ends.
     */
    private void showOptimizeDone() {
        recordOptimizeResult();
        saveOptimizeTime();
        // INVISIBLE rather than GONE keeps the OK view in layout, so it is measured before
        // startOkViewAnimation reads its height.
        mOKView.setVisibility(View.INVISIBLE);
        scanItemType.setVisibility(View.GONE);
        scanAdContainer.setVisibility(View.GONE);
        AppLog.logWarning("optimize_native", "GONE: PLACE_ID_OPTIMIZE_SCAN");
        mRunAppsIconList.setVisibility(View.GONE);
        if (recentlyOptimized || savedTimeStr.isEmpty()) {
            mOkTimeType.setText(getString(R.string.battery_will_last));
            mOkTimeData.setText(savedTimeText == null ? "0m" : savedTimeText);
        } else {
            mOkTimeType.setText(getString(R.string.optimize_extended_label));
            mOkTimeData.setText(IntentHelper.buildTimeSpannable(savedTimeStr, R.color.theme_blue, R.color.theme_blue, R.dimen.result_number_text_large, R.dimen.result_unit_text_small));
        }
        progressShrinkAnimator = ValueAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat("scaleX", new float[]{
                        1, 0.0f
                })
        });
        progressShrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animVal = (float) animation.getAnimatedValue("scaleX");
                if (mProgressView != null) {
                    mProgressView.setScaleX(animVal);
                    mProgressView.setScaleY(animVal);
                }
            }
        });
        progressShrinkAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each step returns at the first view that is no longer bound; the OK animation
                // starts only when all of them exist.
                if (mProgressView == null) {
                    return;
                }
                mProgressView.setVisibility(View.GONE);
                if (mOKView == null) {
                    return;
                }
                mOKView.setVisibility(View.VISIBLE);
                if (mOkImage == null) {
                    return;
                }
                mOkImage.setAlpha(0.0f);
                if (mOkTimeType == null) {
                    return;
                }
                mOkTimeType.setAlpha(0.0f);
                if (mOkTimeData == null) {
                    return;
                }
                mOkTimeData.setAlpha(0.0f);
                if (okIconAnimator != null) {
                    okIconAnimator.start();
                }
            }
        });
        progressShrinkAnimator.setRepeatCount(0);
        progressShrinkAnimator.setDuration(400);
        progressShrinkAnimator.start();
        animRepeated = false;
        okIconAnimator = ValueAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat("scaleX", new float[]{
                        0.0f, 1
                })
        });
        okIconAnimator.setDuration(400);
        okIconAnimator.setRepeatCount(0);
        okIconAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue() returns the value of the only holder, scaleX, used here as
                // both alpha and scale from 0 to 1.
                float animVal = (float) animation.getAnimatedValue();
                if (animRepeated) {
                    return;
                }
                if (mOkImage != null) {
                    mOkImage.setAlpha(animVal);
                }
                if (mOkTimeType != null) {
                    mOkTimeType.setAlpha(animVal);
                }
                if (mOkTimeData != null) {
                    mOkTimeData.setAlpha(animVal);
                }
                if (mOkImage != null) {
                    mOkImage.setScaleX(animVal);
                    mOkImage.setScaleY(animVal);
                }
            }
        });
        okIconAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                AppLog.logWarning("optimize_interstitial", "native ad cached: " + AdCache.hasCache("1"));
                AppLog.logWarning("optimize_interstitial", "ad times: " + BatterySettings.getAdTimes());
                // There are three ways on. The first is an interstitial after 500 ms. Otherwise,
                // the result ad page opens when the network is up, cache key "1" has an ad and the
                // stored count is below 3; each opening adds one, so from 0 it opens on three
                // runs. In all other cases, the in-place result starts through scanItem_result.
                if (shouldShowInterstitial()) {
                    new Handler().postDelayed(showInterstitialTask, 500);
                } else if (AdLog.isNetworkAvailable() && AdCache.hasCache("1") && BatterySettings.getAdTimes() < 3) {
                    ScanEvent adPageEvent = new ScanEvent();
                    adPageEvent.setContent("");
                    adPageEvent.setType("open_optimize_result_ad_page");
                    EventBus.getDefault().post(adPageEvent);
                    BatterySettings.setAdTimes(BatterySettings.getAdTimes() + 1);
                } else {
                    ScanEvent resultEvent = new ScanEvent();
                    resultEvent.setContent("");
                    resultEvent.setType("scanItem_result");
                    EventBus.getDefault().post(resultEvent);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                animRepeated = true;
            }
        });
    }

    /**
     * Reached from an animation end, so it returns if the activity is no longer alive. The list
     * slides up over 600 ms from half the screen height below its place. scanState becomes
     * 3 only at the end, which is when back starts leaving the screen.
     */
    void showResultList() {
        if (!IntentHelper.isActivityAlive(this)) {
            return;
        }
        // The ad is requested while the list slides in; the cards are added when the ad call
        // answers.
        loadAdInto(mResultAdContainer);
        int screenHeight = DeviceSettings.getScreenHeight(appContext);
        resultListAnimator = ObjectAnimator.ofFloat(mResultListView, "translationY", new float[]{
                screenHeight / 2, 0.0f
        });
        resultListAnimator.setDuration(600);
        resultListAnimator.setRepeatMode(ValueAnimator.REVERSE);
        resultListAnimator.setRepeatCount(0);
        resultListAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                scanState = 3;
            }
        });
        resultListAnimator.start();
    }

    /**
     * App step: for a fresh optimization, it shows the step name and starts killing apps; the
     * progress ring starts in either case. The first scan item, whose event starts the timer, is
     * posted after the icon list's animation time, or at once when recent. recordOptimizeResult
     * runs here so the saved time is ready before the finish view.
     */
    private void startScanItems(String text, boolean optimizedRecently) {
        if (!optimizedRecently) {
            scanItemType.setText(text);
            killBackgroundApps();
        }
        startScanProgressAnimation();
        scanHandler = new Handler();
        scanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScanEvent scanEvent = new ScanEvent();
                scanEvent.setContent(scanItem[0]);
                scanEvent.setType("");
                scanEvent.setRecentlyOptimized(optimizedRecently);
                EventBus.getDefault().post(scanEvent);
            }
        }, optimizedRecently ? 0 : mRunAppsIconList.getAnimTime());
        recordOptimizeResult();
    }

    private void markScanCancelled() {
        scanCancelled = true;
    }

    /**
     * Starts the item timer. For a fresh optimization, it also rolls the tickers to the current
     * estimate after 3000 ms with 2000 ms digit animations, so an estimate that changed since the
     * battery step animates to the new digits.
     */
    private void startScanTimer() {
        if (!recentlyOptimized) {
            hours1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hours1 == null || hours2 == null || minute1 == null || minute2 == null) {
                        return;
                    }
                    setTickerDuration(2000);
                    // Two-digit hours fill both hour tickers, so 12 h 35 m shows 1, 2, 3, 5; under
                    // ten hours the tens ticker is hidden, so 7 h 05 m shows 7, 0, 5.
                    if (savedHours < 10) {
                        hours1.setVisibility(View.GONE);
                    } else {
                        hours1.setVisibility(View.VISIBLE);
                        hours1.setText(String.valueOf(savedHours / 10), true);
                    }
                    hours2.setText(String.valueOf(savedHours % 10), true);
                    minute1.setText(String.valueOf(savedMinutes / 10), true);
                    minute2.setText(String.valueOf(savedMinutes % 10), true);
                }
            }, 3000);
        }
        // The tick interval splits the duration over the entries after the first. With 5000 ms and
        // six entries it is 1000 ms, so up to five ticks show entries 1 to 5 in turn before
        // onFinish posts scanItem_ok.
        scanTimer = new CountDownTimer(scanDurationMs, scanDurationMs / (scanItem.length - 1)) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (scanCancelled) {
                    return;
                }
                // Ticks past the last entry are ignored.
                if (scanItemIndex >= scanItem.length) {
                    return;
                }
                ScanEvent progressEvent = new ScanEvent();
                progressEvent.setContent(scanItem[scanItemIndex]);
                progressEvent.setType("scanItem");
                EventBus.getDefault().post(progressEvent);
                scanItemIndex++;
            }

            @Override
            public void onFinish() {
                // A back press has already posted its own scanItem_ok, and leaving the screen sets
                // scanCancelled, so either case skips this one.
                if (!scanCancelled) {
                    if (!userBackPressed) {
                        ScanEvent finishEvent = new ScanEvent();
                        finishEvent.setContent("");
                        finishEvent.setType("scanItem_ok");
                        EventBus.getDefault().post(finishEvent);
                    }
                }
            }
        };
        scanTimer.start();
    }

    /**
     * This stored time feeds computeAnimBg on the next open.
     */
    private void saveOptimizeTime() {
        BatterySettings.setOnekeyTime(System.currentTimeMillis());
    }

    /**
     * Replaces this screen with OptimizeResultAdActivity. It computes and stores the saved minutes
     * again from the running app count and the hours, and passes them as saved_minutes.
     */
    private void openResultAdPage() {
        int scale = 0;
        if (runningApps != null && runningApps.size() > 0) {
            scale = runningApps.size();
        }
        int savedMinutes = BatteryTableHelper.randomFromTable(scale, savedHours);
        BatterySettings.setOptimizedSavedTime(savedMinutes);
        Intent intent = new Intent(this, OptimizeResultAdActivity.class);
        intent.putExtra("saved_minutes", savedMinutes);
        // Together with overridePendingTransition(0, 0) after finish, neither the opening nor the
        // closing screen animates.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * An interstitial needs no ad-free purchase, an ad in cache key "4" and a network; the two log
     * lines report only the last two conditions.
     */
    private boolean shouldShowInterstitial() {
        AppLog.logWarning("optimize_interstitial", "has interstitial ad cache: " + AdCache.hasCache("4"));
        AppLog.logWarning("optimize_interstitial", "network available: " + AdLog.isNetworkAvailable());
        return !SettingsUtils.BillingPrefs.isAdFree() && AdCache.hasCache("4") && AdLog.isNetworkAvailable();
    }

    /**
     * Cancels and clears each animator field that is set; scanTimer is stopped separately in
     * onDestroy. Cancelling a running animator fires its end listener, so those listeners' null
     * and scanState checks also apply here.
     */
    private void cancelAnimators() {
        if (okIconAnimator != null) {
            okIconAnimator.cancel();
            okIconAnimator = null;
        }
        if (batteryRotateAnimator != null) {
            batteryRotateAnimator.cancel();
            batteryRotateAnimator = null;
        }
        if (resultWaveAnimator != null) {
            resultWaveAnimator.cancel();
            resultWaveAnimator = null;
        }
        if (resultListAnimator != null) {
            resultListAnimator.cancel();
            resultListAnimator = null;
        }
        if (progressShrinkAnimator != null) {
            progressShrinkAnimator.cancel();
            progressShrinkAnimator = null;
        }
    }


    /**
     * Battery step: sets the step label and the tickers without animation, loads running apps for
     * a fresh optimization, picks the intro images by animBgType, then spins the battery icon
     * through 720 degrees in 2000 ms. The animation's start fills the icon list. Its end hides the
     * intro images and, unless the scan has already finished, posts the app step.
     */
    private void startBatteryScanAnim(String text, boolean optimizedRecently) {
        scanItemType.setText(text);

        // Same digit split as in startScanTimer, set without animation so the tickers start at the
        // current estimate.
        if (savedHours < 10) {
            hours1.setVisibility(View.GONE);
        } else {
            hours1.setVisibility(View.VISIBLE);
            hours1.setText(String.valueOf(savedHours / 10), false);
        }
        hours2.setText(String.valueOf(savedHours % 10), false);
        minute1.setText(String.valueOf(savedMinutes / 10), false);
        minute2.setText(String.valueOf(savedMinutes % 10), false);

        if (!optimizedRecently) {
            loadAppData();
        }

        // Any other value leaves the intro images untouched and showBeforeBg false.
        switch (animBgType) {
            case 1:
                showBeforeBg = true;
                mBeforebg.setVisibility(View.VISIBLE);
                mBeforebg.setImageResource(R.drawable.scan_bg_1);
                mBeforeLoadingbg.setVisibility(View.VISIBLE);
                mBeforeLoadingbg.setImageResource(R.drawable.scan_loading_1);
                break;
            case 2:
                showBeforeBg = true;
                mBeforebg.setVisibility(View.VISIBLE);
                mBeforebg.setImageResource(R.drawable.scan_bg_2);
                mBeforeLoadingbg.setVisibility(View.VISIBLE);
                mBeforeLoadingbg.setImageResource(R.drawable.scan_loading_2);
                break;
            case 3:
                showBeforeBg = false;
                mBeforebg.setVisibility(View.GONE);
                mBeforeLoadingbg.setVisibility(View.GONE);
                break;
        }
        scanloadingPercent.setVisibility(View.INVISIBLE);
        batteryRotateAnimator = ObjectAnimator.ofFloat(scanloadingBattery, "rotation", new float[]{
                0.0f, 720.0f
        });
        batteryRotateAnimator.setDuration(2000);
        batteryRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        batteryRotateAnimator.setRepeatCount(0);
        batteryRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha;
                float animDegree = (float) animation.getAnimatedValue();
                mBeforeLoadingbg.setRotation(animDegree);
                // During the last 180 degrees, the battery icon reappears and the intro images
                // fade linearly: 540 degrees gives alpha 1, 630 gives 0.5 and 720 gives 0.
                if (showBeforeBg && animDegree >= 540) {
                    if (scanloadingBattery.getVisibility() == View.GONE) {
                        scanloadingBattery.setVisibility(View.VISIBLE);
                    }
                    alpha = 1.0f - ((animDegree - 540.0f) / 180.0f);
                    mBeforebg.setAlpha(alpha);
                    mBeforeLoadingbg.setAlpha(alpha);
                }
            }
        });
        batteryRotateAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mBeforebg != null) {
                    mBeforebg.setVisibility(View.GONE);
                }
                if (mBeforeLoadingbg != null) {
                    mBeforeLoadingbg.setVisibility(View.GONE);
                }
                // A back press during this animation has set scanState to 2, so the app step is
                // not started.
                if (scanState >= 2) {
                    return;
                }
                ScanEvent scanEvent = new ScanEvent();
                scanEvent.setContent(getString(R.string.scan_step_apps));
                EventBus.getDefault().post(scanEvent);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // With intro images, the battery icon stays hidden until the rotation reaches 540
                // degrees.
                if (showBeforeBg) {
                    scanloadingBattery.setVisibility(View.GONE);
                }
                updateAppList();
            }
        });
        batteryRotateAnimator.start();
    }
}
