/*
 * Binds IgnoreListAddActivity's list, progress bar, tips and message views by id and sends
 * back-button clicks to its onClick(). The constructor assigns each required view to the activity,
 * and unbind clears those fields and detaches the back listener so the views no longer reach the
 * activity.
 */
package com.soltavex.greenbattery.activity.normal;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltavex.greenbattery.R;

public class IgnoreListAddActivity_ViewBinding implements Unbinder {
  private IgnoreListAddActivity target;

  /**
   * The back view is kept only so that unbind can remove its listener.
   */
  private View backView;

  @UiThread
  public IgnoreListAddActivity_ViewBinding(final IgnoreListAddActivity target, View source) {
    this.target = target;

    View view;
    target.appList = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'appList'", ListView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tips = Utils.findRequiredView(source, R.id.tips, "field 'tips'");
    target.toast = Utils.findRequiredViewAsType(source, R.id.toast, "field 'toast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // The debounced listener calls the activity's no-argument onClick, because this screen has
    // only one clickable view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IgnoreListAddActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appList = null;
    target.progress = null;
    target.tips = null;
    target.toast = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
