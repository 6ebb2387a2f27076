/*
 * Binds MoreActivity's views. The constructor looks up adContainer and progressBar and attaches
 * click listeners to back, settings, rate and feedback, each forwarding to target.onClick. unbind
 * undoes this once, nulling the fields and listeners so the activity and its views are no longer
 * referenced from here.
 */
package com.soltavex.greenbattery.activity.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltavex.greenbattery.R;

public class MoreActivity_ViewBinding implements Unbinder {
    private MoreActivity target;

    /**
     * Kept only so unbind can remove the listeners it set.
     */
    private View backButtonView;
    private View settingsView;
    private View rateAppView;
    private View feedbackView;

    @UiThread
    public MoreActivity_ViewBinding(final MoreActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is missing from source, or, for the typed ones, if
        // the view is of another class, naming the field or method in the message.
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backButtonView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the next frame, so a
        // quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.settings, "method 'onClick'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rate, "method 'onClick'");
        rateAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
        feedbackView = view;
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
        MoreActivity target = this.target;
        // A second unbind throws; target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adContainer = null;
        target.progressBar = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
        rateAppView.setOnClickListener(null);
        rateAppView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
    }
}
