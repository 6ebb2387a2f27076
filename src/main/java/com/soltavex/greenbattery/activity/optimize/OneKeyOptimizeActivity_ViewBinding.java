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

/**
 * Binds views from the optimize layout to fields of OneKeyOptimizeActivity. unbind clears those
 * fields so the activity stops holding its views.
 */
public class OneKeyOptimizeActivity_ViewBinding implements Unbinder {
  private OneKeyOptimizeActivity target;

  @UiThread
  public OneKeyOptimizeActivity_ViewBinding(OneKeyOptimizeActivity target, View source) {
    this.target = target;

    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.pb_progress_layout, "field 'mProgressView'", FrameLayout.class);
    target.scanloadingRoad = Utils.findRequiredViewAsType(source, R.id.scanloading_road, "field 'scanloadingRoad'", ImageView.class);
    target.scanloadingBattery = Utils.findRequiredViewAsType(source, R.id.scanloading_battery, "field 'scanloadingBattery'", ImageView.class);
    target.scanloadingPercent = Utils.findRequiredViewAsType(source, R.id.scanloading_percent, "field 'scanloadingPercent'", PercentView.class);
    target.scanItemType = Utils.findRequiredViewAsType(source, R.id.scan_item_type, "field 'scanItemType'", TextView.class);
    target.mActgoBack = Utils.findRequiredViewAsType(source, R.id.act_go_back, "field 'mActgoBack'", LinearLayout.class);
    target.mActTitle = Utils.findRequiredViewAsType(source, R.id.act_title, "field 'mActTitle'", TextView.class);
    target.mActBackIcon = Utils.findRequiredViewAsType(source, R.id.act_back_icon, "field 'mActBackIcon'", ImageView.class);
    target.mRunAppsIconList = Utils.findRequiredViewAsType(source, R.id.rv_applist, "field 'mRunAppsIconList'", DismissAppListView.class);
    target.mOkImage = Utils.findRequiredViewAsType(source, R.id.act_ok_img, "field 'mOkImage'", ImageView.class);
    target.mOkTimeType = Utils.findRequiredViewAsType(source, R.id.tr_ok_time_type, "field 'mOkTimeType'", TextView.class);
    target.mOkTimeData = Utils.findRequiredViewAsType(source, R.id.tr_ok_time_data, "field 'mOkTimeData'", TextView.class);
    // Bound as a plain View with no type check, so any kind of view under this id is accepted.
    target.mOKView = Utils.findRequiredView(source, R.id.ok_context_view, "field 'mOKView'");
    target.mResultView = Utils.findRequiredView(source, R.id.result_context_view, "field 'mResultView'");
    target.mResultTopWaveView = Utils.findRequiredViewAsType(source, R.id.tr_result_top_wave_view, "field 'mResultTopWaveView'", LinearLayout.class);
    target.mResultTimeType = Utils.findRequiredViewAsType(source, R.id.tr_result_time_type, "field 'mResultTimeType'", TextView.class);
    target.mResultTime = Utils.findRequiredViewAsType(source, R.id.tr_result_time, "field 'mResultTime'", TextView.class);
    target.mResultOkImage = Utils.findRequiredViewAsType(source, R.id.act_result_ok_img, "field 'mResultOkImage'", ImageView.class);
    target.mResultTopBg = Utils.findRequiredViewAsType(source, R.id.tr_result_top_bg, "field 'mResultTopBg'", RelativeLayout.class);
    target.mResultAdContainer = Utils.findRequiredViewAsType(source, R.id.result_ad_container, "field 'mResultAdContainer'", LinearLayout.class);
    target.mResultCardParentView = Utils.findRequiredViewAsType(source, R.id.clear_card_parent_view, "field 'mResultCardParentView'", LinearLayout.class);
    target.mTrResultTopTitleView = Utils.findRequiredView(source, R.id.tr_result_top_title_view, "field 'mTrResultTopTitleView'");
    target.mTitleView = Utils.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mMainView = Utils.findRequiredView(source, R.id.main_view, "field 'mMainView'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", BTScrollView.class);
    target.mTopTi = Utils.findRequiredView(source, R.id.top_ti, "field 'mTopTi'");
    target.hours1 = Utils.findRequiredViewAsType(source, R.id.hours1, "field 'hours1'", TickerView.class);
    target.hours2 = Utils.findRequiredViewAsType(source, R.id.hours2, "field 'hours2'", TickerView.class);
    target.minute1 = Utils.findRequiredViewAsType(source, R.id.minute1, "field 'minute1'", TickerView.class);
    target.minute2 = Utils.findRequiredViewAsType(source, R.id.minute2, "field 'minute2'", TickerView.class);
    target.mResultListView = Utils.findRequiredViewAsType(source, R.id.action_result_list_view, "field 'mResultListView'", LinearLayout.class);
    target.mBeforebg = Utils.findRequiredViewAsType(source, R.id.scanloading_bg1, "field 'mBeforebg'", ImageView.class);
    target.mBeforeLoadingbg = Utils.findRequiredViewAsType(source, R.id.scanloading_bg2, "field 'mBeforeLoadingbg'", ImageView.class);
    target.scanAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'scanAdContainer'", LinearLayout.class);
    // scanItem is a string array taken from source's resources, not a view. It is the only binding
    // that unbind does not clear.
    Context context = source.getContext();
    target.scanItem = context.getResources().getStringArray(R.array.save_power_scan_item);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before touching the fields makes a second call to unbind throw instead
    // of silently clearing again.
    OneKeyOptimizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field assigned in the constructor must be nulled here, or the activity keeps that
    // view after unbinding.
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
