/*
 * Binds the consumption screen's views for ButterKnife: the constructor looks up the back control,
 * the empty-state view, the checkbox, the rank row and both lists, and forwards back clicks to the
 * activity's back method. unbind clears those fields and the back listener, and throws if called
 * twice.
 */
package com.soltavex.greenbattery.activity.normal;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.materialdesign.widget.RippleLayout;

public class ConsumptionActivity_ViewBinding implements Unbinder {
    private ConsumptionActivity target;

    private View viewBack;

    @UiThread
    public ConsumptionActivity_ViewBinding(final ConsumptionActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing; castView then requires a RippleLayout.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", RippleLayout.class);
        viewBack = view;
        // The debouncing listener ignores a further click until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        // Plain View fields need no cast, so findRequiredView is enough.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.cbk = Utils.findRequiredViewAsType(source, R.id.cbk, "field 'cbk'", CheckBox.class);
        target.rlShowRank = Utils.findRequiredView(source, R.id.rl_show_rank, "field 'rlShowRank'");
        target.appList = Utils.findRequiredViewAsType(source, R.id.list, "field 'appList'", ListView.class);
        target.emptyList = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emptyList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsumptionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.emptyView = null;
        target.cbk = null;
        target.rlShowRank = null;
        target.appList = null;
        target.emptyList = null;

        // Only the back control has a listener, so it is the only view kept and detached.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
