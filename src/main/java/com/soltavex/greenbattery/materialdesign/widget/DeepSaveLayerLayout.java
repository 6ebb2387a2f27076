/*
 * Shows the deep-save layer, which kills a list of apps and displays progress. The
 * activity-and-list constructor inflates and binds the layout, then init hands the list to a
 * CloseProcessView and posts killProcesses. Kills go through KillAppService on API 18 and up when
 * its accessibility service is enabled, otherwise directly through DeviceSettings. Each reported
 * kill raises the count that lets the CloseProcessView slide one more icon. Its onAllClosed
 * callback shrinks and fades the layer and finishes the DeepSaveActivity.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.soltavex.greenbattery.R;

import com.soltavex.greenbattery.activity.normal.DeepSaveActivity;
import com.soltavex.greenbattery.activity.optimize.font.FontHolder;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.soltavex.greenbattery.saver.deep.KillAppService;
import com.soltavex.greenbattery.utils.DeviceSettings;
import com.soltavex.greenbattery.utils.AppLog;

import java.util.List;

/**
 * a custom layout for deep save
 */
public class DeepSaveLayerLayout extends LinearLayout implements CloseProcessView.CloseListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cpv)
    CloseProcessView cpv;
    @BindView(R.id.stoped_count)
    TextView stopedCount;
    @BindView(R.id.all_count)
    TextView allCount;
    @BindView(R.id.ring_in)
    ImageView ringIn;
    CancelListener cancelListener;
    @BindView(R.id.circle)
    View circle;
    @BindView(R.id.middle_layout)
    View middle;
    @BindView(R.id.bottom_layout)
    View bottom;
    /**
     * Kills reported by KillAppService so far, passed to the CloseProcessView through setCount.
     */
    int closedCount = 0;
    private List<AppPackageInfo> items;
    private boolean isJellyBeanMr2OrAbove = false;

    public DeepSaveLayerLayout(Context context) {
        super(context);
    }

    public DeepSaveLayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeepSaveLayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor inflates and binds the layout; the other constructors leave the bound
     * fields null.
     */
    public DeepSaveLayerLayout(DeepSaveActivity context, List<AppPackageInfo> list) {
        this(context);
        items = list;
        inflate(context, R.layout.layout_deep_save_layer, this);
        ButterKnife.bind(this);
        isJellyBeanMr2OrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
        init();
    }

    private void init() {

        // Spins the inner ring endlessly at a constant speed.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_forever);
        animation.setInterpolator(new LinearInterpolator());
        ringIn.setAnimation(animation);
        animation.start();

        Typeface typeface = FontHolder.getTypeface();
        stopedCount.setTypeface(typeface);
        allCount.setText(String.format("%s", items.size()));
        // set data and listener
        cpv.setListener(this);
        cpv.setList(items);

        // start kill process
        post(new Runnable() {
            @Override
            public void run() {
                killProcesses();
            }
        });


    }

    private void killProcesses() {
        // With no apps, only a toast appears, and no slide ever starts because the count stays 0.
        if (items == null || items.isEmpty()) {
            Toast.makeText(getContext(), "无后台进程", Toast.LENGTH_SHORT)
                 .show();
            return;
        }

        // keep screen on
        setKeepScreenOn(true);
        // If getInstance returns null, nothing is killed.
        if (isJellyBeanMr2OrAbove && DeviceSettings.isGreenBatteryAccessibilityEnabled()) {
            KillAppService service = KillAppService.getInstance();
            if (service != null) {
                service.startKill((Activity) getContext(), items, new KillAppService.ProcessKillListener.ListenerAdapter() {
                    @Override
                    public void onKillResult(String packageName, boolean success) {
                        // Every result and the final onFinish each add one, so with 5 apps the
                        // count can reach 6; setCount drops values above items.size().
                        setCount(++closedCount);
                    }

                    @Override
                    public void onCancel() {
                        AppLog.logWarning("清理被打断了");
                    }

                    @Override
                    public void onFinish() {
                        setCount(++closedCount);
                    }
                });
            }
        } else {
            for (final AppPackageInfo info : items) {
                if (info.enabled) {
                    DeviceSettings.killAppProcess(BTApplication.getInstance()
                                                               .getApplicationContext(), info, false);
                }
            }
        }
    }

    public void clearCancelListener() {
        if (cancelListener != null) {
            cancelListener = null;
        }
    }

    @OnClick({R.id.cancel, R.id.close})
    public void onCancel() {
        // No further slides start, but a step already begun still finishes.
        cpv.setCancel(true);
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    public void setCount(int count) {
        if (count <= items.size()) {
            cpv.setCurrent(count);
        }
    }

    @Override
    public void onClosed(int index) {

        // The text shows index + 1, the number of apps stopped so far. With 5 items, onClosed(4)
        // shows 5.
        if (index + 1 > items.size() || index + 1 < 1) {
            return;
        }
        stopedCount.setText(String.format("%s", index + 1));
    }

    @Override
    public void onAllClosed() {
        // Over 400 ms, the circle scales from 1 to 0 while the middle and bottom sections fade
        // out.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0).setDuration(400);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                circle.setScaleX(value);
                circle.setScaleY(value);

                middle.setAlpha(value);
                bottom.setAlpha(value);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setKeepScreenOn(false);
                // The cast needs the context to be a DeepSaveActivity, which the activity
                // constructor supplies.
                DeepSaveActivity activity = (DeepSaveActivity) getContext();
                activity.removeLayer();
                activity.finish();
                cpv.setListener(null);
            }
        });
        valueAnimator.start();

    }

    /**
     * Lets the owner react to the cancel or close button.
     */
    public interface CancelListener {
        void onCancel();
    }
}
