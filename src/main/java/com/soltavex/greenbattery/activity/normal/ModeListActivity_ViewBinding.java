/*
 * Binds ModeListActivity's close button, header text views, mode list, wave and container to the
 * views in its layout, and routes clicks on the close button to onClose. The close view is kept in
 * a private field so unbind can remove its listener after nulling the activity's fields. unbind
 * throws if called a second time.
 */
package com.soltavex.greenbattery.activity.normal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.soltavex.greenbattery.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltavex.greenbattery.materialdesign.widget.RippleLayout;

public class ModeListActivity_ViewBinding implements Unbinder {

    private ModeListActivity activity;

    private View closeView;

    @UiThread
    public ModeListActivity_ViewBinding(final ModeListActivity activity, View source) {
        this.activity = activity;

        View view;
        // The description names both the field and the method, so a missing close view fails with
        // a message that mentions both.
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClose'");

        activity.close = Utils.castView(view, R.id.close, "field 'close'", RippleLayout.class);

        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                activity.onClose();
            }
        });


        activity.modeType = Utils.findRequiredViewAsType(source, R.id.mode_type, "field 'modeType'", TextView.class);
        activity.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        activity.powerLeft = Utils.findRequiredViewAsType(source, R.id.power_left, "field 'powerLeft'", TextView.class);
        activity.modeList = Utils.findRequiredViewAsType(source, R.id.mode_list, "field 'modeList'", ListView.class);
        // wave and container are bound as plain View. updateBatteryLevel's posted task checks wave
        // for null because unbind clears it here.
        activity.wave = Utils.findRequiredView(source, R.id.wave, "field 'wave'");
        activity.container = Utils.findRequiredView(source, R.id.container, "field 'container'");

    }

    @Override
    @CallSuper
    public void unbind() {
        ModeListActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.close = null;
        activity.modeType = null;
        activity.time = null;
        activity.powerLeft = null;
        activity.modeList = null;
        activity.wave = null;
        activity.container = null;

        // Clearing the listener releases the activity reference captured by the anonymous
        // listener.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
