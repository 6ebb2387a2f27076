/*
 * Wires the subscription screen's layout to BatteryBillingActivity for ButterKnife. The
 * constructor finds every required view by id and stores it in the activity's fields, and for the
 * back control and the three offer buttons it also installs a listener that forwards the clicked
 * view to onViewClicked, which tells them apart by id. Those four views are also kept here so
 * unbind can remove their listeners; unbind then clears all bound fields and refuses a second
 * call.
 */
package com.soltavex.greenbattery.activity.normal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.activity.views.PriceTextView;
import com.soltavex.greenbattery.materialdesign.widget.RippleLayout;

public class BatteryBillingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a repeated call.
     */
    private BatteryBillingActivity target;

    private View viewActionBack;

    private View viewOneMonthBtn;

    private View viewThreeMonthBtn;

    private View viewOneYearBtn;

    @UiThread
    public BatteryBillingActivity_ViewBinding(final BatteryBillingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with a message naming the field and method if the id is absent;
        // castView then checks the view is a RippleLayout before it is stored.
        view = Utils.findRequiredView(source, R.id.actionbar_layout_back, "field 'actionBack' and method 'onViewClicked'");
        target.actionBack = Utils.castView(view, R.id.actionbar_layout_back, "field 'actionBack'", RippleLayout.class);
        viewActionBack = view;
        // Clicks pass through ButterKnife's debouncing listener, which ignores a further click
        // until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.one_month_btn, "field 'oneMonthBtn' and method 'onViewClicked'");
        // The button fields are cast to LinearLayout, matching their declared type in the
        // activity.
        target.oneMonthBtn = Utils.castView(view, R.id.one_month_btn, "field 'oneMonthBtn'", LinearLayout.class);
        viewOneMonthBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.three_month_btn, "field 'threeMonthBtn' and method 'onViewClicked'");
        target.threeMonthBtn = Utils.castView(view, R.id.three_month_btn, "field 'threeMonthBtn'", LinearLayout.class);
        viewThreeMonthBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.one_year_btn, "field 'oneYearBtn' and method 'onViewClicked'");
        target.oneYearBtn = Utils.castView(view, R.id.one_year_btn, "field 'oneYearBtn'", LinearLayout.class);
        viewOneYearBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Price and description labels have no listeners, so they are only assigned here and
        // cleared in unbind.
        target.priceOneMonth = Utils.findRequiredViewAsType(source, R.id.tv_price_one, "field 'priceOneMonth'", PriceTextView.class);
        target.priceThreeMonth = Utils.findRequiredViewAsType(source, R.id.tv_price_three, "field 'priceThreeMonth'", PriceTextView.class);
        target.originalThreeMonth = Utils.findRequiredViewAsType(source, R.id.tv_original_three, "field 'originalThreeMonth'", PriceTextView.class);
        target.priceOneYear = Utils.findRequiredViewAsType(source, R.id.tv_price_one_year, "field 'priceOneYear'", PriceTextView.class);
        target.originalOneYear = Utils.findRequiredViewAsType(source, R.id.tv_original_year, "field 'originalOneYear'", PriceTextView.class);
        target.desOneMonth = Utils.findRequiredViewAsType(source, R.id.tv_one_month, "field 'desOneMonth'", TextView.class);
        target.desThreeMonth = Utils.findRequiredViewAsType(source, R.id.tv_three_month, "field 'desThreeMonth'", TextView.class);
        target.desOneYear = Utils.findRequiredViewAsType(source, R.id.tv_one_year, "field 'desOneYear'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BatteryBillingActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned is set back to null.
        target.actionBack = null;
        target.oneMonthBtn = null;
        target.threeMonthBtn = null;
        target.oneYearBtn = null;
        target.priceOneMonth = null;
        target.priceThreeMonth = null;
        target.originalThreeMonth = null;
        target.priceOneYear = null;
        target.originalOneYear = null;
        target.desOneMonth = null;
        target.desThreeMonth = null;
        target.desOneYear = null;

        // Only the four clickable views had listeners installed, so only they are detached and
        // released here.
        viewActionBack.setOnClickListener(null);
        viewActionBack = null;
        viewOneMonthBtn.setOnClickListener(null);
        viewOneMonthBtn = null;
        viewThreeMonthBtn.setOnClickListener(null);
        viewThreeMonthBtn = null;
        viewOneYearBtn.setOnClickListener(null);
        viewOneYearBtn = null;
    }
}
