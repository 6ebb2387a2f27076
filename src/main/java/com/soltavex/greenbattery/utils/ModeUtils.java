/*
 * Shows a battery mode in a preview dialog, applies a mode to the device, and captures the
 * device's current settings as a mode. bindDialog compares the chosen mode with currentMode's
 * snapshot and highlights each row whose setting would change. Changed switches are labelled open
 * or shutdown, and unchanged ones yes or no. applyMode records the mode id and then writes each
 * setting through DeviceSettings, several of them only where they differ from the live value.
 * Mobile data is shown and applied only on KitKat and below.
 */
package com.soltavex.greenbattery.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.data.bean.BatteryModeItem;
import com.soltavex.greenbattery.materialdesign.widget.HorizontalItemView;
import com.soltavex.greenbattery.materialdesign.widget.LayoutDialog;
import com.soltavex.greenbattery.support.BatterySettings;

public class ModeUtils {
    public static void bindDialog(final LayoutDialog dialog, BatteryModeItem item, View.OnClickListener onApplyListener) {
        ViewHolder viewHolder = new ViewHolder(dialog);
        BatteryModeItem current = ModeUtils.currentMode(dialog.getContext());
        // A mode without a custom name falls back to the string resource from getNameId.
        if (TextUtils.isEmpty(item.getName())) {
            viewHolder.modeName.setText(item.getNameId());
        } else {
            viewHolder.modeName.setText(item.getName());
        }

        // Brightness counts as changed when the auto flag differs, or when both are manual and the
        // levels differ; when auto is on in both, the level is ignored.
        if (current.isAutoLightness() != item.isAutoLightness()) {
            viewHolder.bright.highlight();
        } else {
            if (!item.isAutoLightness() && (current.getScreenLightness() != item.getScreenLightness())) {
                viewHolder.bright.highlight();
            }
        }
        if (item.isAutoLightness()) {
            viewHolder.bright.setText(R.string.mode_auto_bright);
        } else {
            viewHolder.bright.setText(dialog.getContext().getString(R.string.mode_bright_adjust_hint, item.getScreenLightness()));
        }

        // Uses the same KitKat cutoff as isLegacySdk; on later levels the mobile data row is
        // hidden.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (current.isMobileData() != item.isMobileData()) {
                viewHolder.mobileData.highlight();
                viewHolder.mobileData.setText(item.isMobileData() ? R.string.common_open : R.string.common_shutdown);
            } else {
                viewHolder.mobileData.setText(item.isMobileData() ? R.string.common_yes : R.string.common_no);
            }
        } else {
            viewHolder.mobileData.setVisibility(View.GONE);
        }

        if (current.isAutoSync() != item.isAutoSync()) {
            viewHolder.autosync.setText(item.isAutoSync() ? R.string.common_open : R.string.common_shutdown);
            viewHolder.autosync.highlight();
        } else {
            viewHolder.autosync.setText(item.isAutoSync() ? R.string.common_yes : R.string.common_no);
        }

        if(current.getScreenTimeout() != item.getScreenTimeout()) {
            viewHolder.timeout.highlight();
        }
        // Integer.MAX_VALUE marks a timeout with no sleep. Other values are milliseconds shown as
        // seconds, so 30000 displays as 30.
        if (Integer.MAX_VALUE == item.getScreenTimeout()) {
            viewHolder.timeout.setText(R.string.mode_timeout_not_sleep);
        } else {
            viewHolder.timeout.setText(dialog.getContext().getString(R.string.mode_screen_timeout_hint, (item.getScreenTimeout() / 1000)));
        }
        if (current.isWifiOn() != item.isWifiOn()) {
            viewHolder.wifi.highlight();
            viewHolder.wifi.setText(item.isWifiOn() ? R.string.common_open : R.string.common_shutdown);
        } else {
            viewHolder.wifi.setText(item.isWifiOn() ? R.string.common_yes : R.string.common_no);
        }
        if (current.isBluetoothOn() != item.isBluetoothOn()) {
            viewHolder.bluetooth.highlight();
            viewHolder.bluetooth.setText(item.isBluetoothOn() ? R.string.common_open : R.string.common_shutdown);
        } else {
            viewHolder.bluetooth.setText(item.isBluetoothOn() ? R.string.common_yes : R.string.common_no);
        }
        if (current.isVibraOn() != item.isVibraOn()) {
            viewHolder.vibrate.highlight();
            viewHolder.vibrate.setText(item.isVibraOn() ? R.string.common_open : R.string.common_shutdown);
        } else {
            viewHolder.vibrate.setText(item.isVibraOn() ? R.string.common_yes : R.string.common_no);
        }
        if (current.isVibraFeedbackOn() != item.isVibraFeedbackOn()) {
            viewHolder.haptic.highlight();
            viewHolder.haptic.setText(item.isVibraFeedbackOn() ? R.string.common_open : R.string.common_shutdown);
        } else {
            viewHolder.haptic.setText(item.isVibraFeedbackOn() ? R.string.common_yes : R.string.common_no);
        }

        viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Apply only runs the caller's listener; nothing here dismisses the dialog or calls
        // applyMode.
        viewHolder.apply.setOnClickListener(onApplyListener);
    }

    public static void applyMode(BatteryModeItem modeItem) {

        Context context = BTApplication.getInstance();
        String name = TextUtils.isEmpty(modeItem.getName()) ? context.getString(modeItem.getNameId()) : modeItem.getName();
        AppLog.logWarning("mode_save", "应用设置的模式:" + name);

        // The refresh broadcast goes out before any setting is written.
        context.sendBroadcast(new Intent("need_battery_data_refreshed"));

        // Choosing any mode other than the long-life power saver clears the low-power long-life flag.
        if(modeItem.getNameId() != R.string.power_saver) {
            BatterySettings.setInLowPowerLongLife(false);
        }
        //save mode
        BatterySettings.setCurrentModeId(modeItem.getId());

        // Bluetooth, wifi, timeout and vibrate are written only when they differ from the live
        // value. Brightness, haptic feedback and auto sync are written on every apply.
        if (modeItem.isBluetoothOn() != DeviceSettings.isBluetoothOn()) {
            DeviceSettings.setBluetoothEnabled(modeItem.isBluetoothOn());
        }

        if (modeItem.isWifiOn() != DeviceSettings.isWifiEnabled(context)) {
            DeviceSettings.setWifiEnabled(modeItem.isWifiOn(), context);
        }

        // With auto brightness on, the mode's stored lightness level is not applied.
        if (modeItem.isAutoLightness()) {
            DeviceSettings.enableAutoBrightness(context);
        } else {
            DeviceSettings.setScreenBrightness(context, modeItem.getScreenLightness());
        }

        if (modeItem.getScreenTimeout() != DeviceSettings.getScreenOffTimeout(context)) {
            DeviceSettings.setScreenOffTimeout(context, modeItem.getScreenTimeout());
        }

        if (modeItem.isVibraOn() != DeviceSettings.isVibrateMode(context)) {
            DeviceSettings.setVibrateMode(modeItem.isVibraOn(), context);
        }

        DeviceSettings.setHapticFeedbackEnabled(context, modeItem.isVibraFeedbackOn());
        DeviceSettings.setAutoSyncEnabled(modeItem.isAutoSync());

        // Mobile data is switched only on KitKat and below, matching the dialog, which hides that
        // row on later levels.
        if (isLegacySdk()) {
            DeviceSettings.setMobileDataEnabled(context, modeItem.isMobileData());
        }

    }

    /**
     * Builds a mode from live device settings, with an empty name and the normal mode type;
     * bindDialog uses it as the baseline for highlighting.
     */
    public static BatteryModeItem currentMode(Context context) {
        int lightness = DeviceSettings.getScreenBrightness(context);
        AppLog.logWarning("mode_save", lightness + "");
        return new BatteryModeItem("", BatteryModeItem.MODE_TYPE_NORMAL, lightness, DeviceSettings.isAutoBrightnessEnabled(context),
                DeviceSettings.getScreenOffTimeout(context), DeviceSettings.isWifiEnabled(context),
                DeviceSettings.isBluetoothOn(), DeviceSettings.isVibrateMode(context),
                DeviceSettings.isAutoSyncEnabled(), DeviceSettings.isHapticFeedbackEnabled(context),
                0, DeviceSettings.isMobileDataConnected(context)
        );
    }

    public static boolean isLegacySdk() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Holds the dialog rows; the constructor binds them at once, so the fields are set as soon as
     * the holder exists.
     */
    static class ViewHolder {
        @BindView(R.id.mode_name)
        TextView modeName;
        @BindView(R.id.bright)
        HorizontalItemView bright;
        @BindView(R.id.timeout)
        HorizontalItemView timeout;
        @BindView(R.id.vibrate)
        HorizontalItemView vibrate;
        @BindView(R.id.wifi)
        HorizontalItemView wifi;
        @BindView(R.id.bluetooth)
        HorizontalItemView bluetooth;
        @BindView(R.id.autosync)
        HorizontalItemView autosync;
        @BindView(R.id.haptic)
        HorizontalItemView haptic;
        @BindView(R.id.mobile_data)
        HorizontalItemView mobileData;
        @BindView(R.id.cancel)
        TextView cancel;
        @BindView(R.id.apply)
        TextView apply;

        ViewHolder(LayoutDialog dialog) {
            ButterKnife.bind(this, dialog);
        }
    }
}
