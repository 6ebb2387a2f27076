package com.soltavex.greenbattery.permission.overlay;

import android.os.Bundle;
import android.view.View;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.base.BaseActivity;

/**
 * Shown over the "display over other apps" settings: tells the user to allow it for this app. A
 * tap or Back closes it.
 */
public class OverlayPermissionHintActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_overlay_permission_hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
