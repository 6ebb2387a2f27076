/*
 * Shows the packages stored in the battery white list as an ignore list and rebuilds it every time
 * the screen resumes, so entries added in IgnoreListAddActivity appear on return. ButterKnife
 * binds the views, and onViewsReady sets the tips view as the list's empty view. Back finishes the
 * activity, and both add buttons open IgnoreListAddActivity. The public showToast shows an
 * in-layout message naming an app whose entry was removed, then fades it out after a second with
 * no newer message.
 */
package com.soltavex.greenbattery.activity.normal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.adapater.IgnoreListAdapter;
import com.soltavex.greenbattery.base.BaseButterKnifeActivity;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.soltavex.greenbattery.support.BatterySettings;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class IgnoreListActivity extends BaseButterKnifeActivity {

    /**
     * The adapter built in loadIgnoreList holds this same list object, so the list is cleared and
     * refilled in place; assigning a new list would leave the adapter showing the old one.
     */
    List<AppPackageInfo> ignoreItems = new ArrayList<>();
    IgnoreListAdapter adapter;
    @BindView(R.id.add_app)
    View addApp;
    @BindView(R.id.app_list)
    ListView appList;
    @BindView(R.id.tips)
    View tips;
    @BindView(R.id.toast)
    TextView toast;

    /**
     * Time of the latest showToast call; each delayed fade-out compares against it to see whether
     * a newer message arrived.
     */
    volatile long lastToastTime;
    /**
     * The most recent fade-out, kept so the next showToast can cancel it before showing new text.
     */
    private ObjectAnimator toastAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ignore_list;
    }

    @Override
    protected void onViewsReady() {
        setupWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.window_light_bg));
        }
        // With the empty view set, the tips view replaces the list whenever the adapter has no
        // items.
        appList.setEmptyView(tips);
    }

    /**
     * Nothing is loaded here; the list is filled in onResume so it is fresh after each return to
     * this screen.
     */
    @Override
    protected void onContentReady() {

    }

    @OnClick({R.id.back, R.id.add_app, R.id.add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_app:
            // Both add buttons lead to the same screen.
            case R.id.add:
                safedkStartActivity(this, new Intent(this, IgnoreListAddActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up packages added on the add screen while this activity
        // was paused.
        loadIgnoreList();
    }

    // Logs the launch for SafeDK, then starts the activity unless the intent is missing.
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Makes one AppPackageInfo per white-listed package and keeps only those with a non-empty
     * label; for example, three white-listed packages where one has an empty label give two rows.
     * The adapter is created on the first call only, and later calls just notify it of the
     * refilled list.
     */
    private void loadIgnoreList() {
        Set<String> whiteList = BatterySettings.getWhiteList();
        ignoreItems.clear();
        for (String packageName : whiteList) {
            AppPackageInfo info = new AppPackageInfo(packageName);
            // TextUtils.isEmpty also treats a null label as empty, so such packages are dropped.
            if (!TextUtils.isEmpty(info.getLabel())) {
                ignoreItems.add(info);
            }
        }
        if (adapter == null) {
            adapter = new IgnoreListAdapter(this, ignoreItems, true);
            appList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void showToast(String app) {
        lastToastTime = System.currentTimeMillis();

        // ignore_removed is a format string that takes the app name as its argument.
        toast.setText(String.format(getResources().getString(R.string.ignore_removed), app));
        // A running fade-out is cancelled, which hides the text, so the new one fades in. A repeat
        // call while fully visible just replaces the text and restarts the timing.
        if (toastAnimator != null) {
            toastAnimator.cancel();
        }
        // Fading in happens only from the hidden state; a message that is already showing keeps
        // its alpha.
        if (toast.getVisibility() == View.GONE) {
            toast.setVisibility(View.VISIBLE);
            toast.animate().alpha(1f).setDuration(300).start();
        }
        // Fade the message out only if no newer one was shown within the last second.
        toast.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: calls at 0 ms and 600 ms post two checks. At 1000 ms only 400 ms have
                // passed since the last call, so nothing happens; at 1600 ms 1000 ms have passed,
                // so the fade starts.
                if (toast != null && System.currentTimeMillis() - lastToastTime >= 1000) {
                    toastAnimator = ObjectAnimator.ofFloat(toast, "alpha", 1f, 0f);
                    toastAnimator.addListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Going back to GONE lets the next showToast take the fade-in branch
                            // again.
                            if (toast != null) {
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
