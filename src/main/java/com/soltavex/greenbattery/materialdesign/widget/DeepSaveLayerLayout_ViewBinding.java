/*
 * Binds DeepSaveLayerLayout with Butter Knife. The constructor finds each view by id in source and
 * stores it in the target's fields; a missing or wrongly typed view throws. It also wires both the
 * cancel and close views to onCancel. unbind reverses this by clearing every field and both click
 * listeners, so the ids and fields here must match the annotations in DeepSaveLayerLayout.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.soltavex.greenbattery.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeepSaveLayerLayout_ViewBinding implements Unbinder {
    private DeepSaveLayerLayout target;

    /**
     * Kept so unbind can remove their click listeners.
     */
    private View cancelView;
    private View closeView;

    @UiThread
    public DeepSaveLayerLayout_ViewBinding(DeepSaveLayerLayout target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.cpv = Utils.findRequiredViewAsType(source, R.id.cpv, "field 'cpv'", CloseProcessView.class);
        target.stopedCount = Utils.findRequiredViewAsType(source, R.id.stoped_count, "field 'stopedCount'", TextView.class);
        target.allCount = Utils.findRequiredViewAsType(source, R.id.all_count, "field 'allCount'", TextView.class);
        target.ringIn = Utils.findRequiredViewAsType(source, R.id.ring_in, "field 'ringIn'", ImageView.class);
        target.circle = Utils.findRequiredView(source, R.id.circle, "field 'circle'");
        target.middle = Utils.findRequiredView(source, R.id.middle_layout, "field 'middle'");
        target.bottom = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom'");
        View view;
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
        cancelView = view;
        // The debouncing listener drops rapid repeated taps; both the cancel and close buttons end
        // in the same onCancel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onCancel'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeepSaveLayerLayout bound = this.target;
        // A second unbind throws, because the first call set target to null.
        if (bound == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        bound.title = null;
        bound.cpv = null;
        bound.stopedCount = null;
        bound.allCount = null;
        bound.ringIn = null;
        bound.circle = null;
        bound.middle = null;
        bound.bottom = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
