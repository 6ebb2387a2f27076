/*
 * Shows the about screen: once views are ready it applies the base window setup and fills in the
 * version label, and the back control closes it.
 */
package com.soltavex.greenbattery.activity.normal;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.base.BaseButterKnifeActivity;

public class AboutActivity extends BaseButterKnifeActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @OnClick(R.id.back)
    void back(){
        finish();
    }
    @Override
    protected void onViewsReady() {
        setupWindow();
        // The label reads "V" followed by the fixed version text, here "V1.2.06".
        tvVersion.setText(String.format("V%s", "1.2.06"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about ;
    }

    @OnClick(R.id.about_logo_imageview)
    void aboutBuild(){
    }
    
}
