/*
 * Full-screen charging view that shows the clock, the battery level as three staged progress bars,
 * and a panel the user slides away to close it. The single-argument constructor inflates the
 * layout, binds the views and sets up the slide panel, then registers for sticky battery events
 * and minute ticks. onDestroy removes those registrations and empties the ad container. Battery
 * events arrive on the main thread and drive setStatus. Sliding the panel away and confirming the
 * disable popup both end in notifyClose, which passes control to the CloseListener; the disable
 * flow is menu tap, then the disable button, then a dimming popup.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.activity.optimize.font.FontHolder;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.support.IntentHelper;
import com.soltavex.greenbattery.data.battery.BatteryEventBean;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;
import com.soltavex.greenbattery.utils.DeviceSettings;
import com.soltavex.greenbattery.utils.AppLog;
import com.library.ad.prefs.AdLog;
import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class LockScreenView extends LinearLayout {
    private SlideUp slideUp;
    /**
     * Receives onHidden from notifyClose; it may stay null, and then notifyClose does nothing.
     */
    private CloseListener closeListener;
    @BindView(R.id.percent)
    TextView percent;
    @BindView(R.id.per)
    TextView per;
    @BindView(R.id.left_time)
    TextView leftTime;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.first)
    ImageProgressView first;
    @BindView(R.id.second)
    ImageProgressView second;
    @BindView(R.id.third)
    ImageProgressView third;
    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.iv_third)
    ImageView ivThird;
    @BindView(R.id.first_tv)
    TextView firstTv;
    @BindView(R.id.second_tv)
    TextView secondTv;
    @BindView(R.id.third_tv)
    TextView thirdTv;

    @BindView(R.id.disable)
    Button disable;
    @BindView(R.id.charge_text)
    TextView chargeText;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.slide_view)
    RelativeLayout slideView;
    @BindView(R.id.tip)
    LinearLayout slideHint;
    @BindView(R.id.slide)
    SlideTextView slide;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.time_container)
    View timeContainer;
    @BindView(R.id.charge_status)
    View chargeStatusContainer;
    @BindView(R.id.full_tip)
    TextView fullTip;
    /**
     * Shared by all instances and by the static getWeekOfDate; the pattern gives a short English
     * weekday, day of month and short month whatever the device language.
     */
    static SimpleDateFormat weekFormat = new SimpleDateFormat("EEE, d MMM", Locale.ENGLISH);
    /**
     * 24-hour clock in the device locale, refreshed by updateTime.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Registered in onStart and removed in onStop; the system sends ACTION_TIME_TICK once a
     * minute, so the clock shown is at most a minute behind.
     */
    BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                updateTime();
            }
        }
    };
    /**
     * Lets clearAd attempt the unregister only while this flag says the receiver is registered.
     */
    boolean networkReceiverRegistered = false;
    /**
     * Unregisters itself on the first broadcast that finds a network available, and clears the
     * flag so clearAd does not unregister it a second time.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AdLog.isNetworkAvailable()) {
                networkReceiverRegistered = false;
                getContext().unregisterReceiver(networkReceiver);
                AppLog.logWarning("GA_AD", "网络好了，开始请求广告");
            }
        }
    };

    /**
     * Only this constructor inflates the lock_screen layout and runs init; the inflated tree
     * becomes a child, and the bound ids are looked up inside it.
     */
    public LockScreenView(Context context) {
        super(context);
        // Inflating with a null parent drops the root's layout params, so addView gives it this
        // LinearLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lock_screen, null);
        if (view != null) {
            addView(view);
            init();
        }
    }

    public LockScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LockScreenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True only for an exact 480 by 800 pixel display; showAdAnimation then reserves more height
     * for the slide hint.
     */
    private boolean isSmallScreen() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.heightPixels == 800 && dm.widthPixels == 480;
    }

    private void initSlideUp() {
        // Binding has to come first: applyTypeface, the posted navigation-bar adjustment and the
        // SlideUp builder all read bound fields, which are null until this runs.
        ButterKnife.bind(this);
        AnalyticsHelper.sendEvent("Charge_boost", "Charge_screen_Show");
        applyTypeface();
        //先校验导航栏
        slideView.post(new Runnable() {
            @Override
            public void run() {
                adjustForNavigationBar();
            }
        });
        SlideUpBuilder builder = new SlideUpBuilder(slideView);
        builder.withListeners(new SlideUp.Listener[]{new SlideUp.Listener.Events() {
            @Override
            public void onSlide(float slidePercent) {

            }

            @Override
            public void onVisibilityChanged(int visibility) {
                // The panel turning GONE is what tells the listener to close.
                if (visibility == View.GONE) {
                    notifyClose();
                }
            }
        }});
        builder.a(Gravity.END);
        builder.a(true);
        // The panel begins on screen; sliding it away changes its visibility, and the listener
        // above turns GONE into a close.
        builder.withStartState(SlideUp.State.SHOWED);
        builder.a((float) DeviceSettings.getScreenWidth(getContext()));
        /**
         * 创建SlideUp实例
         */
        slideUp = builder.build();
        slideUp.c();
    }

    private void clearAd() {
        // A failed unregister is ignored so teardown still empties the ad container, and the flag
        // is cleared either way.
        if (networkReceiverRegistered) {
            try {
                getContext().unregisterReceiver(networkReceiver);
            } catch (Exception e) {
            }
            networkReceiverRegistered = false;
        }
        AdLog.d("adContainer:" + adContainer);
        // adContainer stays null when binding never ran, as with the attribute constructors.
        if (adContainer != null) {
            AdLog.d("adContainer:" + adContainer.getChildCount());
            adContainer.removeAllViews();
        }
    }

    /**
     * Formats the current instant with the shared weekFormat; updateTime uses it for the date
     * line.
     */
    public static String getWeekOfDate() {
        return weekFormat.format(System.currentTimeMillis());
    }


    /**
     * Sticky registration makes EventBus deliver the last posted BatteryEventBean at once, so the
     * battery views fill in without waiting for a new event. EventBus throws on a second
     * registration of the same object, so this runs once, from init.
     */
    private void onStart() {
        AppLog.logWarning("GA_AD", "onStart");
        if (needsAdAnimation) {
            showAdAnimation();
            needsAdAnimation = false;
        }
        EventBus.getDefault().register(this);
        getContext().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        // Draws the clock immediately instead of waiting up to a minute for the first tick.
        updateTime();
        slide.restart();
    }

    private void notifyClose() {
        if (closeListener != null) {
            closeListener.onHidden();
        }
    }

    /**
     * Must follow onStart and run once: the platform throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    private void onStop() {
        EventBus.getDefault().unregister(this);
        getContext().unregisterReceiver(timeTickReceiver);
        AppLog.logWarning("GA_AD", "onStop");
    }

    private void updateTime() {
        date.setText(getWeekOfDate());
        time.setText(timeFormat.format(System.currentTimeMillis()));
    }

    private void init() {
        initSlideUp();
        onStart();
    }

    /**
     * Splits 0 to 100 percent into three stages: below 80 fills the first bar proportionally, 80
     * to 99 fills the second over the last 20 points, and 100 fills the third from the remaining
     * minutes. Labels and icons of reached stages are fully opaque; the others stay at 0.4 alpha.
     */
    private void setStatus(BatteryEventBean batteryEventBean) {
        int level = batteryEventBean.level;
        percent.setText(String.format("%s", level));
        // Each call starts from the charging layout, with the full tip hidden and the texts shown,
        // so an earlier full state does not linger.
        fullTip.setVisibility(GONE);
        chargeText.setVisibility(VISIBLE);
        leftTime.setVisibility(VISIBLE);
        if (level < 80) {
            chargeText.setText(R.string.fast_charging);
            leftTime.setText(batteryEventBean.getChargingLeftText());
            secondTv.setAlpha(0.4f);
            thirdTv.setAlpha(0.4f);
            firstTv.setAlpha(1f);
            // Example: level 40 gives 40 * 100 / 80 = 50 on the first bar; integer division
            // truncates.
            first.setProgress(level * 100 / 80);
            second.setProgress(0);
            third.setProgress(0);
            ivFirst.setAlpha(1f);
            ivSecond.setAlpha(0.4f);
            ivThird.setAlpha(0.4f);
        } else if (level < 100) {
            chargeText.setText(R.string.fast_charging);
            leftTime.setText(batteryEventBean.getChargingLeftText());
            firstTv.setAlpha(1f);
            secondTv.setAlpha(1f);
            thirdTv.setAlpha(0.4f);
            ivFirst.setAlpha(1f);
            ivSecond.setAlpha(1f);
            ivThird.setAlpha(0.4f);
            first.setProgress(100);
            // Example: level 90 gives (90 - 80) * 100 / 20 = 50 on the second bar.
            second.setProgress((level - 80) * 100 / 20);
            third.setProgress(0);
        } else if (100 == level) {
            if(batteryEventBean.chargingLeftMinutes>0){
                chargeText.setText(R.string.fast_charging);
                leftTime.setText(batteryEventBean.getChargingLeftText());
                // Counts down four minutes after reaching 100: one minute left gives (4 - 1) * 100
                // / 4 = 75.
                int progress=(4-batteryEventBean.chargingLeftMinutes)*100/4;
                AppLog.logWarning("progress = "+progress);
                third.setProgress(progress);
            }else {
                fullTip.setVisibility(VISIBLE);
                chargeText.setVisibility(GONE);
                leftTime.setVisibility(GONE);
                third.setProgress(100);
            }

            firstTv.setAlpha(1f);
            secondTv.setAlpha(1f);
            thirdTv.setAlpha(1f);
            ivFirst.setAlpha(1f);
            ivSecond.setAlpha(1f);
            ivThird.setAlpha(1f);
            first.setProgress(100);
            second.setProgress(100);
        }

        // Runs after every branch: when unplugged, all charging texts hide whatever the level,
        // while the bars still show the level.
        if (batteryEventBean.plugged == 0) {
            fullTip.setVisibility(GONE);
            chargeText.setVisibility(GONE);
            leftTime.setVisibility(GONE);
        }
    }

    /**
     * Main thread mode lets setStatus touch views directly even when the event is posted from a
     * background thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBatteryEvent(BatteryEventBean batteryEventBean) {
        AppLog.logWarning(LockScreenView.class.getSimpleName(), batteryEventBean.toString());
        setStatus(batteryEventBean);
    }

    /**
     * A menu tap only reveals the disable button; onScreenClick hides it again.
     */
    @OnClick(R.id.menu)
    public void onClick() {
        disable.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.disable)
    public void onDisable() {
        // Hides the disable button, dims the container by raising its foreground alpha to 168 of
        // 255, and shows a focusable popup centered on it. Both popup buttons and any other
        // dismissal set the alpha back to 0; only the disable button turns the setting off and
        // closes the screen.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.popup_disable, null);
        final PopupWindow popupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        disable.setVisibility(GONE);
        // Requires the container in the layout to have a foreground drawable; applyTypeface has
        // already made it fully transparent.
        container.getForeground().setAlpha(168);
        popupWindow.showAtLocation(container, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);
        layout.findViewById(R.id.notnow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                container.getForeground().setAlpha(0);
                AnalyticsHelper.sendEvent("Charge_boost", "Disable_Charge_screen_popup_Click", "Keep_enabled", null);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                container.getForeground().setAlpha(0);
            }
        });
        layout.findViewById(R.id.disable).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BatterySettings.setShowLockScreen(false);
                // Dismissing also runs the dismiss listener, so the dim is cleared before the
                // close listener is told.
                popupWindow.dismiss();
                AnalyticsHelper.sendEvent("Charge_boost", "Disable_Charge_screen_popup_Click", "Disable", null);
                notifyClose();
            }
        });
    }

    /**
     * Reports back, menu and app-switch as handled so the default handling never sees them; every
     * other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_MENU == keyCode
                || KeyEvent.KEYCODE_APP_SWITCH == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any tap on the background removes the disable button shown by the menu tap.
     */
    @OnClick(R.id.container)
    public void onScreenClick() {
        if (disable.getVisibility() == View.VISIBLE) {
            disable.setVisibility(View.GONE);
        }
    }

    /**
     * Passing null detaches the listener, and notifyClose then does nothing.
     */
    public void setStatusListener(@Nullable CloseListener listener) {
        this.closeListener = listener;
    }

    public interface CloseListener {
        void onHidden();
    }


    private boolean needsAdAnimation;

    /**
     * Runs at most once per instance because of adAnimationStarted. After 300 ms, once views are
     * measured, it works out where the ad container should sit above the slide hint and slides it
     * up from the bottom of the screen. It also moves the charge status block to the middle of the
     * space between the clock and the ad.
     */
    private void showAdAnimation() {
        if (adAnimationStarted) {
            return;
        }
        adAnimationStarted = true;
        adContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                int screenHeight = DeviceSettings.getScreenHeight(getContext());

                float slideHintHeight;
                if (isSmallScreen()) {
                    // On the 480 by 800 screen the x110 dimension counts 1.2 times.
                    slideHintHeight = getResources().getDimensionPixelSize(R.dimen.x110) * 1.2f + getResources().getDimensionPixelSize(R.dimen.y130);
                } else {
                    slideHintHeight = getResources().getDimensionPixelSize(R.dimen.x110) + getResources().getDimensionPixelSize(R.dimen.y130);
                }


                // Example: screen 1920, ad 600 and hint 300 pixels give adY = 1920 - 600 - 300 =
                // 1020.
                final int adY = (int) (screenHeight - adContainer.getMeasuredHeight() - slideHintHeight);
                final int timeBottom = timeContainer.getBottom();
                final int chargeStatusHeight = chargeStatusContainer.getMeasuredHeight();
                chargeStatusContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // Centers the block between timeBottom and adY: with timeBottom 400,
                        // height 200 and adY 1020, y = (1020 + 400 - 200) / 2 = 610, so its middle
                        // lands at 710.
                        int y = (adY + timeBottom - chargeStatusHeight) / 2;
                        ViewCompat.animate(chargeStatusContainer).y(y).setDuration(300).start();
                    }
                });

                // Starts at the bottom edge of the screen and stops 10 pixels above adY.
                ValueAnimator animator = ValueAnimator.ofInt(screenHeight, adY - 10);
                animator.setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Skips frames once adContainer has been set to null, as unbind does.
                        if (adContainer == null) {
                            return;
                        }
                        int y = (Integer) animation.getAnimatedValue();
                        adContainer.setY(y);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The container turns visible only when movement begins, so it is never
                        // seen at its resting layout position first.
                        adContainer.setVisibility(VISIBLE);
                    }
                });
                animator.start();
            }
        }, 300);
    }

    /**
     * Lifts the slide panel above a navigation bar by the bar's height through a bottom margin,
     * which is set only when slideView's params are FrameLayout params. Two device models without
     * a reported bar get a fixed 85 pixel margin; any other device keeps the layout's margin.
     */
    private void adjustForNavigationBar() {
        if (IntentHelper.hasNavigationBar(getContext())) {
            int barHeight = IntentHelper.getNavigationBarHeight(getContext());
            AppLog.logDebug("lock_screen", "has navigation and height = " + barHeight);
            ViewGroup.LayoutParams param = slideView.getLayoutParams();
            if (param != null && param instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) param).bottomMargin = barHeight;
            }
        } else if ("M35c".equalsIgnoreCase(Build.MODEL) || "Nexus 4".equalsIgnoreCase(Build.MODEL)) {
            ViewGroup.LayoutParams param = slideView.getLayoutParams();
            if (param != null && param instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) param).bottomMargin = 85;
            }
        } else {
            AppLog.logDebug("lock_screen", "hasn't navigation");
        }
    }

    /**
     * Applies the shared FontHolder typeface to the texts that show it, and clears the container's
     * dim so the screen starts undimmed.
     */
    private void applyTypeface() {
        Typeface typeface = FontHolder.getTypeface();
        slide.setTypeface(typeface);
        firstTv.setTypeface(typeface);
        secondTv.setTypeface(typeface);
        thirdTv.setTypeface(typeface);
        time.setTypeface(typeface);
        date.setTypeface(typeface);
        chargeText.setTypeface(typeface);
        percent.setTypeface(typeface);
        container.getForeground().setAlpha(0);
    }

    private boolean adAnimationStarted = false;

    /**
     * Owners call this when the view goes away, once: it drops the event and tick registrations
     * made in onStart and empties the ad container.
     */
    public void onDestroy() {
        onStop();
        clearAd();
    }

}
