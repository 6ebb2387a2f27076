/*
 * Uses layout ad_more_nqfamily for the promotion and adds an NQSELF_PRODUCE click event and a show
 * event labelled Network or No_Network.
 */
package com.soltavex.greenbattery.ad.nq;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.soltavex.greenbattery.R;
import com.library.ad.prefs.AdLog;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;

public class NqFamilyMoreView extends BaseNqFamilyAdView {

    public NqFamilyMoreView(Context context) {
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
        // The label is taken from AdLog.isNetworkAvailable when the ad is shown.
        if (AdLog.isNetworkAvailable()) {
            AnalyticsHelper.sendEvent("NQSELF_PRODUCE", "Show", "Network", null);
        } else {
            AnalyticsHelper.sendEvent("NQSELF_PRODUCE", "Show", "No_Network", null);
        }
    }

    @Override
    protected void bindAd(@NonNull Pair<String, String> nqFamily) {
        // Only delegates to the base class, which does all the binding and the impression logging.
        super.bindAd(nqFamily);
    }

    @Override
    public int getViewId() {
        return R.layout.ad_more_nqfamily;
    }

}
