/*
 * Shows the promotion in one of two advanced-saving layouts and adds NQSELF_PRODUCE events on
 * click and on show, labelling the show event by whether a network is available.
 */
package com.soltavex.greenbattery.ad.nq;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.soltavex.greenbattery.R;
import com.library.ad.prefs.AdLog;
import com.soltavex.greenbattery.activity.normal.DeepSaveResultActivity;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;
import com.soltavex.greenbattery.utils.DeviceSettings;

public class NqFamilyAdAdvancedSavingView extends BaseNqFamilyAdView {

    public NqFamilyAdAdvancedSavingView(Context context) {
        super(context);
    }

    public NqFamilyAdAdvancedSavingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAdClicked() {
        super.onAdClicked();
        AnalyticsHelper.sendEvent("NQSELF_PRODUCE", "Click");
    }

    @Override
    public int getViewId() {
        // The first layout is used only on API 18 or later when DeepSaveResultActivity.noNeedClean
        // is false and the accessibility check returns false; every other case gets the _second
        // layout. getLayoutIds and bindAd both call this, so the flags are read again on each
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && !DeepSaveResultActivity.noNeedClean
                && !DeviceSettings.isGreenBatteryAccessibilityEnabled()) {
            return R.layout.ad_boost_advancedsaving;
        } else {
            return R.layout.ad_boost_advancedsaving_second;
        }
    }

    @Override
    protected void onAdShown() {
        super.onAdShown();
        // The label reflects network availability at the moment of showing: Network or No_Network.
        if (AdLog.isNetworkAvailable()) {
            AnalyticsHelper.sendEvent("NQSELF_PRODUCE", "Show", "Network", null);
        } else {
            AnalyticsHelper.sendEvent("NQSELF_PRODUCE", "Show", "No_Network", null);
        }
    }
}
