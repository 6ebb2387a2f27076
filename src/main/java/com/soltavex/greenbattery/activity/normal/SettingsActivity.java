/*
 * Settings screen with three checkboxes that mirror stored BatterySettings flags, plus buttons for
 * the ignore list, the store page, the about screen and closing. onResume copies each stored flag
 * into its box, and onCheckedChanged writes a changed box back to BatterySettings. The
 * notification box and the low power box also send a command to BatteryService.
 */
package com.soltavex.greenbattery.activity.normal;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.base.BaseButterKnifeActivity;
import com.soltavex.greenbattery.service.BatteryService;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.support.IntentHelper;
import com.soltavex.greenbattery.utils.PackageUtils;

public class SettingsActivity extends BaseButterKnifeActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.notifi_toggle)
    CheckBox notifiToggle;
    @BindView(R.id.charge_boost)
    CheckBox chargeBoost;
    @BindView(R.id.lowpower_toggle)
    CheckBox lowpower;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onViewsReady() {
        setupWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.window_light_bg));
        }
        // All three boxes share this activity as their listener and are told apart by view id in
        // onCheckedChanged.
        notifiToggle.setOnCheckedChangeListener(this);
        chargeBoost.setOnCheckedChangeListener(this);
        lowpower.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Intent intent;
        switch (buttonView.getId()) {
            // 显示/隐藏通知
            case R.id.notifi_toggle:
                BatterySettings.setResidentNotificationBar(isChecked);
                // Checked and unchecked states map to different service command codes: 1 and 6
                // here, and 13 and 14 for the low power box.
                intent = BatteryService.createCommandIntent(this, isChecked ? 1 : 6
                );
                // Android O and later start the service with startForegroundService; older
                // versions use startService.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    startService(intent);
                } else {
                    startForegroundService(intent);
                }
                break;
            // 充电加速
            case R.id.charge_boost:
                BatterySettings.setShowLockScreen(isChecked);
                break;
            // 低电量保护
            case R.id.lowpower_toggle:
                BatterySettings.setLowPowerNotification(isChecked);
                intent = BatteryService.createCommandIntent(this, isChecked ? 13 : 14);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    startService(intent);
                } else {
                    startForegroundService(intent);
                }
                break;
        }
    }

    @OnClick({R.id.ignore_list, R.id.update, R.id.about, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ignore_list:
                startActivity(new Intent(this, IgnoreListActivity.class));
                break;
            case R.id.update:
                // Opens the app's store page through the Play Store when it is enabled, and
                // otherwise opens the same page in a browser.
                if (PackageUtils.isPlayStoreEnabled(this)) {
                    IntentHelper.openMarketUrl(this, "market://details?id=com.soltavex.greenbattery");
                } else {
                    IntentHelper.openInBrowser(this, "https://play.google.com/store/apps/details?id=com.soltavex.greenbattery");
                }
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setChecked calls the change listener only when the state actually changes. So if the
        // listener is already attached, a stored value that differs from the box's current state
        // is written back again and resends its service command.
        notifiToggle.setChecked(BatterySettings.isResidentNotificationBar());
        chargeBoost.setChecked(BatterySettings.isShowLockScreen());
        lowpower.setChecked(BatterySettings.isLowPowerNotification());
    }

}
