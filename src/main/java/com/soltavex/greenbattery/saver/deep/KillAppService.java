package com.soltavex.greenbattery.saver.deep;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.utils.AppLog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Force-stops apps through their app info pages. startKill opens the first app's page from the
 * activity with request code 133; on that page the service clicks "Force stop", then "OK" in the
 * confirm dialog, reports the result and goes back, so the activity gets its result and calls
 * proceedToNextTarget for the next app. After the last one the listener hears onFinish.
 */
public class KillAppService extends AccessibilityService {
    private static final int REQUEST_CODE = 133;
    private static final String SETTINGS_PACKAGE = "com.android.settings";
    private static final int STEP_IDLE = 0;
    private static final int STEP_FORCE_STOP = 1;
    private static final int STEP_CONFIRM = 2;

    private static KillAppService instance;

    private List<AppPackageInfo> targets = new ArrayList<>();
    private int index;
    private int step = STEP_IDLE;
    private ProcessKillListener listener;

    /**
     * The running service, or null while it is not enabled.
     */
    public static KillAppService getInstance() {
        return instance;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
        // DeepSaveActivity brings itself back to the front when it hears this.
        EventBus.getDefault().post("accessibility_broadcast");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        cancel();
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onInterrupt() {
        cancel();
    }

    public void startKill(Activity activity, List<AppPackageInfo> apps, ProcessKillListener processKillListener) {
        targets = new ArrayList<>(apps);
        index = 0;
        listener = processKillListener;
        if (targets.isEmpty()) {
            finish();
        } else {
            openTarget(activity);
        }
    }

    public void proceedToNextTarget(Activity activity) {
        if (listener == null) {
            return;
        }
        index++;
        if (index < targets.size()) {
            openTarget(activity);
        } else {
            finish();
        }
    }

    private void openTarget(Activity activity) {
        step = STEP_FORCE_STOP;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", targets.get(index).packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (step == STEP_IDLE) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        if (step == STEP_FORCE_STOP) {
            AccessibilityNodeInfo button = findClickable(root, forceStopText());
            if (button == null) {
                return;
            }
            // A disabled button means the app is already stopped.
            if (button.isEnabled() && button.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                step = STEP_CONFIRM;
            } else {
                report(false);
            }
        } else {
            AccessibilityNodeInfo ok = findClickable(root, confirmText());
            if (ok != null) {
                report(ok.performAction(AccessibilityNodeInfo.ACTION_CLICK));
            }
        }
    }

    private void report(boolean success) {
        step = STEP_IDLE;
        AppLog.logInfo("KillAppService", targets.get(index).packageName + " stopped: " + success);
        listener.onKillResult(targets.get(index).packageName, success);
        // Leaving the page returns the result to the activity, which asks for the next app.
        performGlobalAction(GLOBAL_ACTION_BACK);
    }

    private void finish() {
        step = STEP_IDLE;
        ProcessKillListener done = listener;
        listener = null;
        done.onFinish();
    }

    private void cancel() {
        if (listener != null) {
            step = STEP_IDLE;
            ProcessKillListener cancelled = listener;
            listener = null;
            cancelled.onCancel();
        }
    }

    /**
     * The first clickable node, or clickable parent, whose text contains the label (ignoring case),
     * found by walking the window's nodes from the root.
     */
    private static AccessibilityNodeInfo findClickable(AccessibilityNodeInfo root, String label) {
        if (TextUtils.isEmpty(label)) {
            return null;
        }
        CharSequence text = root.getText();
        if (text != null && text.toString().toLowerCase().contains(label.toLowerCase())) {
            for (AccessibilityNodeInfo n = root; n != null; n = n.getParent()) {
                if (n.isClickable()) {
                    return n;
                }
            }
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            AccessibilityNodeInfo child = root.getChild(i);
            AccessibilityNodeInfo found = child == null ? null : findClickable(child, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The Settings app's own "Force stop" label, read once from its resources and then kept.
     */
    private String forceStopText() {
        String text = BatterySettings.getForceStopText();
        if (TextUtils.isEmpty(text)) {
            text = settingsString("force_stop");
            if (!TextUtils.isEmpty(text)) {
                BatterySettings.setForceStopText(text);
            }
        }
        return text;
    }

    /**
     * The confirm dialog's button label: the Settings app's "OK", else the platform's.
     */
    private String confirmText() {
        String text = BatterySettings.getConfirmText();
        if (TextUtils.isEmpty(text)) {
            text = settingsString("dlg_ok");
            if (TextUtils.isEmpty(text)) {
                text = getString(android.R.string.ok);
            }
            BatterySettings.setConfirmText(text);
        }
        return text;
    }

    private String settingsString(String name) {
        try {
            Resources res = getPackageManager().getResourcesForApplication(SETTINGS_PACKAGE);
            int id = res.getIdentifier(name, "string", SETTINGS_PACKAGE);
            return id == 0 ? "" : res.getString(id);
        } catch (Exception e) {
            return "";
        }
    }

    public interface ProcessKillListener {
        void onKillResult(String packageName, boolean success);

        void onCancel();

        void onFinish();

        /**
         * Does nothing; override only what is needed.
         */
        class ListenerAdapter implements ProcessKillListener {
            @Override
            public void onKillResult(String packageName, boolean success) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
            }
        }
    }
}
