/*
 * Builds the "more" screen, routing clicks on back, settings, rate and feedback through one
 * onClick. For unpaid users, loadAds fills adContainer with placement "3", including a request for
 * five NqFamilyMoreView items. A progress spinner covers the load. It is hidden by the first shown
 * ad, by the load callbacks, or after ten seconds by hideProgressTask, whichever comes first, and
 * onDestroy removes that pending task.
 */
package com.soltavex.greenbattery.activity.more;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.activity.normal.SettingsActivity;
import com.soltavex.greenbattery.ad.nq.NqFamilyMoreView;
import com.soltavex.greenbattery.ad.nq.NqFamilyRequest;
import com.soltavex.greenbattery.base.BaseButterKnifeActivity;
import com.soltavex.greenbattery.data.BTSPFManager;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.support.IntentHelper;
import com.soltavex.greenbattery.utils.PackageUtils;
import com.soltavex.greenbattery.utils.SettingsUtils.BillingPrefs;
import com.library.ad.AdLoader;
import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdEventListener;
import com.library.ad.core.AdInfo;
import com.library.ad.core.BaseAdResult;
import com.library.ad.prefs.AdLog;

/**
 * Screen with settings, rate and feedback entries plus an ad list for placement "3". The list is
 * not loaded for paid users.
 */
public class MoreActivity extends BaseButterKnifeActivity {


    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Wires two listeners to one AdLoader. The event listener sends analytics per ad source and
     * hides the spinner on show, while the load callbacks hide it on load or failure. A cached
     * result is shown directly; otherwise the ad is loaded and then shown.
     */
    private void loadAds() {
        AdLoader adLoader = new AdLoader("3");
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onAdClicked(AdInfo adInfo, int layoutIndex) {
                AdLog.d("类型:" + adInfo.getAdSource(), "第" + adInfo.getLayoutIndex() + "条数据被点击");
                // Only the sources "AM" and "FB" send an analytics event; any other source is
                // logged above but sends nothing.
                switch (adInfo.getAdSource()) {
                    case "AM":
                        AnalyticsHelper.sendEvent("Ad_Clicks", "More_page_Admob_Ad_Click");
                        break;
                    case "FB":
                        AnalyticsHelper.sendEvent("Ad_Clicks", "More_page_FB_Ad_Click");
                        break;
                }

            }

            @Override
            public void onAdShown(AdInfo adInfo, int layoutIndex) {
                setProgressVisible(false);
                switch (adInfo.getAdSource()) {
                    case "AM":
                        AnalyticsHelper.sendEvent("Ad_Impressions", "More_page_Admob_Ad_Show");
                        break;
                    case "FB":
                        AnalyticsHelper.sendEvent("Ad_Impressions", "More_page_FB_Ad_Show");

                        break;
                }
            }

            @Override
            public void onAdClosed(AdInfo adInfo, int layoutIndex) {

            }
        };
        adLoader.setAdEventListener(listener);
        AdCallbacks.AdListener2 loadListener = new AdCallbacks.AdListener2() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                setProgressVisible(false);
            }

            @Override
            public void onAdFailed(AdInfo adInfo) {
                setProgressVisible(false);

            }
        };
        adLoader.setAdCallbacks(loadListener);

        // An extra request asks for five items and renders them with NqFamilyMoreView under "FM".
        NqFamilyRequest adRequest = new NqFamilyRequest();
        adRequest.count(5);
        adRequest.setAdResult(new BaseAdResult("FM", NqFamilyMoreView.class));
        adLoader.addRequest(adRequest);
        // Clearing removes views left from an earlier load before the new ones are added.
        if (adContainer != null) {

            adContainer.removeAllViews();
        }
        if (AdLoader.hasCache("3")) {
            adLoader.show(adContainer);
        } else {
            adLoader.loadAndShow(adContainer);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void onViewsReady() {
        setupWindow();

        // the status bar color can only be set on Lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.window_light_bg));
        }
        // The spinner appears while the ads load, for users who are not members.
        if (!BatterySettings.getBooleanValue(BTSPFManager.EnumBattery.IS_MEMBER, false)) {
            setProgressVisible(true);
        }
        // The spinner is keyed to IS_MEMBER but the load to BillingPrefs.isPaid(). If the spinner
        // is shown and no load starts, only hideProgressTask hides it.
        if (!BillingPrefs.isPaid()) {

            loadAds();
        }

        // Posted unconditionally, so the spinner is gone after at most ten seconds even when no ad
        // callback arrives.
        progressBar.postDelayed(hideProgressTask,1000*10);
    }

    Runnable hideProgressTask=new Runnable() {
        @Override
        public void run() {
            // Checks for null because the bindings may have been cleared before the delayed run.
            if (progressBar!=null){
                progressBar.setVisibility(View.GONE);

            }
        }
    };


    @OnClick({R.id.back, R.id.settings, R.id.rate, R.id.feedback})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;

            case R.id.rate:
                // Opens the store listing through a market: link when the Play Store is enabled,
                // otherwise the same listing in a browser.
                if (PackageUtils.isPlayStoreEnabled(this)) {
                    IntentHelper.openMarketUrl(this,
                            "market://details?id=com.soltavex.greenbattery");
                } else {
                    String url = "https://play.google.com/store/apps/details?id="
                            + "com.soltavex.greenbattery";
                    IntentHelper.openInBrowser(this, url);
                }
                break;

            case R.id.feedback:
                IntentHelper.sendEmail(this);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops hideProgressTask from running after destruction. Any
        // exception, such as progressBar already being null, is printed and super.onDestroy()
        // still runs.
        try {
            progressBar.removeCallbacks(hideProgressTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Does nothing when progressBar is null, so a late ad callback does not touch a cleared field.
     */
    private void setProgressVisible(boolean show) {
        if (progressBar == null) {
            return;
        }
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);

        }
    }
}
