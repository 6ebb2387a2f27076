/*
 * Shows up to 24 app icons in rows of six and animates them away one row at a time. setShowApps
 * stores the list and runs buildRows, which adds each row 700 ms after the one before and scales
 * its icons in. refresh rebuilds the rows through addRows, where only row 0 fades out; each
 * finished row triggers slideRowsOut, which lifts the other rows, drops six apps and calls addRows
 * again. The fields apps, appCount and animatedCount carry this state from round to round.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.soltavex.greenbattery.utils.DeviceSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：
 * 后台应用自动退出界面
 */
public class DismissAppListView extends LinearLayout {


    private List<AppPackageInfo> apps;
    int fadeDuration = 200; //fadeDuration和slideDuration在一行里最后一个完成后开始下一行
    int slideDuration = 200;
    int staggerDelay = 60;
    /**
     * Total set once in setShowApps and never reduced as apps shrinks; it feeds getAnimTime and
     * the stop condition of the fade-out rounds.
     */
    int appCount;
    /**
     * Count of finished row 0 fade-outs, summed over all rounds and reset only in setShowApps.
     */
    int animatedCount = 0;



    public DismissAppListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DismissAppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public DismissAppListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Calculate animation  time based on settings.
     *
     * @return the duration in ms
     */
    public int getAnimTime() {
        // Each group of six costs one fade plus five staggers, and each group after the first also
        // costs a slide; for 13 apps: (200 + 60*5) * (2 + 1) + 200 * 2 = 1900 ms.
        return (fadeDuration + staggerDelay * 5) * (appCount / 6 + 1) + slideDuration * (appCount / 6);
    }

    /**
     * Sets the apps that will be shown and starts building the rows.
     */
    public void setShowApps( List<AppPackageInfo> apps) {
        animatedCount = 0;
        this.apps = apps;
        appCount = apps.size();
        buildRows();

    }

    /**
     * Builds rows of six icons each, one row after another, showing at most 24 apps.
     */
    private void buildRows() {
        removeAllViews();
        List<AppPackageInfo> displayed;
        // Up to 24 apps are copied; beyond that a subList view of the first 24 is used, which
        // reads through to the caller's list.
        if (apps.size() <= 24) {
            displayed = new ArrayList<>(apps);
        } else {
            displayed = apps.subList(0, 24);
        }
        // Integer division plus one: 14 apps give 3 rows, the last holding 2 icons; 12 apps also
        // give 3 rows, the last built with no icons.
        int numOfRows = displayed.size() / 6 + 1;
        for (int i = 0; i < numOfRows; i++) {
            final int rowIndex = i;
            final List<AppPackageInfo> rowList = displayed;
            // Each row is built inside its own delayed task, so rows appear at 0, 700, 1400 ms and
            // so on rather than all at once.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout row = new LinearLayout(getContext());
                    row.setOrientation(HORIZONTAL);
                    row.setWeightSum(6);
                    for (int j = 0; j < 6; j++) {
                        int index = rowIndex * 6 + j;
                        if (index < rowList.size()) {
                            row.addView(createFadeInIcon(rowList.get(index), rowIndex, j));
                        }
                    }
                    LayoutParams rowLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    if (rowIndex!=0) {
                        rowLayout.topMargin = DeviceSettings.dpToPx(24);
                    }
                    addView(row, rowLayout);
                }
            }, i * 700); //one row every 700 ms
        }

    }

    /**
     * Creates each scaling ImageView.
     * @param row The row it is added to
     * @param col The position of it in the row
     */
    private View createFadeInIcon(AppPackageInfo packageInfo, final int row,
            final int col) {
        final ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(packageInfo.getIcon());
        // Zero width with weight 1, in a row whose weight sum is 6, gives each icon a sixth of the
        // row even when the row is only partly filled.
        LayoutParams iconLayout = new LayoutParams(0, DeviceSettings.dpToPx(32), 1.0f);
        if (row==0) {
            iconLayout.topMargin = DeviceSettings.dpToPx(150);
        }
        icon.setVisibility(View.INVISIBLE);
        final int delay = 100;
        icon.post(new Runnable() {
            @Override
            public void run() {
                ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
                // Columns start 100 ms apart, so the sixth icon begins at 500 ms and ends at 700
                // ms, just as the next row is posted.
                anim.setStartDelay(col * delay);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float)animation.getAnimatedValue();
                        icon.setScaleX(value);
                        icon.setScaleY(value);
                    }
                });
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        icon.setVisibility(View.VISIBLE);
                    }
                });
                anim.start();
            }
        });
        icon.setLayoutParams(iconLayout);
        return icon;
    }

    /**
     * Adds rows of app icons without the fade-in animation; icons of the first row fade out.
     */
    private void addRows(List<AppPackageInfo> apps) {
        if (apps == null) return;
        int appCount = apps.size();
        // Trims both the list and the local count to 24; the local count shadows the field
        // appCount, which still drives the stop condition.
        if (appCount > 24) {
            apps = apps.subList(0, 24);
            appCount = 24;
        }
        int numOfRows = appCount / 6 + 1;
        for (int rowIndex = 0; rowIndex < numOfRows; rowIndex++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setWeightSum(6);
            for (int j = 0; j < 6; j++) {
                int index = rowIndex * 6 + j;
                if (index < appCount) {
                    row.addView(createAnimatedIcon(apps.get(index), rowIndex, j));
                }
            }
            LayoutParams rowLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (rowIndex!=0) {
                rowLayout.topMargin = DeviceSettings.dpToPx(24);
            }
            addView(row, rowLayout);
        }
    }

    /**
     * Creates an animated ImageView that slides up while scaling out.
     */
    private View createAnimatedIcon(AppPackageInfo packageInfo, final int row, final int col) {
        final ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(packageInfo.getIcon());
        LayoutParams iconLayout = new LayoutParams(0, DeviceSettings.dpToPx(32), 1.0f);
        if (row==0) {
            iconLayout.topMargin = DeviceSettings.dpToPx(150);
            icon.post(new Runnable() {
                @Override
                public void run() {
                    // Columns start 60 ms apart with 200 ms fades; y(0) moves the icon to the top
                    // edge of its row, lifting it through its 150 dp margin as it shrinks.
                    ViewPropertyAnimatorCompat anim = ViewCompat.animate(icon)
                            .setStartDelay(col * staggerDelay)
                            .alpha(0).scaleX(0).scaleY(0).y(0).setDuration(fadeDuration);
                    anim.setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            animatedCount++;
                            // Fires when a row's sixth icon ends: with 14 apps, slides happen at
                            // counts 6 and 12, and the last two icons end at 14, which is not a
                            // multiple of six, so the cycle stops there.
                            if (animatedCount%6==0 && animatedCount<appCount) {
                                slideRowsOut();
                            }
                        }
                    });
                    anim.start();
                }
            });
        }
        icon.setLayoutParams(iconLayout);
        return icon;
    }

    /**
     * Slide everything out by 1 row and keep going till done.
     */
    private void slideRowsOut() {
        for (int i = 1; i <getChildCount(); i++) {
            final int rowIndex = i;
            View row = getChildAt(i);
            ViewPropertyAnimatorCompat slide = ViewCompat.animate(row)
                    .yBy(DeviceSettings.dpToPx(-56)).setDuration(slideDuration);
            slide.setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    // Every slide has the same duration, so waiting for the last row's slide means
                    // all rows have finished before the rebuild.
                    if (rowIndex == getChildCount() - 1) { // on the last view's slide out finish
                        removeAllViews();
                        // Drops the six faded apps; addRows then builds the next row 0 from what
                        // was row 1, and those icons start the next fade-out.
                        apps = apps.subList(6, apps.size()); //the first row is gone so list index becomes 6
                        addRows(apps);
                    }
                }
            });
            slide.start();
        }
    }

    /**
     * Rebuilds the rows from the current app list.
     */
    public void refresh() {
        removeAllViews();
        if (apps!=null) {
            addRows(apps);
        }
    }
}
