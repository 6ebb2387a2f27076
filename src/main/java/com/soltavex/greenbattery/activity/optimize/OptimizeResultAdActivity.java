/*
 * Shows the optimization result: the time gained is shown beside a medal, and when an ad loads the
 * medal and texts slide up and shrink to make room for it. When the ad's close button is tapped
 * they slide back and grow again. onIntentReceived builds timeText from the saved minutes, renders
 * it at full size and starts the fade-in, then showAdTask decides whether to request an ad.
 * animateIn records each view's width and window top so animateOut can return the views there, and
 * both animate the text sizes through applyTimeSpans. The finished flag, set on close or back,
 * makes pending tasks and animator frames stop touching views.
 */
package com.soltavex.greenbattery.activity.optimize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.activity.optimize.font.FontHolder;
import com.soltavex.greenbattery.ads.managers.OptimizeAdManager;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.base.BaseButterKnifeActivity;
import com.soltavex.greenbattery.power.BatteryMonitor;
import com.soltavex.greenbattery.power.estimate.BatteryTimeEstimator;
import com.soltavex.greenbattery.utils.DeviceSettings;
import com.soltavex.greenbattery.utils.AppLog;
import com.soltavex.greenbattery.utils.PackageUtils;
import com.soltavex.greenbattery.utils.SettingsUtils.BillingPrefs;
import com.library.ad.AdCache;
import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdChain;
import com.library.ad.core.AdInfo;

public class OptimizeResultAdActivity extends BaseButterKnifeActivity {
    @BindView(R.id.medal) View medal;
    @BindView(R.id.extend_time) TextView extendTime;
    @BindView(R.id.time) TextView textTime;
    @BindView(R.id.app_name) TextView appName;
    @BindView(R.id.ad_container) LinearLayout adContainer;
    @BindView(R.id.ad_parent) View adParent;
    @BindView(R.id.close) View close;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.banner) View banner;
    @BindView(R.id.scroll) NestedScrollView scroll;
    /**
     * Looked up inside the ad layout once an ad is requested; stays null when the ad view has no
     * view with that id.
     */
    ImageView adCloseButton;

    /**
     * Pixels the scroll content can move, computed when the animateIn size animation ends; while
     * it stays 0 the parallax listener, which divides by it, is never installed.
     */
    int scrollRange = 0;

    /**
     * These widths and window-top Y values are captured in animateIn before the views move, so
     * animateOut can center the views back; they stay 0 if animateIn never ran.
     */
    private int medalWidth;
    private int extendTimeWidth;
    private int textTimeWidth;
    private int appNameWidth;
    private int medalTopY;
    private int extendTimeTopY;
    private int textTimeTopY;
    private int appNameTopY;
    /**
     * Used to place textTime below extendTime in the raised layout.
     */
    private int extendTimeHeight;

    /**
     * Pixel sizes for the unit and number spans, rewritten on every frame of the size animators.
     */
    int unitSize;
    int timeNumberSize;
    /**
     * When true applyTimeSpans also adds FontHolder wrapper spans; cleared when appName finishes
     * fading out and set again when it starts fading in.
     */
    private boolean spanStyled = true;

    /**
     * applyTimeSpans needs an "h" in this text, followed by one separator character, a number and
     * a one-character unit at the end.
     */
    String timeText;

    /**
     * Set by onClick and onBackPressed before finish(), so posted runnables and animator updates
     * can return without touching views.
     */
    private boolean finished = false;

    // 广告监听器
    AdCallbacks.AdListener2 adListener = new AdCallbacks.AdListener2() {

        // Only a loaded ad moves the views up; without one the layout stays centered.
        @Override
        public void onAdLoaded(AdInfo info) {
            // 开场动画开始播放
            animateIn();
        }

        // On failure the layout stays centered and the close button becomes the way out.
        @Override
        public void onAdFailed(AdInfo info) {
            // 允许通过关闭按钮退出
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OptimizeResultAdActivity.this.onClick();
                }
            });
        }
    };

    /**
     * Posted 1400 ms after the entrance starts, after the 200 ms delay and 400 ms fade have ended.
     */
    private Runnable showAdTask = new Runnable() {
        @Override
        public void run() {
            if (finished) {
                return;
            }

            // An ad is requested only for non-ad-free users when shouldShowAd agrees and the
            // container is still bound.
            if (!BillingPrefs.isAdFree()&&shouldShowAd() && adContainer != null) {
                //展示广告
                OptimizeAdManager.showOptimizeAdInLayout(adContainer,
                        adListener);
                adCloseButton = adContainer.findViewById(R.id.ad_close);
                if (adCloseButton != null) {
                    // Tapping the ad's own close hides the container and runs animateOut to put
                    // the result views back in the center.
                    adCloseButton
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //隐藏广告
                                    adContainer.setVisibility(View.GONE);
                                    animateOut();
                                }
                            });
                }
            } else {
                //不展示广告时直接允许关闭
                if (close != null) {
                    // Without an ad the close button, besides back, is the only way to leave.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OptimizeResultAdActivity.this.onClick();
                        }
                    });
                }
            }
        }
    };

    /**
     * True when a cached ad exists for key "1", or when at least one of the four listed packages
     * is not enabled; false only when there is no cache and all four are enabled.
     */
    private boolean shouldShowAd() {
        return hasNetworkCache() || !PackageUtils.isPackageEnabled(getApplicationContext(), "com.nqmobile.antivirus20") ||
                !PackageUtils.isPackageEnabled(getApplicationContext(), "com.netqin.mobileguard") ||
                !PackageUtils.isPackageEnabled(getApplicationContext(), "com.cxzh.antivirus") ||
                !PackageUtils.isPackageEnabled(getApplicationContext(), "com.easyx.coolermaster");

    }

    /**
     * Rebuilds the time text with spans. For "2h 30m" hourEnd is 1, so "2" is [0,1), "h" is [1,2),
     * index 2 is skipped, "30" is [3,5) and "m" is [5,6). With no "h", hourEnd is -1 and setSpan
     * rejects the range.
     */
    private void applyTimeSpans() {
        SpannableString text = new SpannableString(timeText);
        int hourEnd = timeText.indexOf("h");
        int end = timeText.length();
        // The color spans cover every segment except the character at hourEnd + 1.
        text.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.theme_blue)), 0, hourEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.theme_blue)), hourEnd, hourEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.theme_blue)), hourEnd + 2, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.theme_blue)), end - 1, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        if (spanStyled) {
            text.setSpan(FontHolder.createWrapper(), 0, hourEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(FontHolder.createWrapper(), hourEnd, hourEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(FontHolder.createWrapper(), hourEnd + 2, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(FontHolder.createWrapper(), end - 1, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        text.setSpan(new AbsoluteSizeSpan(timeNumberSize), 0, hourEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This unit-size span runs to hourEnd + 2, so the separator after "h" takes the unit size
        // too.
        text.setSpan(new AbsoluteSizeSpan(unitSize), hourEnd, hourEnd + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(timeNumberSize), hourEnd + 2, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(unitSize), end - 1, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // A new SpannableString is built on each call, so each animator frame shows only the
        // current sizes.
        if (textTime != null) {
            textTime.setText(text);
        }
    }

    private boolean hasNetworkCache() {
        AppLog.logWarning("GA_AD", "检查是否有网络缓存");
        return AdCache.hasCache("1");
    }

    /**
     * The medal starts at scale 0 and the texts at alpha 0, so the entrance animator grows them
     * from nothing; if any of the four views is unbound, nothing changes.
     */
    private void hideAnimatedViews() {
        // hide views before animation in
        if (medal == null || extendTime == null || textTime == null || appName == null) {
            return;
        }

        medal.setScaleX(0);
        medal.setScaleY(0);
        extendTime.setAlpha(0);
        textTime.setAlpha(0);
        appName.setAlpha(0);
    }

    private void setupScrollParallax() {
        // The pivot sits at the top center, so the banner shrinks toward its top edge.
        banner.setPivotY(0);
        banner.setPivotX(DeviceSettings.getScreenWidth(getApplicationContext()) / 2);

        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The banner shrinks by at most a fifth: with scrollRange 500, scrollY 250 gives
                // 0.9 and scrollY 500 gives 0.8.
                float scale = 1 - (scrollY * 1.f / scrollRange / 5.f);
                banner.setScaleX(scale);
                banner.setScaleY(scale);
            }
        });
    }

    /**
     * Moves the medal and texts up into a header row, shrinks the time spans and slides the ad
     * area, all over 600 ms.
     */
    private void animateIn() {
        // move the medal and texts to the top and shrink the time text
        int margins = 0;

        if (medal == null || extendTime == null || textTime == null) {
            return;
        }

        // A top-left pivot keeps the scaled medal's left edge at its x, which the textX sum below
        // relies on.
        medal.setPivotX(0);
        medal.setPivotY(0);

        int top;
        // The header top is 16 dp, plus 30 dp for one model or when there is no navigation bar; a
        // screen width of 480 or less overrides this to 12 dp.
        top = DeviceSettings.dpToPx(16);
        if (Build.MODEL.equals("SM-N9200") || !DeviceSettings.hasNavigationBar(this)) {
            top += DeviceSettings.dpToPx(30);
        }
        //窄屏幕
        if (DeviceSettings.getScreenWidth(BTApplication.getInstance()) <= 480) {
            top = DeviceSettings.dpToPx(12);
        }

        // Captured at ad-load time, while the views still sit in the centered layout, so
        // animateOut has positions to return to.
        medalWidth = medal.getWidth();
        extendTimeWidth = extendTime.getWidth();
        textTimeWidth = textTime.getWidth();
        appNameWidth = appName.getWidth();

        // One array is reused for every view, and only its Y entry is kept.
        int[] position = new int[2];
        medal.getLocationInWindow(position);
        medalTopY = position[1];

        extendTime.getLocationInWindow(position);
        extendTimeTopY = position[1];

        textTime.getLocationInWindow(position);
        textTimeTopY = position[1];

        appName.getLocationInWindow(position);
        appNameTopY = position[1];

        // Centers the 0.6-scaled medal and extendTime as a pair, then shifts it left 20 dp. A 1080
        // screen, 400 text and 300 medal give (1080 - 580) / 2 = 250.
        float medalX = (DeviceSettings.getScreenWidth(getApplicationContext()) - (extendTime.getWidth() + medalWidth * 0.6f)) / 2;
        medalX -= DeviceSettings.dpToPx(20);
        ViewCompat.animate(medal).x(medalX).y(top).scaleX(0.6f).scaleY(0.6f).setDuration(600).start();
        // appName rises 100 px from its layout top while it fades out.
        ViewCompat.animate(appName).y(appName.getTop() - 100).setDuration(600).start();

        extendTimeHeight = extendTime.getHeight();
        // Centers extendTime in a 70 dp band minus 28 dp, then moves it up 4 dp. At 3 px per dp, a
        // height of 60 and a top of 48 give (210 - 60 - 84) / 2 + 48 - 12 = 69.
        int extendTimeTop = (DeviceSettings.dpToPx(70) - extendTimeHeight - DeviceSettings.dpToPx(28)) / 2 + top;
        extendTimeTop -= DeviceSettings.dpToPx(4);

        float textX = medalX + 0.6f * medalWidth;

        ViewCompat.animate(extendTime).x(textX).y(extendTimeTop).setDuration(600).start();

        // textTime goes 8 dp below extendTime's height measured from top, and 20 dp higher on API
        // 15 and below.
        int value = top + extendTimeHeight + DeviceSettings.dpToPx(8);
        AppLog.logWarning("top = " + top + ",extendTimeHeight = " + extendTimeHeight + ",value = " + value);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            value -= DeviceSettings.dpToPx(20);
        AppLog.logWarning("value changed = " + value);

        ViewCompat.animate(textTime).x(textX).y(value).setDuration(600).start();


        // Each frame shrinks the number size from large toward small and redraws the spans.
        ValueAnimator sizeAnimator = ValueAnimator.ofInt(getResources().getDimensionPixelSize(R.dimen.result_number_text_large), getResources().getDimensionPixelSize(R.dimen.result_number_text_small));
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (finished) return;
                if (medal != null)
                    medal.invalidate();
                timeNumberSize = (int) valueAnimator.getAnimatedValue();
                applyTimeSpans();
            }
        });

        ValueAnimator unitAnimator = ValueAnimator.ofInt(getResources().getDimensionPixelSize(R.dimen.result_unit_text_large), getResources().getDimensionPixelSize(R.dimen.result_unit_text_small));
        unitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (finished) return;
                unitSize = (int) valueAnimator.getAnimatedValue();
                applyTimeSpans();
            }
        });


        // The ad area's downward shift: 40 dp on wider screens for one model or without a
        // navigation bar, 26 dp at 320 dpi, and 30 raw pixels less for another model.
        if (DeviceSettings.getScreenWidth(this) > 480 && (Build.MODEL.equals("SM-N9200") || !DeviceSettings.hasNavigationBar(this))) {
            margins = DeviceSettings.dpToPx(40);
        }

        if (DeviceSettings.getDeviceDpi(this) == 320) {
            margins = DeviceSettings.dpToPx(26);
        }
        if (Build.MODEL.equals("SM-G9350")) {
            margins -= 30;
        }

        ViewCompat.animate(adParent).setDuration(600).translationY(margins).start();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // The ad container's first child is cast to AdChain and told it is now shown.
                if (adContainer != null && adContainer.getChildCount() > 0) {
                    ((AdChain) adContainer.getChildAt(0)).onShown();
                }

                if (scroll != null && scroll.getChildCount() > 0) {
                    View v = scroll.getChildAt(0);
                    // 可滚动的范围：v的高度 - scroll中可用区域的高度
                    scrollRange = Math.max(0, v.getHeight() - (scroll.getHeight() - scroll.getPaddingBottom() - scroll.getPaddingTop()));
                }

                if (scrollRange > 0) {
                    setupScrollParallax();
                }

                AppLog.logWarning("可滑动距离：" + scrollRange);
            }

            @Override
            public void onAnimationStart(final Animator animation) {
                // show ad box
                if (finished) return;
                // The container appears 500 ms into the animation, and finished is checked again
                // because the screen may close in that time.
                adContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!finished && adContainer != null) {
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }, 500);

                // The close button starts working as soon as the move begins.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OptimizeResultAdActivity.this.onClick();
                    }
                });
            }
        });
        animatorSet.setDuration(600);
        animatorSet.playTogether(unitAnimator, sizeAnimator);
        animatorSet.start();

        // appName fades out in 300ms, half the move time. The styled spans are dropped when the
        // fade ends.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(appName, "alpha", 1, 0);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                spanStyled = false;
            }
        });
        objectAnimator.start();
    }

    /**
     * Returns each view to the horizontal center at its recorded top minus result_ad_show_offset,
     * restores the medal scale and grows the spans back, also over 600 ms.
     */
    private void animateOut() {
        // move the medal and texts back to the center and enlarge the time text
        float medalX;
        float appNameX;
        float extendTimeX;
        float textTimeX;
        float medalY = medalTopY;
        float appNameY = appNameTopY;
        float extendTimeY = extendTimeTopY;
        float textTimeY = textTimeTopY;
        // 动画时间
        long duration = 600;

        if (medal == null || extendTime == null || textTime == null) {
            return;
        }

        medal.setPivotX(0);
        medal.setPivotY(0);

        // Centering uses the widths recorded in animateIn; if animateIn never ran they are 0 and
        // the views go to mid-screen.
        medalX = (DeviceSettings.getScreenWidth(getApplicationContext()) - medalWidth) / 2;
        appNameX = (DeviceSettings.getScreenWidth(getApplicationContext()) - appNameWidth) / 2;
        extendTimeX = (DeviceSettings.getScreenWidth(getApplicationContext()) - extendTimeWidth) / 2;
        textTimeX = (DeviceSettings.getScreenWidth(getApplicationContext()) - textTimeWidth) / 2;
        float offsetY = getResources().getDimensionPixelSize(R.dimen.result_ad_show_offset);
        medalY -= offsetY;
        extendTimeY -= offsetY;
        textTimeY -= offsetY;
        appNameY -= offsetY;

        ViewCompat.animate(medal).x(medalX).y(medalY).scaleX(1).scaleY(1).setDuration(duration).start();
        ViewCompat.animate(appName).x(appNameX).y(appNameY).setDuration(duration).start();
        ViewCompat.animate(extendTime).x(extendTimeX).y(extendTimeY).setDuration(duration).start();
        ViewCompat.animate(textTime).x(textTimeX).y(textTimeY).setDuration(duration).start();
        // The size animators run the reverse of animateIn's ranges, from small to large.
        ValueAnimator sizeAnimator = ValueAnimator.ofInt(getResources().getDimensionPixelSize(R.dimen.result_number_text_small), getResources().getDimensionPixelSize(R.dimen.result_number_text_large));
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (finished) return;
                if (medal != null)
                    medal.invalidate();
                timeNumberSize = (int) valueAnimator.getAnimatedValue();
                applyTimeSpans();
            }
        });

        ValueAnimator unitAnimator = ValueAnimator.ofInt(getResources().getDimensionPixelSize(R.dimen.result_unit_text_small), getResources().getDimensionPixelSize(R.dimen.result_unit_text_large));
        unitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (finished) return;
                unitSize = (int) valueAnimator.getAnimatedValue();
                applyTimeSpans();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.playTogether(unitAnimator, sizeAnimator);
        animatorSet.start();

        // Setting spanStyled when the fade-in starts means the font wrappers return while the
        // sizes grow.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(appName, "alpha", 0, 1);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                spanStyled = true;
            }
        });
        objectAnimator.start();
    }

    /**
     * Renders timeText once at full size before any animation runs.
     */
    private void loadTextSizes() {
        // load text sizes from xml
        timeNumberSize = getResources().getDimensionPixelSize(R.dimen.result_number_text_large);
        unitSize = getResources().getDimensionPixelSize(R.dimen.result_unit_text_large);
        applyTimeSpans();
    }

    /**
     * Sends a refresh broadcast, then after 200 ms a 400 ms animator scales the medal and fades
     * the texts from 0 to 1, cancelling itself once finished is set; showAdTask is queued on the
     * medal for 1400 ms.
     */
    private void startEntranceAnimations() {
        sendBroadcast(new Intent("need_battery_data_refreshed"));

        medal.postDelayed(new Runnable() {
            @Override
            public void run() {
                final ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(400);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        if (finished) {
                            animator.cancel();
                            return;
                        }

                        float value = (float) valueAnimator.getAnimatedValue();
                        if (medal != null) {
                            medal.setScaleX(value);
                            medal.setScaleY(value);
                        }
                        if (appName != null) {
                            appName.setAlpha(value);
                        }
                        if (textTime != null) {
                            textTime.setAlpha(value);
                        }
                        if (extendTime != null) {
                            extendTime.setAlpha(value);
                        }
                    }
                });
                animator.start();
            }
        }, 200);

        // show ad after the entrance animations
        medal.postDelayed(showAdTask, 1400);
    }

    /**
     * finished is set only after the superclass handles back, then the screen closes with no
     * transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finished = true;
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * finished is set before finish() so that queued runnables and animator frames do nothing
     * afterward.
     */
    public void onClick() {
        finished = true;
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getTypeface() is called here and its result is not used.
        FontHolder.getTypeface();
        // title is dereferenced here, so views must already be bound when super.onCreate returns.
        title.setText(getResources().getString(R.string.optimize_title));
    }

    @Override
    protected void onDestroy() {
        if (showAdTask != null) {
            // Drops showAdTask if it is still queued, so it cannot request an ad after destroy.
            medal.removeCallbacks(showAdTask);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_optimize_result_ad;
    }

    @Override
    protected void onViewsReady() {
        // Shows the default hint and takes timeText from the current battery data's remaining-time
        // text, then hides the animated views so the entrance starts from nothing.
        setupWindow();
        if (extendTime != null) {
            extendTime.setText(R.string.optimize_default_hint);
            timeText = BatteryMonitor.getBatteryData().getLeftText();
        }
        // hide views to make animations start from them
        hideAnimatedViews();
    }

    @Override
    protected void onIntentReceived(Intent intent) {
        // The close button works at once, even before any ad decision.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptimizeResultAdActivity.this.onClick();
            }
        });
        if (extendTime != null)
            extendTime.setText(R.string.optimize_extended_time);

        // A missing "saved_minutes" extra becomes -1 here; this replaces any timeText set in
        // onViewsReady.
        timeText = BatteryTimeEstimator.formatHoursMinutes(intent.getIntExtra("saved_minutes", -1));
        loadTextSizes();
        startEntranceAnimations();
    }
}
