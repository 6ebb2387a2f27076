/*
 * Binds the about screen's views for ButterKnife: the constructor looks up the version label and
 * two clickable views in the inflated layout and forwards their clicks to the activity, and unbind
 * later detaches them; unbind may run only once per binding.
 */
package com.soltavex.greenbattery.activity.normal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltavex.greenbattery.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View viewBack;

    private View viewAboutBuild;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id or the view is not a TextView; the quoted text names
        // the field in that error.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        viewBack = view;
        // ButterKnife's debouncing listener ignores a further click until the current one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.about_logo_imageview, "method 'aboutBuild'");
        viewAboutBuild = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.aboutBuild();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;

        // Clearing the listeners drops their references to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAboutBuild.setOnClickListener(null);
        viewAboutBuild = null;
    }
}
