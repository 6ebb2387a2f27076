/*
 * Binds IgnoreListActivity's views by id and routes clicks to its onClick(View). The constructor
 * looks up each required view, stores it in the activity's fields and keeps the clickable ones so
 * unbind can later detach their listeners. All three click listeners are debounced and pass the
 * clicked view on, so the activity can tell them apart with a switch on the view id.
 */
package com.soltavex.greenbattery.activity.normal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltavex.greenbattery.R;

public class IgnoreListActivity_ViewBinding implements Unbinder {
  private IgnoreListActivity target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners even after the
   * activity's fields are nulled.
   */
  private View addAppView;

  private View backView;

  private View addView;

  @UiThread
  public IgnoreListActivity_ViewBinding(final IgnoreListActivity target, View source) {
    this.target = target;

    View view;
    // The add_app view is both a bound field and a click source, so it is assigned to the activity
    // and also kept locally.
    view = Utils.findRequiredView(source, R.id.add_app, "field 'addApp' and method 'onClick'");
    target.addApp = view;
    addAppView = view;
    // ButterKnife's debouncing listener ignores repeated clicks that arrive before the current
    // click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.appList = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'appList'", ListView.class);
    target.tips = Utils.findRequiredView(source, R.id.tips, "field 'tips'");
    target.toast = Utils.findRequiredViewAsType(source, R.id.toast, "field 'toast'", TextView.class);
    // The back and add views are not fields on the activity; they are looked up only to attach
    // click handling.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'onClick'");
    addView = view;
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
    IgnoreListActivity target = this.target;
    // Unbinding is allowed once; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addApp = null;
    target.appList = null;
    target.tips = null;
    target.toast = null;

    addAppView.setOnClickListener(null);
    addAppView = null;
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
