/*
 * Base activity that prepares the window, inflates the layout from getLayoutId and then calls the
 * onContentReady hook before attaching itself to AdContextHolder. onViewsReady is an empty hook
 * that BaseButterKnifeActivity calls once its views are bound.
 */
package com.soltavex.greenbattery.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.library.ad.AdContextHolder;
import com.soltavex.greenbattery.permission.ForceStopHintActivity;
import com.soltavex.greenbattery.permission.overlay.OverlayPermissionHintActivity;
import com.soltavex.greenbattery.utils.AppLog;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(getLayoutId());
        onContentReady();
            AdContextHolder.attach(this);
        AppLog.logDebug("BaseActivity:"+this.toString());
    }

    protected void onContentReady() {

    }

    protected void onViewsReady() {

    }

    private void setupWindow() {
        // Window features must be requested before setContentView, which is why setupWindow runs
        // first. Portrait is forced on every activity except the two permission hint activities.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if ((!(this instanceof OverlayPermissionHintActivity)) && (!(this instanceof ForceStopHintActivity))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
