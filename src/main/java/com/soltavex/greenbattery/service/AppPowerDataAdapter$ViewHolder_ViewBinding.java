/*
 * Binds the five child views of one list row to the fields of an AppPowerDataAdapter.ViewHolder
 * and later releases them. The constructor looks up each view by id and casts it to the field's
 * type. unbind drops the holder and nulls every field, and each binding may be unbound only once.
 */
package com.soltavex.greenbattery.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.greenbattery.R;

public class AppPowerDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppPowerDataAdapter.ViewHolder target;

  @UiThread
  public AppPowerDataAdapter$ViewHolder_ViewBinding(AppPowerDataAdapter.ViewHolder viewHolder, View view) {
    this.target = viewHolder;
    // ButterKnife's findRequiredViewAsType throws if the id is missing from the row or the view
    // has another type; the quoted text names the field in that error.
    viewHolder.iconView = Utils.findRequiredViewAsType(view, R.id.icon, "field 'iconView'", ImageView.class);
    viewHolder.appName = Utils.findRequiredViewAsType(view, R.id.title, "field 'appName'", TextView.class);
    viewHolder.percent = Utils.findRequiredViewAsType(view, R.id.percent, "field 'percent'", TextView.class);
    viewHolder.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
    viewHolder.btnStop = Utils.findRequiredViewAsType(view, R.id.btn_stop, "field 'btnStop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppPowerDataAdapter.ViewHolder viewHolder = this.target;
    // A second unbind finds target already null and throws.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target before the fields is what makes any later unbind call fail fast.
      this.target = null;
      viewHolder.iconView = null;
      viewHolder.appName = null;
      viewHolder.percent = null;
      viewHolder.progress = null;
      viewHolder.btnStop = null;
    }
  }
}
