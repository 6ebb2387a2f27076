/*
 * Shows per-app power consumption ordered from highest to lowest, beside a second list of apps
 * from TaskManager's killable list. onViewsReady sets up both lists and their clicks; onResume
 * reads the hide-system setting, refreshes the killable list after the first resume and calls
 * loadApps, which reuses AppPowerManager's stored list or runs a PowerDataLoader. refreshList
 * filters and sorts into visibleApps, which the adapter shows and the item click reads. Tapping an
 * app opens its system details page and, for some apps, schedules a force-stop hint screen.
 */
package com.soltavex.greenbattery.activity.normal;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.adapater.ConsumptionEmptyAdapter;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.base.BaseButterKnifeActivity;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.soltavex.greenbattery.materialdesign.widget.RippleLayout;
import com.soltavex.greenbattery.permission.ForceStopHintActivity;
import com.soltavex.greenbattery.power.AppPowerManager;
import com.soltavex.greenbattery.task.TaskManager;
import com.soltavex.greenbattery.service.AppPowerDataAdapter;
import com.soltavex.greenbattery.service.PowerDataLoader;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.support.IntentHelper;
import com.soltavex.greenbattery.utils.DeviceSettings;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConsumptionActivity extends BaseButterKnifeActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.back)
    RippleLayout back;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.cbk)
    CheckBox cbk;
    @BindView(R.id.rl_show_rank)
    View rlShowRank;
    @BindView(R.id.list)
    ListView appList;
    @BindView(R.id.empty_list)
    ListView emptyList;
    private WindowManager windowManager;
    private View overlayView;
    AppPowerDataAdapter adapter;
    /**
     * Static, so it is shared by all instances; it holds the last list reused or loaded by
     * loadApps.
     */
    private static ArrayList<AppPowerDataAdapter.AppPowerInfo> cachedApps;
    PowerDataLoader loader;
    /**
     * Mirrors the checkbox and the stored setting; when true, apps flagged selected are left out
     * of visibleApps.
     */
    boolean hideSystemApps = false;
    List<AppPackageInfo> killableApps = new ArrayList<>();
    ConsumptionEmptyAdapter emptyAdapter;
    Handler handler = new Handler();
    /**
     * The adapter receives this list in refreshList, and the item click reads it by list position.
     */
    ArrayList<AppPowerDataAdapter.AppPowerInfo> visibleApps = new ArrayList<>();
    /**
     * Posted with a 200 ms delay from the item clicks and cancelled in onResume, so returning to
     * this screen before it runs drops the hint.
     */
    Runnable forceStopHintTask = new Runnable() {
        @Override
        public void run() {
            openForceStopHint();
        }
    };

    private void refreshList(ArrayList<AppPowerDataAdapter.AppPowerInfo> apps) {
        // emptyView is null before views are bound or after they are cleared; the method then does
        // nothing.
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        visibleApps.clear();
        for (AppPowerDataAdapter.AppPowerInfo info : apps) {
            // Running means the package appears in killableApps; the flag is reset first so an app
            // that left that list loses it.
            info.setRunning(false);
            // Drop the app if its package is no longer installed; flag apps from the killable list
            boolean isExist = IntentHelper.isPackageInstalled(this, info.getPackageName());
            for (AppPackageInfo appInfo : killableApps) {
                if (appInfo.packageName.equals(info.getPackageName())) {
                    info.setRunning(true);
                }
            }
            // Selected apps are skipped while hideSystemApps is on, and apps no longer installed
            // always; both checks come after the flags are set, so skipped entries still carry
            // current flags.
            if (hideSystemApps && info.isSelected()) {
                continue;
            }
            if (!isExist) {
                continue;
            }
            visibleApps.add(info);
        }
        // The full list, skipped apps included, is stored back so the next loadApps reuses it.
        AppPowerManager.setAppPowerList(apps);
        Collections.sort(visibleApps, new Comparator<AppPowerDataAdapter.AppPowerInfo>() {
            @Override
            public int compare(AppPowerDataAdapter.AppPowerInfo lhs, AppPowerDataAdapter.AppPowerInfo rhs) {
                double left = lhs.getPower();
                double right = rhs.getPower();
                // Highest consumption first
                return Double.compare(right, left);
            }
        });
        adapter.setItems(visibleApps);
    }


    boolean overlayShown;

    private void removeOverlay() {
        if (windowManager != null && overlayShown)
            try {
                windowManager.removeView(overlayView);
            } catch (Exception e) {
            }
    }


    private void loadApps() {
        // A non-empty stored list is shown at once and no new load starts.
        cachedApps = AppPowerManager.getAppPowerList();
        if (cachedApps != null && !cachedApps.isEmpty()) {
            refreshList(cachedApps);
            return;
        }
        loader = new PowerDataLoader(new PowerDataLoader.PowerDataCallback() {
            @Override
            public void onProgress() {
            }

            @Override
            public void onResult(ArrayList<AppPowerDataAdapter.AppPowerInfo> data) {
                if (data != null && !data.isEmpty()) {
                    cachedApps = data;
                    for (AppPowerDataAdapter.AppPowerInfo info : data) {
                        String pkgName = info.getPackageName();
                        boolean isSystem = DeviceSettings.isSystemApp(pkgName, BTApplication.getInstance());
                        // Selected marks system apps and three fixed package names; with the hide
                        // setting on, refreshList leaves these out.
                        info.setSelected("com.soltavex.greenbattery".equals(pkgName)
                                || "com.cxzh.antivirus".equals(pkgName)
                                || "com.zrgiu.antivirus".equals(pkgName) || isSystem);
                    }
                    refreshList(data);
                }
            }

        });
        loader.execute();
    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumption;
    }

    @Override
    protected void onViewsReady() {
        setupWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.immersiveStatusBarColor));
        }
        adapter = new AppPowerDataAdapter();
        appList.setAdapter(adapter);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final AppPowerDataAdapter.AppPowerInfo appPowerInfo = visibleApps.get(position);
                DeviceSettings.openAppDetails(ConsumptionActivity.this, appPowerInfo.getPackageName());
                // The hint is scheduled only for apps that are not selected and appear in the
                // killable list.
                if (!appPowerInfo.isSelected()) {
                    if (appPowerInfo.isRunning()) {
                        handler.postDelayed(forceStopHintTask, 200);
                    }
                }
            }
        });
        cbk.setOnCheckedChangeListener(this);
        emptyView.setVisibility(View.VISIBLE);
        loadKillableApps();
        emptyAdapter = new ConsumptionEmptyAdapter(killableApps, this);
        emptyList.setAdapter(emptyAdapter);
        emptyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every entry here comes from the killable list, so the hint is always scheduled.
                handler.postDelayed(forceStopHintTask, 200);
                DeviceSettings.openAppDetails(ConsumptionActivity.this, killableApps.get(position).packageName);
            }
        });
    }

    private void openForceStopHint() {
        startActivitySafely(ConsumptionActivity.this, new Intent(ConsumptionActivity.this, ForceStopHintActivity.class));
    }

    private void loadKillableApps() {
        killableApps = TaskManager.getKillableApps();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cbk) {
            // The comparison stops a reload when the value did not change, as when onResume sets
            // the checkbox to the stored setting.
            if (hideSystemApps != isChecked) {
                hideSystemApps = isChecked;
                BatterySettings.setHideSystemConsumptionApp(isChecked);
                loadApps();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.removeCallbacks(forceStopHintTask);
        removeOverlay();
        // hideSystemApps is assigned before setChecked so the change listener sees no difference
        // and does not reload; loadApps below then loads once.
        hideSystemApps = BatterySettings.isHideSystemConsumptionApp();
        cbk.setChecked(hideSystemApps);
        // onViewsReady already loaded the killable list for the first resume; later resumes reload
        // it and give the empty list a new adapter.
        if (resumedOnce) {
            loadKillableApps();
            emptyAdapter = new ConsumptionEmptyAdapter(killableApps, this);
            emptyList.setAdapter(emptyAdapter);
        }
        resumedOnce = true;
        loadApps();
    }

    boolean resumedOnce;
    /**
     * Logs a fixed marker through the SafeDK logger, then starts the intent unless it is null.
     */
    public static void startActivitySafely(Activity activity, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
