/*
 * Base for ButterKnife-bound screens that also tracks them in ActivityStack. After BaseActivity
 * has set the content view and the screen view has been reported in onContentReady, onCreate binds
 * views, runs onViewsReady, passes the launch intent to onIntentReceived and pushes the activity.
 * onDestroy unbinds and removes it, and onNewIntent stores the new intent and sends it through the
 * same hook.
 */
package com.soltavex.greenbattery.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.ad.AdContextHolder;
import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;
import com.soltavex.greenbattery.utils.ActivityStack;
import com.soltavex.greenbattery.utils.StatusBarUtils;

public abstract class BaseButterKnifeActivity extends BaseActivity {

    @Override
    protected void onContentReady() {
                AnalyticsHelper.sendScreenView(this.getClass().getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.btclean_act_base;
    }

    /**
     * On API 23 and above it uses a light status bar tinted with the window background colour. On
     * API 19 to 22 it makes the status bar translucent instead.
     */
    protected void setupWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setLightStatusBar(this);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.btclean_colorWindowBackground));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this);
        }
    }

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If binding throws, finish only schedules the close, and the rest of onCreate still
            // runs.
            unbinder = ButterKnife.bind(this);
        } catch (Exception e) {
            finish();
        }
        AdContextHolder.attach(this);
        onViewsReady();
        if(getIntent() != null) {
            onIntentReceived(getIntent());
        }
        ActivityStack.push(this);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
        ActivityStack.remove(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the launch one.
        setIntent(intent);
        if (intent != null) {
            onIntentReceived(intent);
        }
    }

    protected void onIntentReceived(Intent intent) {}
}
