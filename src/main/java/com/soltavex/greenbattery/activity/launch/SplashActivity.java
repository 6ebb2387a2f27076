/*
 * Decides, on the first resume, how the launch screen leaves for the main screen. Paid users wait
 * 1.8 seconds. Other users see either an app-open ad through BTApplication.admobRequest or a
 * placement "7" ad through AdLoader, chosen by the stored flag "OpenadsFromSDK". Every path ends
 * by posting goMainRunnable to the decor view, which finishes the activity stack and opens
 * MainV2Activity. In the AdLoader path the preload callbacks race a 7-second timeout, and the
 * shared adFinished flag lets only the first of them act.
 */
package com.soltavex.greenbattery.activity.launch;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.activity.normal.MainV2Activity;
import com.soltavex.greenbattery.ad.admob.request.AppOpenManager;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.base.BaseButterKnifeActivity;
import com.soltavex.greenbattery.utils.ActivityStack;
import com.soltavex.greenbattery.utils.AppLog;
import com.soltavex.greenbattery.utils.SharedPrefsUtils;
import com.soltavex.greenbattery.utils.SettingsUtils.AdManager;
import com.soltavex.greenbattery.utils.SettingsUtils.BillingPrefs;
import com.library.ad.AdActivityHolder;
import com.library.ad.AdLoader;
import com.library.ad.AdSdk;
import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdEventListener;
import com.library.ad.core.AdInfo;

public class SplashActivity extends BaseButterKnifeActivity {

    /**
     * Set by whichever acts first: the placement "7" preload reporting loaded or failed, or the
     * 7-second timeout. The others check it so they do not act a second time.
     */
    private boolean adFinished = false;

    /**
     * Set on the first resume, so a return to this screen (e.g. from a full-screen ad) does not
     * start the ad flow again.
     */
    private boolean flowStarted = false;

    /**
     * Shows placement "7" into a new FrameLayout made for this call. It is reached only after
     * adFinished is set, either from the loaded callback or from the timeout when a cache exists.
     * Closing the ad and a failed show both post goMainRunnable, so the user reaches the main
     * screen either way.
     */
    private void loadFallbackAd() {
        AdLoader adLoader = new AdLoader("7");
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onAdClicked(AdInfo adInfo, int layoutIndex) {
                super.onAdClicked(adInfo, layoutIndex);
            }

            @Override
            public void onAdClosed(AdInfo adInfo, int layoutIndex) {
                super.onAdClosed(adInfo, layoutIndex);
                getWindow().getDecorView().post(goMainRunnable);
            }

            @Override
            public void onAdShown(AdInfo adInfo, int layoutIndex) {
                super.onAdShown(adInfo, layoutIndex);
            }

            @Override
            public void onAdShowFailed(AdInfo adInfo, int layoutIndex) {
                super.onAdShowFailed(adInfo, layoutIndex);
                getWindow().getDecorView().post(goMainRunnable);
            }
        };
        adLoader.setAdEventListener(listener);
        adLoader.show(new FrameLayout(this));

    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        AdManager.getInstance().start();
        AdSdk.getInstance().init();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // click back button, disable it in splash/launch page
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Shared exit to the main screen, posted by every path in onResume and by the ad listeners.
     * Its body is passed through runOnUiThread, then calls ActivityStack.finishAll() before
     * starting MainV2Activity with the extra "from_icon" set to true.
     */
    Runnable goMainRunnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLog.logWarning("splash", "goMain");
                    ActivityStack.finishAll();
                    Intent intent = new Intent(BTApplication.getInstance(), MainV2Activity.class);
                    intent.putExtra("from_icon", true);
                    startActivity(intent);
                }
            });

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, before the flowStarted check, so the ad library has this
        // activity as current, including on a return from a full-screen ad.
        AdActivityHolder.setCurrentActivity(this);
        if (flowStarted) {
            return;
        }
        flowStarted = true;
        // Paid users skip every ad and go to the main screen after 1800 ms, in the else branch at
        // the end.
        if (!BillingPrefs.isPaid()) {

            // With "OpenadsFromSDK" unset or false, the app-open request is loaded and then shown
            // 3000 ms later, whether or not loading has finished. Its listener leaves for the main
            // screen on a show failure or on close.
            if (!SharedPrefsUtils.getValue("OpenadsFromSDK", false)) {
                BTApplication.admobRequest.loadAd();
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BTApplication.admobRequest.showAd(SplashActivity.this, new AppOpenManager.AppOpenListener() {
                            @Override
                            public void onShowFailed() {
                                getWindow().getDecorView().post(goMainRunnable);

                            }

                            @Override
                            public void onClose() {
                                getWindow().getDecorView().post(goMainRunnable);

                            }
                        });
                    }
                }, 3000);
            } else {
                // Otherwise placement "7" is preloaded. A loaded result shows it via
                // loadFallbackAd, and a failure goes straight to the main screen. Either outcome
                // sets adFinished, so the timeout below does nothing.
                AdLoader adLoader = new AdLoader("7");
                AdCallbacks listener = new AdCallbacks() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onAdLoaded(AdInfo adInfo) {
                        if (adFinished) {
                            return;
                        }
                        adFinished = true;
                        loadFallbackAd();
                    }

                    @Override
                    public void onAdFailed(AdInfo adInfo) {
                        if (adFinished) {
                            return;
                        }
                        adFinished = true;
                        getWindow().getDecorView().post(goMainRunnable);

                    }
                };
                adLoader.setAdCallbacks(listener);
                adLoader.preload();

                // If the ad has not reported back in time, show a cached one or go straight to the main screen
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped once the preload has answered; otherwise it sets adFinished, so
                        // a later answer is dropped. The ad is not shown twice and the main screen
                        // is not opened twice.
                        if (adFinished) {
                            return;
                        }
                        if (AdLoader.hasCache("7")) {
                            if (adFinished) {
                                return;
                            }
                            adFinished = true;
                            loadFallbackAd();
                        } else {
                            if (adFinished) {
                                return;
                            }
                            adFinished = true;
                            getWindow().getDecorView().post(goMainRunnable);
                        }
                    }
                }, 1000 * 7);

            }
        } else {
            getWindow().getDecorView().postDelayed(goMainRunnable, 1800);

        }

    }
}
