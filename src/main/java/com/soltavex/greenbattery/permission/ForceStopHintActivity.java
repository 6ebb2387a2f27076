package com.soltavex.greenbattery.permission;

import android.os.Bundle;
import android.view.View;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.base.BaseActivity;

/**
 * Shown over an app's system info page: tells the user to press "Force stop". A tap or Back
 * closes it.
 */
public class ForceStopHintActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_force_stop_hint;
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
