/*
 * Binds a DeepSaveActivity's fields to views in an inflated layout and connects five clickable
 * views to its handler methods, then undoes all of this in unbind. The constructor finds each view
 * by resource id through ButterKnife's Utils, which throws if a required view is absent and uses
 * the quoted string to name the missing field or method. Click listeners are debounced. The
 * clicked views are kept in private fields so unbind can detach their listeners later. unbind
 * works only after construction and may succeed only once.
 */
package com.soltavex.greenbattery.activity.normal;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.soltavex.greenbattery.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltavex.greenbattery.materialdesign.widget.DeepSaveProgress;
import com.robinhood.ticker.TickerView;

public class DeepSaveActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as already cleared.
     */
    private DeepSaveActivity target;

    /**
     * Each of these five fields holds a view that has a click listener; they are kept only so
     * unbind can remove those listeners.
     */
    private View viewBack;

    private View viewOnClick;

    private View viewEnable;

    private View viewClose;

    private View viewSecondClose;

    @UiThread
    public DeepSaveActivity_ViewBinding(final DeepSaveActivity target, View source) {
        this.target = target;

        View view;
        // Typed lookups cast the found view to the given class, so a view of another type makes
        // the lookup fail instead of being assigned.
        target.tvPlus = Utils.findRequiredViewAsType(source, R.id.tv_plus, "field 'tvPlus'", TextView.class);
        target.tvHours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'tvHours'", TickerView.class);
        target.tvMin1 = Utils.findRequiredViewAsType(source, R.id.tv_min1, "field 'tvMin1'", TickerView.class);
        target.tvMin2 = Utils.findRequiredViewAsType(source, R.id.tv_min2, "field 'tvMin2'", TickerView.class);
        target.dsp = Utils.findRequiredViewAsType(source, R.id.dsp, "field 'dsp'", DeepSaveProgress.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", RelativeLayout.class);
        // timeContainer, bottomLayout and dialog use the untyped lookup, so they are assigned as
        // plain View.
        target.timeContainer = Utils.findRequiredView(source, R.id.time_container, "field 'timeContainer'");
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.desc2 = Utils.findRequiredViewAsType(source, R.id.desc2, "field 'desc2'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
        target.dialog = Utils.findRequiredView(source, R.id.dialog, "field 'dialog'");
        // The local view is reused for each clickable lookup, so the copy in the matching field is
        // the only reference unbind has.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.extend, "method 'onClick'");
        viewOnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.enable, "method 'enable'");
        viewEnable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enable();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'close'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        // The outside view calls the same close handler as the close button, so both views lead to
        // one code path.
        view = Utils.findRequiredView(source, R.id.outside, "method 'close'");
        viewSecondClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeepSaveActivity target = this.target;
        // A second unbind call reaches this check and throws, because the first call cleared
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the rest of the teardown, so any later call trips the guard
        // above.
        this.target = null;

        // Nulling the activity's view fields drops its references to the layout's views.
        target.tvPlus = null;
        target.tvHours = null;
        target.tvMin1 = null;
        target.tvMin2 = null;
        target.dsp = null;
        target.title = null;
        target.titleContainer = null;
        target.timeContainer = null;
        target.desc = null;
        target.desc2 = null;
        target.list = null;
        target.bottomLayout = null;
        target.dialog = null;

        // Each listener's anonymous class captured the constructor's target, so removing it stops
        // the view from keeping the activity reachable.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewOnClick.setOnClickListener(null);
        viewOnClick = null;
        viewEnable.setOnClickListener(null);
        viewEnable = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewSecondClose.setOnClickListener(null);
        viewSecondClose = null;
    }
}
