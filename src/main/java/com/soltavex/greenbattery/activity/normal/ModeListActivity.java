/*
 * Shows the battery mode list, lets the user select one mode, and keeps the header (level,
 * remaining time and current mode name) in step with battery events. Modes live in the LitePal
 * database. loadModes fills the shared modes list from it, creating default items when the table
 * is empty, and refreshModeAdapter pushes that list into the ListView. Selecting a mode marks it
 * selected, deselects the other items, applies it through ModeUtils and saves them. When started
 * with from type 1, onIntentReceived switches straight to the power saver item. onResume and
 * onPause register and unregister the sticky battery event subscription.
 */
package com.soltavex.greenbattery.activity.normal;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.soltavex.greenbattery.R;

import com.soltavex.greenbattery.adapater.ModeListAdapter;
import com.soltavex.greenbattery.base.BaseButterKnifeActivity;
import com.soltavex.greenbattery.data.battery.BatteryEventBean;
import com.soltavex.greenbattery.data.bean.BatteryModeItem;
import com.soltavex.greenbattery.materialdesign.widget.RippleLayout;
import com.soltavex.greenbattery.service.BatteryService;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.utils.DeviceSettings;
import com.soltavex.greenbattery.utils.AppLog;
import com.soltavex.greenbattery.utils.ModeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import com.soltavex.greenbattery.statusbar.tint.helper.StatusBarTint;

/**
 * 模式选择页
 */
public class ModeListActivity extends BaseButterKnifeActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.close)
    RippleLayout close;
    @BindView(R.id.mode_type)
    TextView modeType;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.power_left)
    TextView powerLeft;
    @BindView(R.id.mode_list)
    ListView modeList;
    ModeListAdapter modeAdapter;
    @BindView(R.id.wave)
    View wave;
    @BindView(R.id.container)
    View container;
    /**
     * resultReceived is set when an edit screen returns OK. The next onResume then skips loadModes,
     * which would otherwise re-read the list already refreshed in onActivityResult.
     */
    String logTag = "mode_save";
    boolean resultReceived = false;
    /**
     * Value of the extta_from_type extra, defaulting to 3. It picks the onIntentReceived branch,
     * and when it is 2, Back opens MainV2Activity.
     */
    int fromType;


    /**
     * Created only on KitKat in onContentReady and used only on that API level, so it stays null
     * on other versions.
     */
    private StatusBarTint statusBarTint;
    /**
     * Passed to ModeListAdapter on the first refresh; afterwards it is only cleared and refilled
     * in place before notifyDataSetChanged.
     */
    private List<BatteryModeItem> modes = new ArrayList<>();


    /**
     * 更新电量信息
     *
     * @param level 当前电量百分比
     */
    private void updateBatteryLevel(final int level) {
        powerLeft.setText(getResources().getString(R.string.level_percent, level));

        // The height change is posted so it runs after layout. By then unbind may have nulled
        // wave, which is why the task checks for null.
        wave.post(new Runnable() {
            @Override
            public void run() {
                View view = wave;
                if (view == null) {
                    return;
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();

                // Height grows linearly with level, multiplying before dividing to limit integer
                // truncation. If dpToPx(222) were 666 and dpToPx(10) were 30, level 50 gives 50 *
                // 545 / 100 + 30 = 272 + 30 = 302 px, while level 0 leaves just the 10dp base.
                lp.height = (level) * (DeviceSettings.dpToPx(222) - 121) / 100 + DeviceSettings.dpToPx(10);
                wave.setLayoutParams(lp);
            }
        });

        // At 20 or below, the background and status bar turn red; above 20 they turn blue.
        // Lollipop and later set the window status bar colour directly, and KitKat uses the tint
        // view.
        if (level <= 20) {
            container.setBackgroundResource(R.color.theme_low_red);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(this.getResources().getColor(R.color.theme_low_red));
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                statusBarTint.setTintResource(R.color.theme_low_red);
            }
        } else {
            container.setBackgroundResource(R.color.theme_blue);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(this.getResources().getColor(R.color.theme_blue));
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                statusBarTint.setTintResource(R.color.theme_blue);
            }
        }

    }


    private void refreshModeAdapter() {
        // Created on the first call; later calls only notify the existing adapter.
        if (modeAdapter == null) {
            modeAdapter = new ModeListAdapter(modes, this);
            modeList.setAdapter(modeAdapter);
        } else {
            modeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 加载模式数据，没有的情况创建模式数据
     */
    private void loadModes() {
        List<BatteryModeItem> storedModes = LitePal.findAll(BatteryModeItem.class);
        // On an empty table, three preset items and a copy of the device's current settings are
        // saved, and the copy is marked selected. The table is then read again so the list holds
        // the stored rows.
        if (storedModes.isEmpty()) {
            BatteryModeItem powerSaver = new BatteryModeItem(R.string.power_saver, BatteryModeItem.MODE_TYPE_LONG_STAND_BY, 10, false, 15000, false, false, false, false, false, R.string.mode_saving, false);
            BatteryModeItem masterSaver = new BatteryModeItem(R.string.mode_master_saver, BatteryModeItem.MODE_TYPE_LONG_STAND_BY, 10, true, 30000, true, false, false, false, false, R.string.power_all_off, true);

            BatteryModeItem superSaver = new BatteryModeItem(R.string.super_power_saver, BatteryModeItem.MODE_TYPE_LONG_STAND_BY, 20, false, 15000, false, false, true, false, false, R.string.for_media, false);

            BatteryModeItem currentMode = ModeUtils.currentMode(this);
            currentMode.setNameId(R.string.battery_mode_previous);
            currentMode.setType(BatteryModeItem.MODE_TYPE_MY_MODE);
            currentMode.setDetails(R.string.details_each_time_customize);
            currentMode.setSelected(true);


            masterSaver.save();
            powerSaver.save();
            superSaver.save();
            currentMode.save();

            storedModes = LitePal.findAll(BatteryModeItem.class);
        }
        modes.clear();
        modes.addAll(storedModes);
        refreshModeAdapter();

        // Each selected item is shown in turn, so if more than one were selected, the last one's
        // name would stay in the header.
        for (BatteryModeItem modeItem : modes) {
            if (modeItem.isSelected()) {
                showMode(modeItem);
            }
        }
        // The click listener is attached only after refreshModeAdapter has run, so modeAdapter is
        // non-null when onItemClick calls notifyDataSetChanged.
        modeList.setOnItemClickListener(this);
    }


    /**
     * get the type of jump
     *
     * @param intent of jump
     */
    @Override
    protected void onIntentReceived(Intent intent) {
        fromType = intent.getIntExtra("extta_from_type", 3);

        // 切换到预设模式并通知服务
        if (fromType == 1) {
            // Cleared so the onResume that follows still calls loadModes and re-reads the rows
            // saved here.
            resultReceived = false;
            List<BatteryModeItem> storedModes = LitePal.findAll(BatteryModeItem.class);

            // A selected item is deselected and its id remembered as the mode to return to; then
            // the power saver item is selected, applied and shown. If the power saver was itself
            // selected, it is deselected and immediately reselected, and its own id is recorded.
            for (BatteryModeItem modeItem : storedModes) {
                if (modeItem.isSelected()) {
                    modeItem.setSelected(false);
                    BatterySettings.setLastModeBeforeLl(modeItem.getId());
                    modeItem.save();
                }

                if (modeItem.getNameId() == R.string.power_saver) {
                    modeItem.setSelected(true);
                    modeItem.save();
                    ModeUtils.applyMode(modeItem);
                    showMode(modeItem);
                }
            }

            // When no earlier mode id was recorded, the fixed id 4 is stored instead.
            if (BatterySettings.getLastModeBeforeLl() <= 0L) {
                BatterySettings.setLastModeBeforeLl(4L);
            }
            modes.clear();
            modes.addAll(storedModes);
            refreshModeAdapter();

            BatterySettings.setInLowPowerLongLife(true);
            Intent commandIntent = BatteryService.createCommandIntent(this, 15);
            // From Android O, startForegroundService is used to start the service; older versions
            // use startService.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                startService(commandIntent);
            } else {
                startForegroundService(commandIntent);
            }
        } else if (fromType == 3) {
            AppLog.logWarning(logTag, "handleIntent:EXTRA_FROM_MAIN_PAGE");
        } else if (fromType == 2) {
            AppLog.logWarning(logTag, "handleIntent:EXTRA_FROM_HIGHT_POWER");
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarTint = new StatusBarTint(this);
            statusBarTint.setTintEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 0 and 1 with RESULT_OK refresh the list, and each selected row is
        // applied again through ModeUtils before the adapter is notified.
        if ((requestCode == 0 || requestCode == 1) && resultCode == RESULT_OK) {
            resultReceived = true;
            List<BatteryModeItem> storedModes = LitePal.findAll(BatteryModeItem.class);
            modes.clear();
            modes.addAll(storedModes);
            for (BatteryModeItem modeItem : modes) {
                if (modeItem.isSelected()) {
                    ModeUtils.applyMode(modeItem);
                    showMode(modeItem);
                }
            }
            refreshModeAdapter();
        }
    }

    @OnClick(R.id.close)
    void onClose() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // When opened with from type 2, Back opens MainV2Activity and closes this screen instead
        // of returning to the screen below.
        if (fromType == 2) {
            startActivity(new Intent(this, MainV2Activity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to modes.size() is past the last mode and is ignored.
        if (position == modes.size()) {
            return;
        }
        BatteryModeItem clickedMode = modes.get(position);
        // The clicked mode is saved first, then every other item that is not equal to it is
        // deselected and saved, so the stored selection follows the click.
        clickedMode.setSelected(true);
        ModeUtils.applyMode(clickedMode);
        showMode(clickedMode);
        clickedMode.save();

        for (BatteryModeItem mode : modes) {
            if (!mode.equals(clickedMode)) {
                mode.setSelected(false);
                mode.save();
            }
        }
        modeAdapter.notifyDataSetChanged();
        // Sends the need_battery_data_refreshed broadcast only after the new selection has been
        // saved.
        sendBroadcast(new Intent("need_battery_data_refreshed"));
    }

    @Override
    protected void onPause() {
        // Pairs with the register call in onResume; EventBus throws if the same subscriber is
        // registered twice without unregistering.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the subscriber is sticky, registering at once delivers the last posted
        // BatteryEventBean, so the header fills on each resume without waiting for a new event.
        EventBus.getDefault().register(this);
        if (!resultReceived) {
            AppLog.logWarning(logTag, "onResume修改模式名");
            loadModes();
        }
        // Reset on every resume, so only the resume that directly follows an OK result skips the
        // reload.
        resultReceived = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBatteryEvent(BatteryEventBean batteryEvent) {
        if (batteryEvent.charging) {
            time.setText(R.string.charging);
        } else {
            // Minutes below 10 get a leading zero, so 2 hours 5 minutes reads as 2h 05m.
            time.setText(getString(R.string.remaining_time, String.format("%sh %sm", batteryEvent.leftHours, batteryEvent.leftMinutes >= 10 ? String.valueOf(batteryEvent.leftMinutes) : "0" + String.valueOf(batteryEvent.leftMinutes))));
        }
        // getSelectedItem returns null when the ListView has no selected item, and then the header
        // name is left unchanged.
        BatteryModeItem selectedItem = (BatteryModeItem) modeList.getSelectedItem();
        if (selectedItem != null) {
            showMode(selectedItem);
            AppLog.logWarning(logTag, "batteryChange修改模式名");
        }
        updateBatteryLevel(batteryEvent.level);
    }

    public void showMode(BatteryModeItem mode) {
        // A stored custom name wins; otherwise the mode's string resource id supplies the name.
        // Each change is logged with the old and the new text.
        if (TextUtils.isEmpty(mode.getName())) {
            AppLog.logWarning(logTag, modeType.getText().toString() + "改为" + getString(mode.getNameId()));
            modeType.setText(mode.getNameId());
        } else {
            AppLog.logWarning(logTag, modeType.getText().toString() + "改为" + mode.getName());
            modeType.setText(mode.getName());
        }

    }
}
