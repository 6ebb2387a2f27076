/*
 * Binds the optimize activity's fields to views found under a layout root, and clears them again
 * later. The constructor looks up each view by resource ID under the source view and stores it in
 * the matching field of the target. It then loads one string array from the source's resources.
 * The constructor must run before unbind, and unbind works only once: it drops the target
 * reference and nulls each view field it set, and a second call throws. Both methods are marked
 * for the UI thread.
 */
package com.soltavex.greenbattery.activity.optimize;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.materialdesign.widget.DismissAppListView;
import com.robinhood.ticker.TickerView;

public class OneKeyOptimizeActivity_ViewBinding implements Unbinder {
  private OneKeyOptimizeActivity target;

  /**
   * Lookups run in the order written and stop at the first failure. A layout that lacks any of
   * these IDs therefore leaves the target partly bound and throws out of the constructor.
   */
  @UiThread
  public OneKeyOptimizeActivity_ViewBinding(OneKeyOptimizeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the ID is not found under source,
    // and its message uses the quoted field description. It also casts the view to the given
    // class, so a view of another type with that ID fails here too.
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.optimize_progress_parent_view, "field 'mProgressView'", FrameLayout.class);
    target.scanloadingRoad = Utils.findRequiredViewAsType(source, R.id.optimize_scan_bg, "field 'scanloadingRoad'", ImageView.class);
    target.scanloadingBattery = Utils.findRequiredViewAsType(source, R.id.optimize_scan_loading, "field 'scanloadingBattery'", ImageView.class);
    target.scanloadingPercent = Utils.findRequiredViewAsType(source, R.id.optimize_scan_percent, "field 'scanloadingPercent'", PercentView.class);
    target.scanItemType = Utils.findRequiredViewAsType(source, R.id.optimize_scan_item_desc, "field 'scanItemType'", TextView.class);
    target.mActgoBack = Utils.findRequiredViewAsType(source, R.id.navi_go_up, "field 'mActgoBack'", LinearLayout.class);
    target.mActTitle = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'mActTitle'", TextView.class);
    target.mActBackIcon = Utils.findRequiredViewAsType(source, R.id.ic_go_up, "field 'mActBackIcon'", ImageView.class);
    target.mRunAppsIconList = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mRunAppsIconList'", DismissAppListView.class);
    target.mOkImage = Utils.findRequiredViewAsType(source, R.id.optimize_ok_image, "field 'mOkImage'", ImageView.class);
    target.mOkTimeType = Utils.findRequiredViewAsType(source, R.id.optimize_ok_time_desc, "field 'mOkTimeType'", TextView.class);
    target.mOkTimeData = Utils.findRequiredViewAsType(source, R.id.optimize_ok_time_data, "field 'mOkTimeData'", TextView.class);
    // Fields bound with findRequiredView receive a plain View with no cast, so any widget type
    // with that ID satisfies them.
    target.mOKView = Utils.findRequiredView(source, R.id.optimize_ok_parent_view, "field 'mOKView'");
    target.mResultView = Utils.findRequiredView(source, R.id.optimize_result_page, "field 'mResultView'");
    target.mResultTopWaveView = Utils.findRequiredViewAsType(source, R.id.optimize_result_top_bg_view, "field 'mResultTopWaveView'", LinearLayout.class);
    target.mResultTimeType = Utils.findRequiredViewAsType(source, R.id.optimize_result_time_type, "field 'mResultTimeType'", TextView.class);
    target.mResultTime = Utils.findRequiredViewAsType(source, R.id.optimize_result_time_desc, "field 'mResultTime'", TextView.class);
    target.mResultOkImage = Utils.findRequiredViewAsType(source, R.id.optimize_result_top_image, "field 'mResultOkImage'", ImageView.class);
    target.mResultTopBg = Utils.findRequiredViewAsType(source, R.id.top_result_view, "field 'mResultTopBg'", RelativeLayout.class);
    target.mResultAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mResultAdContainer'", LinearLayout.class);
    target.mResultCardParentView = Utils.findRequiredViewAsType(source, R.id.optimize_result_card_parent_add_view, "field 'mResultCardParentView'", LinearLayout.class);
    target.mTrResultTopTitleView = Utils.findRequiredView(source, R.id.optimize_title_view_result, "field 'mTrResultTopTitleView'");
    target.mTitleView = Utils.findRequiredView(source, R.id.optimize_title_view, "field 'mTitleView'");
    target.mMainView = Utils.findRequiredView(source, R.id.act_optimize_view, "field 'mMainView'");
    // The layout must declare the custom BTScrollView class under this ID, or the cast fails.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.optimize_result_scrollview, "field 'mScrollView'", BTScrollView.class);
    target.mTopTi = Utils.findRequiredView(source, R.id.topTi, "field 'mTopTi'");
    target.hours1 = Utils.findRequiredViewAsType(source, R.id.optimize_battery_time_hour1, "field 'hours1'", TickerView.class);
    target.hours2 = Utils.findRequiredViewAsType(source, R.id.optimize_battery_time_hour2, "field 'hours2'", TickerView.class);
    target.minute1 = Utils.findRequiredViewAsType(source, R.id.optimize_battery_time_second1, "field 'minute1'", TickerView.class);
    target.minute2 = Utils.findRequiredViewAsType(source, R.id.optimize_battery_time_second2, "field 'minute2'", TickerView.class);
    target.mResultListView = Utils.findRequiredViewAsType(source, R.id.optimize_result_card_parent_view, "field 'mResultListView'", LinearLayout.class);
    target.mBeforebg = Utils.findRequiredViewAsType(source, R.id.optimize_scan_bg_before, "field 'mBeforebg'", ImageView.class);
    target.mBeforeLoadingbg = Utils.findRequiredViewAsType(source, R.id.optimize_scan_loading_before, "field 'mBeforeLoadingbg'", ImageView.class);
    target.scanAdContainer = Utils.findRequiredViewAsType(source, R.id.scan_ad_container, "field 'scanAdContainer'", LinearLayout.class);
    // The array is resolved through the source view's context, so it follows that context's
    // configuration, such as its locale. This is the only binding that is not a view.
    Context context = source.getContext();
    target.scanItem = context.getResources().getStringArray(R.array.save_power_scan_item);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneKeyOptimizeActivity target = this.target;
    // unbind sets the target to null just below, so a second call finds null here and throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this binding object no longer keeps the activity
    // reachable.
    this.target = null;

    // Nulling releases the views so they can be collected once the activity is gone, and any code
    // reading these fields afterwards gets null. The scanItem array is left as it was.
    target.mProgressView = null;
    target.scanloadingRoad = null;
    target.scanloadingBattery = null;
    target.scanloadingPercent = null;
    target.scanItemType = null;
    target.mActgoBack = null;
    target.mActTitle = null;
    target.mActBackIcon = null;
    target.mRunAppsIconList = null;
    target.mOkImage = null;
    target.mOkTimeType = null;
    target.mOkTimeData = null;
    target.mOKView = null;
    target.mResultView = null;
    target.mResultTopWaveView = null;
    target.mResultTimeType = null;
    target.mResultTime = null;
    target.mResultOkImage = null;
    target.mResultTopBg = null;
    target.mResultAdContainer = null;
    target.mResultCardParentView = null;
    target.mTrResultTopTitleView = null;
    target.mTitleView = null;
    target.mMainView = null;
    target.mScrollView = null;
    target.mTopTi = null;
    target.hours1 = null;
    target.hours2 = null;
    target.minute1 = null;
    target.minute2 = null;
    target.mResultListView = null;
    target.mBeforebg = null;
    target.mBeforeLoadingbg = null;
    target.scanAdContainer = null;
  }
}
