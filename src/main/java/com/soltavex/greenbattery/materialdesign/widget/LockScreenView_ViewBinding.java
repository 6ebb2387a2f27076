/*
 * Connects LockScreenView's annotated fields and click handlers to views in its inflated layout;
 * ButterKnife.bind finds this class by the target's class name plus the _ViewBinding suffix. The
 * constructor looks up every id, failing with an exception that names the field when a view is
 * missing or has the wrong type. It wraps three click handlers in debouncing listeners. unbind
 * reverses the work by nulling every field and detaching those three listeners, and it may be
 * called only once.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.soltavex.greenbattery.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LockScreenView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private LockScreenView target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View menuView;
  private View disableView;
  private View containerView;
  @UiThread
  public LockScreenView_ViewBinding(final LockScreenView target, View source) {
    this.target = target;

    View view;
    target.percent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percent'", TextView.class);
    target.per = Utils.findRequiredViewAsType(source, R.id.per, "field 'per'", TextView.class);
    target.leftTime = Utils.findRequiredViewAsType(source, R.id.left_time, "field 'leftTime'", TextView.class);
    // A view that carries a click handler is found untyped first, then cast, so the same View
    // reference can receive the listener.
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
    menuView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the main
    // thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", ImageProgressView.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", ImageProgressView.class);
    target.third = Utils.findRequiredViewAsType(source, R.id.third, "field 'third'", ImageProgressView.class);
    target.ivFirst = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'ivFirst'", ImageView.class);
    target.ivSecond = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", ImageView.class);
    target.ivThird = Utils.findRequiredViewAsType(source, R.id.iv_third, "field 'ivThird'", ImageView.class);
    target.firstTv = Utils.findRequiredViewAsType(source, R.id.first_tv, "field 'firstTv'", TextView.class);
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.second_tv, "field 'secondTv'", TextView.class);
    target.thirdTv = Utils.findRequiredViewAsType(source, R.id.third_tv, "field 'thirdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.disable, "field 'disable' and method 'onDisable'");
    target.disable = Utils.castView(view, R.id.disable, "field 'disable'", Button.class);
    disableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisable();
      }
    });
    target.chargeText = Utils.findRequiredViewAsType(source, R.id.charge_text, "field 'chargeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onScreenClick'");
    target.container = Utils.castView(view, R.id.container, "field 'container'", FrameLayout.class);
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScreenClick();
      }
    });
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slide_view, "field 'slideView'", RelativeLayout.class);
    target.slideHint = Utils.findRequiredViewAsType(source, R.id.tip, "field 'slideHint'", LinearLayout.class);
    target.slide = Utils.findRequiredViewAsType(source, R.id.slide, "field 'slide'", SlideTextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    // Declared as plain View in LockScreenView, so no cast is needed.
    target.timeContainer = Utils.findRequiredView(source, R.id.time_container, "field 'timeContainer'");
    target.chargeStatusContainer = Utils.findRequiredView(source, R.id.charge_status, "field 'chargeStatusContainer'");
    target.fullTip = Utils.findRequiredViewAsType(source, R.id.full_tip, "field 'fullTip'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LockScreenView target = this.target;
    // A second unbind fails immediately instead of working on references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.percent = null;
    target.per = null;
    target.leftTime = null;
    target.menu = null;
    target.time = null;
    target.date = null;
    target.first = null;
    target.second = null;
    target.third = null;
    target.ivFirst = null;
    target.ivSecond = null;
    target.ivThird = null;
    target.firstTv = null;
    target.secondTv = null;
    target.thirdTv = null;
    target.disable = null;
    target.chargeText = null;
    target.container = null;
    target.slideView = null;
    target.slideHint = null;
    target.slide = null;
    target.adContainer = null;
    target.timeContainer = null;
    target.chargeStatusContainer = null;
    target.fullTip = null;

    // Detaching removes the listeners that refer back to the target, so the views no longer keep
    // it reachable through them.
    menuView.setOnClickListener(null);
    menuView = null;
    disableView.setOnClickListener(null);
    disableView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
