/*
 * Connects the views of a mode dialog to the fields of ModeUtils.ViewHolder and later releases
 * them. The constructor looks up each id under the source view and casts the view to the field's
 * type. unbind clears the holder reference first and then nulls every field, so the holder no
 * longer keeps the views.
 */
package com.soltavex.greenbattery.utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.materialdesign.widget.HorizontalItemView;

public class ModeUtils$ViewHolder_ViewBinding implements Unbinder {
  private ModeUtils.ViewHolder target;

  @UiThread
  public ModeUtils$ViewHolder_ViewBinding(ModeUtils.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted field name is used in that error message.
    target.modeName = Utils.findRequiredViewAsType(source, R.id.mode_name, "field 'modeName'", TextView.class);
    target.bright = Utils.findRequiredViewAsType(source, R.id.bright, "field 'bright'", HorizontalItemView.class);
    target.timeout = Utils.findRequiredViewAsType(source, R.id.timeout, "field 'timeout'", HorizontalItemView.class);
    target.vibrate = Utils.findRequiredViewAsType(source, R.id.vibrate, "field 'vibrate'", HorizontalItemView.class);
    target.wifi = Utils.findRequiredViewAsType(source, R.id.wifi, "field 'wifi'", HorizontalItemView.class);
    target.bluetooth = Utils.findRequiredViewAsType(source, R.id.bluetooth, "field 'bluetooth'", HorizontalItemView.class);
    target.autosync = Utils.findRequiredViewAsType(source, R.id.autosync, "field 'autosync'", HorizontalItemView.class);
    target.haptic = Utils.findRequiredViewAsType(source, R.id.haptic, "field 'haptic'", HorizontalItemView.class);
    target.mobileData = Utils.findRequiredViewAsType(source, R.id.mobile_data, "field 'mobileData'", HorizontalItemView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeUtils.ViewHolder target = this.target;
    // A second unbind on the same binding fails here, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeName = null;
    target.bright = null;
    target.timeout = null;
    target.vibrate = null;
    target.wifi = null;
    target.bluetooth = null;
    target.autosync = null;
    target.haptic = null;
    target.mobileData = null;
    target.cancel = null;
    target.apply = null;
  }
}
