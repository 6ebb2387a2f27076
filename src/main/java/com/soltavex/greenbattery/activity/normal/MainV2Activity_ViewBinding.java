/*
 * Connects MainV2Activity's view fields to the views in its layout and routes clicks on seven of
 * those views to the activity's goMore and onViewClicked methods. The constructor looks up each
 * view by id in the given root, assigns and type-checks it into the activity, and keeps each
 * clickable view in a private field. unbind later uses those fields to detach the listeners, and
 * it nulls the activity's fields. Construction must happen on the UI thread after the layout
 * exists, and unbind may be called only once per binding.
 */
package com.soltavex.greenbattery.activity.normal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.materialdesign.widget.BubbleView;
import com.soltavex.greenbattery.materialdesign.widget.RippleLayout;
import com.soltavex.greenbattery.materialdesign.widget.ScrollableViewSwitcher;

public class MainV2Activity_ViewBinding implements Unbinder {

    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private MainV2Activity target;

    /**
     * Views that received a click listener, kept so unbind can remove those listeners. batteryBody
     * and rank are also stored in the activity; the last three are held only here.
     */
    private View homeActionOverflowView;
    private View rlSubView;
    private View batteryBodyView;
    private View rankView;
    private View modeView;
    private View advancedView;
    private View optimizeView;

    @UiThread
    public MainV2Activity_ViewBinding(MainV2Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the quoted field when the id is
        // absent from source, so every view listed here must exist in the layout.
        target.homeRedDot = Utils.findRequiredView(source, R.id.home_red_dot, "field 'homeRedDot'");
        view = Utils.findRequiredView(source, R.id.home_action_overflow, "field 'homeActionOverflow' and method 'goMore'");

        // castView checks that the found view is a RippleLayout and fails with the quoted
        // description otherwise.
        target.homeActionOverflow = Utils.castView(view, R.id.home_action_overflow, "field 'homeActionOverflow'", RippleLayout.class);

        homeActionOverflowView = view;
        // Each listener is an anonymous class that captures target, so the view keeps the activity
        // reachable until unbind clears it. DebouncingOnClickListener filters rapid repeated
        // clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.goMore();
            }
        });


        view = Utils.findRequiredView(source, R.id.rl_sub, "field 'rlSub' and method 'onViewClicked'");

        target.rlSub = Utils.castView(view, R.id.rl_sub, "field 'rlSub'", RippleLayout.class);

        rlSubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                // rlSub and the remaining clickable views share one handler, which receives the
                // clicked view and can tell them apart by its id.
                target.onViewClicked(view);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call, for views that
        // are bound but not clicked.
        target.bubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'bubble'", BubbleView.class);
        target.homeBatteryTitle = Utils.findRequiredViewAsType(source, R.id.home_battery_title, "field 'homeBatteryTitle'", ImageView.class);
        target.homeBatteryBodyPercent = Utils.findRequiredViewAsType(source, R.id.home_battery_body_percent, "field 'homeBatteryBodyPercent'", TextView.class);
        target.homeBatteryBodyTemp = Utils.findRequiredViewAsType(source, R.id.home_battery_body_temp, "field 'homeBatteryBodyTemp'", TextView.class);
        target.homeBatteryTimeType = Utils.findRequiredViewAsType(source, R.id.home_battery_time_type, "field 'homeBatteryTimeType'", TextView.class);
        target.homeBatteryTime = Utils.findRequiredViewAsType(source, R.id.home_battery_time, "field 'homeBatteryTime'", TextView.class);
        target.powerProgress = Utils.findRequiredViewAsType(source, R.id.power_progress, "field 'powerProgress'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.home_battery_body, "field 'batteryBody' and method 'onViewClicked'");

        // batteryBody and rank are stored as plain View, so no cast is needed.
        target.batteryBody = view;
        batteryBodyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        view = Utils.findRequiredView(source, R.id.rank, "field 'rank' and method 'onViewClicked'");

        target.rank = view;
        rankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        target.indexContainer = Utils.findRequiredView(source, R.id.index_dot_container, "field 'indexContainer'");

        target.drainText = Utils.findRequiredViewAsType(source, R.id.drain_text, "field 'drainText'", TextView.class);
        target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", ScrollableViewSwitcher.class);
        target.first = Utils.findRequiredViewAsType(source, R.id.first_index_dot, "field 'first'", RadioButton.class);
        target.second = Utils.findRequiredViewAsType(source, R.id.second_index_dot, "field 'second'", RadioButton.class);
        target.breathingLight = Utils.findRequiredView(source, R.id.home_charging_highlight, "field 'breathingLight'");

        // This view is a click target only. No activity field holds it, so modeView is its only
        // reference for unbind.
        view = Utils.findRequiredView(source, R.id.mode, "method 'onViewClicked'");
        modeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        view = Utils.findRequiredView(source, R.id.advanced, "method 'onViewClicked'");
        advancedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        view = Utils.findRequiredView(source, R.id.optimize, "method 'onViewClicked'");
        optimizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and nulled first, so a repeated unbind throws instead of
        // touching the views twice.
        MainV2Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields lets the views be collected even if the activity object
        // outlives its layout. Activity code that runs later, such as posted tasks, must expect
        // these fields to be null.
        target.homeRedDot = null;
        target.homeActionOverflow = null;

        target.rlSub = null;
        target.bubble = null;
        target.homeBatteryTitle = null;
        target.homeBatteryBodyPercent = null;
        target.homeBatteryBodyTemp = null;
        target.homeBatteryTimeType = null;
        target.homeBatteryTime = null;
        target.powerProgress = null;
        target.batteryBody = null;
        target.rank = null;
        target.indexContainer = null;
        target.drainText = null;
        target.switcher = null;
        target.first = null;
        target.second = null;
        target.breathingLight = null;


        // Removing each listener drops the activity reference that the view held through the
        // captured target.
        homeActionOverflowView.setOnClickListener(null);
        homeActionOverflowView = null;
        rlSubView.setOnClickListener(null);
        rlSubView = null;
        batteryBodyView.setOnClickListener(null);
        batteryBodyView = null;
        rankView.setOnClickListener(null);
        rankView = null;
        modeView.setOnClickListener(null);
        modeView = null;
        advancedView.setOnClickListener(null);
        advancedView = null;
        optimizeView.setOnClickListener(null);
        optimizeView = null;
    }
}
