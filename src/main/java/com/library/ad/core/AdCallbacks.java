package com.library.ad.core;

/**
 * Load callbacks of a placement. The library calls onStart, onSuccess, onFailure and, once the ad
 * is in its container, onAdShown. The other names are the same events: onSuccess passes on to
 * onAdLoaded and onLoadSuccess, onFailure to onAdFailed, onAdLoadFailed and onLoadFailed, unless
 * a subclass overrides onSuccess or onFailure without calling super.
 */
public abstract class AdCallbacks {

    public void onStart() {
    }

    /**
     * @param info the ad that loaded
     */
    public void onSuccess(AdInfo info) {
        onAdLoaded(info);
        onLoadSuccess(info);
    }

    /**
     * @param info the last request that failed, or null
     */
    public void onFailure(AdInfo info) {
        onAdFailed(info);
        onAdLoadFailed(info);
        onLoadFailed(info);
    }

    public void onAdLoaded(AdInfo info) {
    }

    public void onLoadSuccess(AdInfo info) {
    }

    public void onAdFailed(AdInfo info) {
    }

    public void onAdLoadFailed(AdInfo info) {
    }

    public void onLoadFailed(AdInfo info) {
    }

    public void onAdShown(AdInfo info) {
    }

    /**
     * The same callbacks under the name the app's managers take.
     */
    public static class AdListener2 extends AdCallbacks {
    }
}
