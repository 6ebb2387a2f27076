/*
 * Binds the edit-mode screen's views to the activity's fields by id and routes clicks to its
 * handlers: the close button, the mobile data row and every settings row call onClick with the
 * tapped view, and the save button calls save. Each clickable view is also kept in a private field
 * so unbind can remove its listener after the activity's fields are cleared. The constructor must
 * run before the activity uses its bound fields, and unbind may run only once.
 */
package com.soltavex.greenbattery.activity.normal;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.materialdesign.widget.RippleLayout;

public class EditModeActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check at the start of unbind relies on it.
     */
    private EditModeActivity target;

    /**
     * Clickable views are kept here for unbind, including ones such as the save button that have
     * no field on the activity.
     */
    private View viewClose;

    private View viewRlMb;

    private View viewSave;

    private View viewClearName;

    private View viewBright;

    private View viewTimeout;

    private View viewMoreOptions;

    private View viewVibrate;

    private View viewWifi;

    private View viewBluetooth;

    private View viewSync;

    private View viewHaptic;

    @UiThread
    public EditModeActivity_ViewBinding(final EditModeActivity target, View source) {
        this.target = target;

        View view;
        // The error text names both the field and the handler, so a missing id points to
        // everything that needs it.
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
        // castView checks that the found view is a RippleLayout and fails with the field name
        // otherwise.
        target.close = Utils.castView(view, R.id.close, "field 'close'", RippleLayout.class);
        viewClose = view;
        // Debounced, so a quick double tap on close does not run the back handling twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view on; onClick picks the action from its id.
                target.onClick(v);
            }
        });
        target.modeName = Utils.findRequiredViewAsType(source, R.id.mode_name, "field 'modeName'", EditText.class);
        target.tvBright = Utils.findRequiredViewAsType(source, R.id.tv_bright, "field 'tvBright'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvTimeout = Utils.findRequiredViewAsType(source, R.id.tv_timeout, "field 'tvTimeout'", TextView.class);
        target.cbVibrate = Utils.findRequiredViewAsType(source, R.id.cb_vibrate, "field 'cbVibrate'", CheckBox.class);
        target.cbMobileData = Utils.findRequiredViewAsType(source, R.id.cb_mobile_data, "field 'cbMobileData'", CheckBox.class);
        // Bound even on newer SDKs, where the activity hides this row.
        view = Utils.findRequiredView(source, R.id.rl_mb, "field 'rlMb' and method 'onClick'");
        target.rlMb = Utils.castView(view, R.id.rl_mb, "field 'rlMb'", RelativeLayout.class);
        viewRlMb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cbWifi = Utils.findRequiredViewAsType(source, R.id.cb_wifi, "field 'cbWifi'", CheckBox.class);
        target.cbBluetooth = Utils.findRequiredViewAsType(source, R.id.cb_bluetooth, "field 'cbBluetooth'", CheckBox.class);
        target.cbSync = Utils.findRequiredViewAsType(source, R.id.cb_sync, "field 'cbSync'", CheckBox.class);
        target.cbHaptic = Utils.findRequiredViewAsType(source, R.id.cb_haptic, "field 'cbHaptic'", CheckBox.class);
        // Bound only as a click target; the activity has no field for the save button.
        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
        // This row and the ones below share one handler and differ only by the id of the view
        // passed in.
        view = Utils.findRequiredView(source, R.id.name_delete, "method 'onClick'");
        viewClearName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bright, "method 'onClick'");
        viewBright = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.timeout, "method 'onClick'");
        viewTimeout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // options_view is routed to onClick, which has no branch for it.
        view = Utils.findRequiredView(source, R.id.options_view, "method 'onClick'");
        viewMoreOptions = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vibrate, "method 'onClick'");
        viewVibrate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wifi, "method 'onClick'");
        viewWifi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bluetooth, "method 'onClick'");
        viewBluetooth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sync, "method 'onClick'");
        viewSync = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.haptic, "method 'onClick'");
        viewHaptic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditModeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind throws instead of touching released views.
        this.target = null;

        // Drops the activity's references to its views.
        target.close = null;
        target.modeName = null;
        target.tvBright = null;
        target.title = null;
        target.tvTimeout = null;
        target.cbVibrate = null;
        target.cbMobileData = null;
        target.rlMb = null;
        target.cbWifi = null;
        target.cbBluetooth = null;
        target.cbSync = null;
        target.cbHaptic = null;

        // Each listener removal uses the view kept in its private field, because the matching
        // activity field is already null or never existed.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewRlMb.setOnClickListener(null);
        viewRlMb = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewClearName.setOnClickListener(null);
        viewClearName = null;
        viewBright.setOnClickListener(null);
        viewBright = null;
        viewTimeout.setOnClickListener(null);
        viewTimeout = null;
        viewMoreOptions.setOnClickListener(null);
        viewMoreOptions = null;
        viewVibrate.setOnClickListener(null);
        viewVibrate = null;
        viewWifi.setOnClickListener(null);
        viewWifi = null;
        viewBluetooth.setOnClickListener(null);
        viewBluetooth = null;
        viewSync.setOnClickListener(null);
        viewSync = null;
        viewHaptic.setOnClickListener(null);
        viewHaptic = null;
    }
}
