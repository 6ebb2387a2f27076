/*
 * Fills each view field of the activity from the source view by id, and fails with a message
 * naming the field when a required view is missing or has the wrong type. unbind clears all ten
 * fields and the target, and a second call throws IllegalStateException.
 */
package com.soltavex.greenbattery.activity.optimize;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.greenbattery.R;

public class OptimizeResultAdActivity_ViewBinding implements Unbinder {
  private OptimizeResultAdActivity target;

  @UiThread
  public OptimizeResultAdActivity_ViewBinding(OptimizeResultAdActivity target, View source) {
    this.target = target;

    target.medal = Utils.findRequiredView(source, R.id.medal, "field 'medal'");
    // The AsType lookups also check the view's class, so a wrongly typed view fails here rather
    // than at first use.
    target.extendTime = Utils.findRequiredViewAsType(source, R.id.extend_time, "field 'extendTime'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'textTime'", TextView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    target.adParent = Utils.findRequiredView(source, R.id.ad_parent, "field 'adParent'");
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.banner = Utils.findRequiredView(source, R.id.banner, "field 'banner'");
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptimizeResultAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets the check above reject a repeat call.
    this.target = null;

    target.medal = null;
    target.extendTime = null;
    target.textTime = null;
    target.appName = null;
    target.adContainer = null;
    target.adParent = null;
    target.close = null;
    target.title = null;
    target.banner = null;
    target.scroll = null;
  }
}
