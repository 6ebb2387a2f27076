/*
 * Binds SettingsActivity's three checkboxes and routes clicks on the ignore list, update, about
 * and close views to the activity's single onClick method, which tells them apart by id. The four
 * clickable views are kept in private fields so unbind can remove their listeners. unbind also
 * nulls the checkbox fields and throws if called twice.
 */
package com.soltavex.greenbattery.activity.normal;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.soltavex.greenbattery.R;

public class SettingsActivity_ViewBinding implements Unbinder {

    private SettingsActivity activity;

    private View ignoreListView;
    private View marketView;
    private View aboutView;
    private View closeView;

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity activity, View source) {
        this.activity = activity;
        View view;
        // Each lookup throws IllegalStateException with the quoted description if the id is
        // missing or the view is not a CheckBox.
        activity.notifiToggle = Utils.findRequiredViewAsType(source, R.id.notifi_toggle, "field 'notifiToggle'", CheckBox.class);
        activity.chargeBoost = Utils.findRequiredViewAsType(source, R.id.charge_boost, "field 'chargeBoost'", CheckBox.class);
        activity.lowpower = Utils.findRequiredViewAsType(source, R.id.lowpower_toggle, "field 'lowpower'", CheckBox.class);

        // These four views are click targets only and not activity fields, so the private fields
        // hold the references unbind needs.
        view = Utils.findRequiredView(source, R.id.ignore_list, "method 'onClick'");
        ignoreListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });


        view = Utils.findRequiredView(source, R.id.update, "method 'onClick'");
        // The update view is stored as marketView; in onClick it leads to the store page.
        marketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });


        view = Utils.findRequiredView(source, R.id.about, "method 'onClick'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });


        view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.notifiToggle = null;
        activity.chargeBoost = null;
        activity.lowpower = null;

        // Removing each listener drops the activity reference captured by the anonymous listener.
        ignoreListView.setOnClickListener(null);
        ignoreListView = null;
        marketView.setOnClickListener(null);
        marketView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
