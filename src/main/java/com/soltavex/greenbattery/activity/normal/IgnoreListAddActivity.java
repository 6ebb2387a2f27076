/*
 * Lists user-installed apps that are not system apps and not yet on the battery white list, so
 * they can be added to the ignore list. onViewsReady starts the package scan on a one-off
 * background thread. When the scan finishes it posts IGNORE_LIST_REFRESH through EventBus, and the
 * main-thread subscriber attaches an adapter and hides the progress bar. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy. showToast shows an "added" message and
 * fades it out after a second with no newer call.
 */
package com.soltavex.greenbattery.activity.normal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.adapater.IgnoreListAdapter;
import com.soltavex.greenbattery.base.BaseButterKnifeActivity;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.utils.DeviceSettings;
import com.soltavex.greenbattery.utils.EventMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IgnoreListAddActivity extends BaseButterKnifeActivity {

    /**
     * Filled only by the background scan before the refresh event is posted; the main thread reads
     * it only after that event arrives.
     */
    private List<AppPackageInfo> ignoreItems = new ArrayList<>();

    @BindView(R.id.app_list)
    ListView appList;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tips)
    View tips;
    @BindView(R.id.toast)
    TextView toast;

    /**
     * Time of the latest showToast call, checked by each delayed fade-out.
     */
    volatile long lastToastTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ignore_list_add;
    }

    @Override
    protected void onViewsReady() {
        // A single-thread executor runs the scan off the main thread; shutdown right after execute
        // still lets the queued scan finish but accepts no further tasks.
        ExecutorService loader = Executors.newSingleThreadExecutor();
        loader.execute(new Runnable() {
            @Override
            public void run() {
                loadApps();
            }
        });
        loader.shutdown();
        setupWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.window_light_bg));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // registered before super.onCreate starts the loader (onViewsReady), so its refresh is not lost
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops later refresh events from reaching a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Runs in the background; the list is shown once the refresh event reaches the main thread.
    private void loadApps() {
        List<String> userInstalledList = DeviceSettings.getUserInstalledPackages();
        Set<String> whiteList = BatterySettings.getWhiteList();
        for (String item : userInstalledList) {
            // Example: for installed packages a, b and c, where b is a system app and c is already
            // white-listed, only a becomes a candidate.
            boolean isSystemApp = DeviceSettings.isSystemApp(item, this);
            boolean already = whiteList.contains(item);
            if (!isSystemApp && !already) {
                AppPackageInfo info = new AppPackageInfo(item);
                // Apps whose label is empty are left out of the list.
                if (!info.getLabel().isEmpty()) {
                    ignoreItems.add(info);
                }
            }
        }
        // This event is the only path by which the scan's result reaches the UI thread.
        EventBus.getDefault().post(EventMsg.IGNORE_LIST_REFRESH);
    }

    private void refreshList() {
        // If the bindings have already been cleared, appList is null and nothing is shown.
        if (appList != null) {
            // A fresh adapter is built over the filled list each time a refresh event arrives.
            IgnoreListAdapter adapter = new IgnoreListAdapter(this, ignoreItems, false);
            appList.setAdapter(adapter);
            progress.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg eventMsg) {
        if (eventMsg == EventMsg.IGNORE_LIST_REFRESH) {
            // Setting the empty view only now keeps the tips hidden while the scan is still
            // running; before this, the list has no adapter and would otherwise show the tips.
            appList.setEmptyView(tips);
            refreshList();
        }
    }

    public void showToast(String app) {
        lastToastTime = System.currentTimeMillis();

        // ignore_added is a format string that takes the app name as its argument.
        toast.setText(String.format(getResources().getString(R.string.ignore_added), app));
        if (toast.getVisibility() == View.GONE) {
            toast.setVisibility(View.VISIBLE);
            toast.animate().alpha(1f).setDuration(300).start();
        }
        // Fade the message out only if no newer one was shown within the last second.
        toast.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: calls at 0 ms and 500 ms post two checks. At 1000 ms only 500 ms have
                // passed, so the first check skips; at 1500 ms 1000 ms have passed, so the fade
                // runs.
                if (toast != null && System.currentTimeMillis() - lastToastTime >= 1000) {
                    ObjectAnimator toastAnimator = ObjectAnimator.ofFloat(toast, "alpha", 1f, 0f);
                    toastAnimator.addListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (toast != null) {
                                // Hiding the message at the end lets the next showToast fade it in
                                // again.
                                toast.setVisibility(View.GONE);
                            }
                        }
                    });
                    toastAnimator.start();
                }
            }
        }, 1000);
    }

}
