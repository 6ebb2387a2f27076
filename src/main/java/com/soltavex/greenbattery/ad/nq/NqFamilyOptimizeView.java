/*
 * Uses the fixed layout ad_boost_optimize for the promotion and adds an NQSELF_PRODUCE click event
 * and a show event labelled by network availability.
 */
package com.soltavex.greenbattery.ad.nq;

import android.content.Context;

import com.soltavex.greenbattery.R;
import com.library.ad.prefs.AdLog;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;

public class NqFamilyOptimizeView extends BaseNqFamilyAdView {

    public NqFamilyOptimizeView(Context context) {
        super(context);
    }

    @Override
    protected void onAdClicked() {
        super.onAdClicked();
        AnalyticsHelper.sendEvent("NQSELF_PRODUCE", "Click");
    }

    @Override
    protected void onAdShown() {
        super.onAdShown();
        if (AdLog.isNetworkAvailable()) {
            AnalyticsHelper.sendEvent("NQSELF_PRODUCE", "Show", "Network", null);
        } else {
            AnalyticsHelper.sendEvent("NQSELF_PRODUCE", "Show", "No_Network", null);
        }
    }

    @Override
    public int getViewId() {
        // A single layout, unlike the advanced-saving view, so the choice never depends on device
        // state.
        return R.layout.ad_boost_optimize;
    }
    
}
