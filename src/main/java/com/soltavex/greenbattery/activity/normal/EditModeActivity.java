/*
 * Lets the user create or edit a battery mode: it loads a BatteryModeItem according to the
 * intent's mode type, keeps a clone as the baseline, and mirrors the mode into the name field, the
 * brightness and timeout labels and the toggle checkboxes. Checkbox changes are written straight
 * into the mode by onCheckedChanged, while brightness and timeout are picked in dialogs whose
 * choice updates both the mode and its label. Leaving compares the edited mode with the clone and
 * asks whether to discard or save when they differ. Saving trims the name, refuses an empty one,
 * stores the mode through LitePal and finishes with RESULT_OK.
 */
package com.soltavex.greenbattery.activity.normal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.base.BaseButterKnifeActivity;
import com.soltavex.greenbattery.data.bean.BatteryModeItem;
import com.soltavex.greenbattery.materialdesign.widget.AdvancedCheckBox;
import com.soltavex.greenbattery.materialdesign.widget.LayoutDialog;
import com.soltavex.greenbattery.materialdesign.widget.RippleLayout;
import com.soltavex.greenbattery.utils.AppLog;
import com.soltavex.greenbattery.utils.ModeUtils;

import org.litepal.LitePal;

/**
 * Acts as its own checkbox listener, so one switch on the button id routes every toggle to its
 * mode setter.
 */
public class EditModeActivity extends BaseButterKnifeActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.close)
    RippleLayout close;
    @BindView(R.id.mode_name)
    EditText modeName;
    @BindView(R.id.tv_bright)
    TextView tvBright;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_timeout)
    TextView tvTimeout;
    @BindView(R.id.cb_vibrate)
    CheckBox cbVibrate;
    @BindView(R.id.cb_mobile_data)
    CheckBox cbMobileData;
    @BindView(R.id.rl_mb)
    RelativeLayout rlMb;
    @BindView(R.id.cb_wifi)
    CheckBox cbWifi;
    @BindView(R.id.cb_bluetooth)
    CheckBox cbBluetooth;
    @BindView(R.id.cb_sync)
    CheckBox cbSync;
    @BindView(R.id.cb_haptic)
    CheckBox cbHaptic;
    /**
     * The mode being edited; every dialog, checkbox and save writes into this object.
     */
    private BatteryModeItem mode;
    /**
     * Snapshot taken before any edit and compared with mode by equals when the user leaves.
     */
    private BatteryModeItem originalMode;
    /**
     * Reused by every dialog this screen opens; the listeners dismiss whichever dialog was
     * assigned last.
     */
    private LayoutDialog dialog;
    // 模式的类型 1：新建模式 0：编辑模式
    int modeType;
    /**
     * Highest stored id, read only for a new mode to number its default name.
     */
    long maxModeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_mode;
    }

    @Override
    protected void onIntentReceived(Intent intent) {
        // A missing extra counts as a new mode.
        modeType = intent.getIntExtra("mode_type", 1);
        if (modeType == 1) {
            title.setText(R.string.add_mode);
            mode = ModeUtils.currentMode(this);
            // Example: if the highest stored id is 7, the default name is formatted with 7 - 3 =
            // 4.
            maxModeId = LitePal.max(BatteryModeItem.class, "id", Long.class);
            mode.setName(getResources().getString(R.string.default_battery_mode_name, maxModeId - 3));
        } else if (modeType == 0) {
            // Case 2: user wants to edit an existing mode
            title.setText(R.string.mode);
            // Falls back to id 4 when the extra is absent.
            long modeId = intent.getLongExtra("extra_mode_edited", 4);
            AppLog.logWarning("mode_save", "编辑模式获取到的id:" + modeId);
            mode = LitePal.find(BatteryModeItem.class, modeId);
        }
        try {
            // Taken after mode is loaded and named but before fillViews, so the baseline matches
            // what the views first show.
            originalMode = (BatteryModeItem) mode.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // Needs mode set above, since it reads every value the screen shows.
        fillViews();
    }

    @Override
    protected void onViewsReady() {
        setupWindow();
        // The status bar color call is guarded because that window method only exists from
        // Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.primary_600));
        }
        // The mobile data row and its listener exist only on legacy SDKs; fillViews makes the same
        // check, so on newer SDKs the mode's mobile data value is neither shown nor changed here.
        if (ModeUtils.isLegacySdk()) {
            rlMb.setVisibility(View.VISIBLE);
            cbMobileData.setOnCheckedChangeListener(this);
        } else {
            rlMb.setVisibility(View.GONE);
        }
        // From here on every toggle writes into mode through onCheckedChanged, so mode stays
        // current without reading the boxes again on save.
        cbHaptic.setOnCheckedChangeListener(this);
        cbWifi.setOnCheckedChangeListener(this);
        cbBluetooth.setOnCheckedChangeListener(this);
        cbSync.setOnCheckedChangeListener(this);
        cbVibrate.setOnCheckedChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        // Copies the typed name into mode first, so a rename with no other change still counts as
        // an edit.
        String name = modeName.getText().toString().trim();
        // A mode of type 1 keeps its name when the entered text equals its default name
        if (mode.getType() != BatteryModeItem.MODE_TYPE_MY_MODE || !name.equals(getString(mode.getNameId()))) {
            mode.setName(name);
        }
        // Checkbox, brightness and timeout edits are already in mode, so this single equals call
        // covers all of them.
        if (!mode.equals(originalMode)) {
            showDiscardDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示放弃对话框
     */
    private void showDiscardDialog() {
        // Replaces the dialog field; the buttons below dismiss through that field, which points to
        // this dialog while it stays open.
        dialog = new LayoutDialog(this, R.layout.dialog_discard);
        dialog.show();
        dialog.findViewById(R.id.alert_button_text_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Leaves with RESULT_CANCELED, so the caller sees no stored change.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        dialog.findViewById(R.id.alert_button_text_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If save() fails validation or persistence, it returns early and this dialog
                // stays open; once it finishes the activity, the dialog goes with it.
                save();
                if (isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
                // Back inside the dialog closes both the dialog and the screen without saving;
                // other keys fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    finish();
                    return true;
                }
                return false;
            }
        });
    }


    @OnClick({R.id.close, R.id.name_delete, R.id.bright, R.id.timeout, R.id.options_view, R.id.vibrate, R.id.wifi,
            R.id.rl_mb, R.id.bluetooth, R.id.rl_sync, R.id.haptic})
    public void onClick(View view) {
        // The checkbox rows only toggle their box; the change reaches mode through
        // onCheckedChanged. options_view reaches the default branch and does nothing.
        switch (view.getId()) {
            case R.id.close:
                // Close goes through the same unsaved-changes check as the back key.
                onBackPressed();
                break;
            case R.id.name_delete:
                // Only clears the field; the name reaches mode on save or when leaving.
                modeName.setText("");
                break;
            case R.id.bright:
                showLightnessDialog();
                break;
            case R.id.timeout:
                showTimeoutDialog();
                break;
            case R.id.vibrate:
                cbVibrate.setChecked(!cbVibrate.isChecked());
                break;
            case R.id.rl_mb:
                cbMobileData.setChecked(!cbMobileData.isChecked());
                break;
            case R.id.wifi:
                cbWifi.setChecked(!cbWifi.isChecked());

                break;
            case R.id.bluetooth:
                cbBluetooth.setChecked(!cbBluetooth.isChecked());
                break;
            case R.id.rl_sync:
                cbSync.setChecked(!cbSync.isChecked());
                break;
            case R.id.haptic:
                cbHaptic.setChecked(!cbHaptic.isChecked());

                break;
            default:
                break;
        }
    }

    /**
     * 亮度的点击事件
     */
    private void showLightnessDialog() {
        dialog = new LayoutDialog(this, R.layout.dialog_lightness);
        dialog.show();
        AdvancedCheckBox.OnSelectedListener onSelectedListener = new AdvancedCheckBox.OnSelectedListener() {
            @Override
            public void onSelected(AdvancedCheckBox chk) {
                // Each option carries its percentage as a string tag; a tag of 0 or less picks
                // automatic brightness. Example: tag "30" turns auto off, stores 30 and formats
                // the label with 30.
                int lightness = Integer.parseInt((String) chk.getTag());
                if (lightness <= 0) {
                    // Use auto brightness
                    mode.setAutoLightness(true);
                    tvBright.setText(R.string.auto);
                } else {
                    mode.setAutoLightness(false);
                    mode.setScreenLightness(lightness);
                    tvBright.setText(getString(R.string.bright, lightness));
                }
                // Dismisses right after a choice, so each opening of the dialog sets at most one
                // value.
                dialog.dismiss();
            }
        };

        AdvancedCheckBox chkLight1 = dialog.findViewById(R.id.rl_auto);
        AdvancedCheckBox chkLight2 = dialog.findViewById(R.id.rl_ten);
        AdvancedCheckBox chkLight3 = dialog.findViewById(R.id.rl_twenty);
        AdvancedCheckBox chkLight4 = dialog.findViewById(R.id.rl_thirty);
        AdvancedCheckBox chkLight5 = dialog.findViewById(R.id.rl_fifty);
        AdvancedCheckBox chkLight6 = dialog.findViewById(R.id.rl_eighty);
        AdvancedCheckBox chkLight7 = dialog.findViewById(R.id.rl_hundred);

        // Update based on current edits.
        if (mode.isAutoLightness()) {
            chkLight1.setChecked(true);
        } else {
            switch (mode.getScreenLightness()) {
                case 10:
                    chkLight2.setChecked(true);
                    break;
                case 20:
                    chkLight3.setChecked(true);
                    break;
                case 30:
                    chkLight4.setChecked(true);
                    break;
                case 50:
                    chkLight5.setChecked(true);
                    break;
                case 80:
                    chkLight6.setChecked(true);
                    break;
                case 100:
                    chkLight7.setChecked(true);
                    break;
                default:
                    break;
            }
        }
        // Listeners are attached only after the preselection above, so preselecting the current
        // value runs before any listener is set.
        chkLight2.setOnSelectedListener(onSelectedListener);
        chkLight1.setOnSelectedListener(onSelectedListener);
        chkLight3.setOnSelectedListener(onSelectedListener);
        chkLight4.setOnSelectedListener(onSelectedListener);
        chkLight5.setOnSelectedListener(onSelectedListener);
        chkLight6.setOnSelectedListener(onSelectedListener);
        chkLight7.setOnSelectedListener(onSelectedListener);

    }

    /**
     * 点击息屏按钮进入的时间的对话框
     */
    private void showTimeoutDialog() {
        dialog = new LayoutDialog(this, R.layout.dialog_timeout);
        dialog.show();
        AdvancedCheckBox.OnSelectedListener onSelectedListener = new AdvancedCheckBox.OnSelectedListener() {
            @Override
            public void onSelected(AdvancedCheckBox chk) {
                // Tags hold milliseconds. Example: 30000 is below 60000 and shows 30 seconds,
                // 60000 shows the one-minute text, and 600000 shows 600000 / 60 / 1000 = 10
                // minutes.
                int timeout = Integer.parseInt((String) chk.getTag());
                // set the timeout
                if (timeout < 60 * 1000) {
                    tvTimeout.setText(getString(R.string.timeout_seconds, timeout / 1000));
                } else if (timeout == 60 * 1000) {
                    tvTimeout.setText(getString(R.string.one_minute));
                } else {
                    tvTimeout.setText(getString(R.string.timeout_minutes, timeout / 60 / 1000));
                }
                // The mode keeps the raw millisecond value; only the label is converted.
                mode.setScreenTimeout(timeout);
                dialog.dismiss();
            }
        };

        AdvancedCheckBox chkTimeout1 = dialog.findViewById(R.id.rl_15secs);
        AdvancedCheckBox chkTimeout2 = dialog.findViewById(R.id.rl_30secs);
        AdvancedCheckBox chkTimeout3 = dialog.findViewById(R.id.rl_1min);
        AdvancedCheckBox chkTimeout4 = dialog.findViewById(R.id.rl_2mins);
        AdvancedCheckBox chkTimeout5 = dialog.findViewById(R.id.rl_5mins);
        AdvancedCheckBox chkTimeout6 = dialog.findViewById(R.id.rl_10mins);
        AdvancedCheckBox chkTimeout7 = dialog.findViewById(R.id.rl_30mins);

        // Preselects the matching option; any other stored value, such as Integer.MAX_VALUE,
        // leaves none checked.
        switch (mode.getScreenTimeout()) {
            case 15000:
                chkTimeout1.setChecked(true);
                break;
            case 30000:
                chkTimeout2.setChecked(true);
                break;
            case 60000:
                chkTimeout3.setChecked(true);
                break;
            case 120000:
                chkTimeout4.setChecked(true);
                break;
            case 300000:
                chkTimeout5.setChecked(true);
                break;
            case 600000:
                chkTimeout6.setChecked(true);
                break;
            case 1800000:
                chkTimeout7.setChecked(true);
                break;
        }

        chkTimeout1.setOnSelectedListener(onSelectedListener);
        chkTimeout2.setOnSelectedListener(onSelectedListener);
        chkTimeout3.setOnSelectedListener(onSelectedListener);
        chkTimeout4.setOnSelectedListener(onSelectedListener);
        chkTimeout5.setOnSelectedListener(onSelectedListener);
        chkTimeout6.setOnSelectedListener(onSelectedListener);
        chkTimeout7.setOnSelectedListener(onSelectedListener);

    }

    /**
     * 数据保存
     */
    @OnClick(R.id.save)
    public void save() {
        // Trimmed, so a name of only spaces counts as empty and is rejected below.
        String name = modeName.getText().toString().trim();
        mode.setName(name);

        if (TextUtils.isEmpty(mode.getName())) {
            Toast.makeText(this, R.string.battery_mode_not_given_name, Toast.LENGTH_SHORT).show();
            return;
        }

        // LitePal's save returns false when storing fails; the screen then stays open so the user
        // can try again.
        if (!mode.save()) {
            Toast.makeText(this, R.string.battery_mode_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // RESULT_OK tells the caller that a mode was stored.
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Fill out the views, from the current editing battery mode
     */

    private void fillViews() {
        // Set the mode name
        if (TextUtils.isEmpty(mode.getName())) {
            // An empty stored name falls back to the text of the mode's name resource.
            modeName.setText(mode.getNameId());
        } else {
            modeName.setText(mode.getName());
        }
        // Moves the cursor to the end of the filled-in name.
        modeName.setSelection(modeName.length());

        // Set the brightness
        if (mode.isAutoLightness()) {
            tvBright.setText(R.string.auto);
        } else {
            tvBright.setText(getString(R.string.bright, mode.getScreenLightness()));
        }

        // Set the timeout
        int timeout = mode.getScreenTimeout();
        // Integer.MAX_VALUE and non-positive values show the none text; other values use the same
        // seconds, one-minute and minutes formats as the timeout dialog, e.g. 120000 shows 2
        // minutes.
        if (timeout == Integer.MAX_VALUE || timeout <= 0) {
            tvTimeout.setText(R.string.none);
        } else if (timeout < 60 * 1000) {
            tvTimeout.setText(getString(R.string.timeout_seconds, timeout / 1000));
        } else if (timeout == 60 * 1000) {
            tvTimeout.setText(getString(R.string.one_minute));
        } else {
            tvTimeout.setText(getString(R.string.timeout_minutes, timeout / 60 / 1000));
        }

        // Set the radio
        cbBluetooth.setChecked(mode.isBluetoothOn());
        // If the checkbox listeners are already attached, these calls pass the same values back
        // into mode through onCheckedChanged, leaving it as it was.
        cbHaptic.setChecked(mode.isVibraFeedbackOn());
        cbVibrate.setChecked(mode.isVibraOn());
        cbWifi.setChecked(mode.isWifiOn());
        cbSync.setChecked(mode.isAutoSync());

        if (ModeUtils.isLegacySdk()) {
            cbMobileData.setChecked(mode.isMobileData());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ids not listed here leave mode untouched.
        switch (buttonView.getId()) {
            case R.id.cb_bluetooth:
                mode.setBluetoothOn(isChecked);
                break;
            case R.id.cb_sync:
                mode.setAutoSync(isChecked);
                break;
            case R.id.cb_haptic:
                mode.setVibraFeedbackOn(isChecked);
                break;
            case R.id.cb_wifi:
                mode.setWifiOn(isChecked);
                break;
            case R.id.cb_mobile_data:
                mode.setMobileData(isChecked);
                break;
            case R.id.cb_vibrate:
                mode.setVibraOn(isChecked);
                break;
        }
    }
}
