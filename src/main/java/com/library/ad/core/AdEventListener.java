package com.library.ad.core;

/**
 * Display events of one ad; layoutIndex is the ad's index in its layout. onAdShown, onAdClicked
 * and onAdClosed pass on to onShow, onClick and onClose (the same events under their other names),
 * unless a subclass overrides them without calling super.
 */
public class AdEventListener {

    public void onAdShown(AdInfo info, int layoutIndex) {
        onShow(info, layoutIndex);
    }

    public void onAdClicked(AdInfo info, int layoutIndex) {
        onClick(info, layoutIndex);
    }

    public void onAdClosed(AdInfo info, int layoutIndex) {
        onClose(info, layoutIndex);
    }

    public void onAdShowFailed(AdInfo info, int layoutIndex) {
    }

    public void onAdImpression(AdInfo info, int layoutIndex) {
    }

    public void onAdRewarded(AdInfo info, int layoutIndex) {
    }

    public void onShow(AdInfo info, int layoutIndex) {
    }

    public void onClick(AdInfo info, int layoutIndex) {
    }

    public void onClose(AdInfo info, int layoutIndex) {
    }

    public void onLoadFail(AdInfo info, int layoutIndex) {
    }
}
