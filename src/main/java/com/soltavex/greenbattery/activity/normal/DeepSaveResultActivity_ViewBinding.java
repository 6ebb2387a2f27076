/*
 * Looks up the result screen's views inside the source view by id, stores them in the activity's
 * fields, wires the accessibility row to the activity's requestAccessibility method and resolves
 * one string resource, while unbind reverses the field and listener setup. Construction must come
 * before the activity touches these fields, and unbind may run only once per binding.
 */
package com.soltavex.greenbattery.activity.normal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltavex.greenbattery.R;

public class DeepSaveResultActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null here marks the binding as already cleared.
     */
    private DeepSaveResultActivity target;
    /**
     * Kept apart from target.unOpenView so unbind can still remove its click listener after the
     * activity's fields are nulled.
     */
    private View viewUnOpen;

    @UiThread
    public DeepSaveResultActivity_ViewBinding(final DeepSaveResultActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field when the id is absent from the
        // layout, so a layout change shows up at bind time rather than as a later null.
        target.medal = Utils.findRequiredView(source, R.id.medal, "field 'medal'");
        target.extendTime = Utils.findRequiredViewAsType(source, R.id.extend_time, "field 'extendTime'", TextView.class);
        target.textTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'textTime'", TextView.class);
        target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
        target.adParent = Utils.findRequiredView(source, R.id.ad_parent, "field 'adParent'");
        target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
        target.authorizedTip = Utils.findRequiredViewAsType(source, R.id.tv_authorized_tip, "field 'authorizedTip'", TextView.class);
        target.card = Utils.findRequiredView(source, R.id.card, "field 'card'");
        view = Utils.findRequiredView(source, R.id.rl_open_accessiblity, "field 'unOpenView' and method 'requestAccessibility'");
        target.unOpenView = view;
        viewUnOpen = view;
        // Debounced, so a rapid repeat tap is dropped instead of calling requestAccessibility
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.requestAccessibility();
            }
        });
        target.successView = Utils.findRequiredView(source, R.id.rl_success_card, "field 'successView'");
        target.banner = Utils.findRequiredView(source, R.id.banner, "field 'banner'");
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);

        Context context = source.getContext();
        // Resolved once here through the source view's context; unbind does not reset it.
        target.advanceTip = context.getResources().getString(R.string.notice_authorization_advance);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeepSaveResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind call reaches the exception above.
        this.target = null;

        target.medal = null;
        target.extendTime = null;
        target.textTime = null;
        target.appName = null;
        target.adContainer = null;
        target.adParent = null;
        target.close = null;
        target.authorizedTip = null;
        target.card = null;
        target.unOpenView = null;
        target.successView = null;
        target.banner = null;
        target.scroll = null;

        viewUnOpen.setOnClickListener(null);
        viewUnOpen = null;
    }
}
