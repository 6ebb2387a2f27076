/*
 * Shows an Etap interstitial and reports at most one close per show. The close comes from
 * whichever happens first: the SDK's onAdClosed, or the resume of the activity whose name matches
 * AdCache.getAdActivityName(). show sets resumePending and registers activityCallback before
 * showing. Whichever path runs first clears the flag and unregisters, so the later one finds the
 * flag false and does nothing.
 */
package com.library.ad.etap;

import android.app.Activity;

import com.etap.EtapBuild;
import com.etap.EtapInterstitial;
import com.etap.IAdListener;
import com.library.ad.AdCache;
import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdResult;
import com.library.ad.dispatch.adapter.BaseInterstitialAdapter;
import com.library.ad.prefs.AdLog;
import com.library.ad.prefs.ReflectionHelper;

public class EtapInterstitialAdapter extends BaseInterstitialAdapter<EtapInterstitial> {
    /**
     * Shared by the SDK and activityCallback; the resumePending check stops a second call from
     * reporting again.
     */
    IAdListener adListener = new IAdListener() {
        @Override
        public void onAdClosed() {
            // From the SDK or on the return to the showing activity, whichever comes first
            if (resumePending) {
                resumePending = false;
                AdContextHolder.getApplication().unregisterActivityLifecycleCallbacks(activityCallback);
                callback.onAdClosed(adInfo, 0);
            }
        }
    };
    private boolean resumePending;

    public EtapInterstitialAdapter(BaseAdResult adResult) {
        super(adResult);
    }

    @Override
    protected boolean show(EtapInterstitial bean) {
        // The listener is set on the interstitial, then also copied into its inner EtapBuild when
        // ReflectionHelper finds one, so both objects hold adListener.
        bean.setAdListener(adListener);

        // Also hands the listener to the interstitial's internal EtapBuild, when it has one.
        Object internal = ReflectionHelper.getField(bean, "");
        if (internal instanceof EtapBuild) {
            ReflectionHelper.cast(internal, EtapBuild.class).mAdListener = adListener;
        }

        // Set before registration and show, so a close arriving during bean.show() is still
        // reported.
        resumePending = true;
        AdContextHolder.getApplication().registerActivityLifecycleCallbacks(activityCallback);
        bean.show();
        return true;
    }

    AdCache.ActivityCallback activityCallback = new AdCache.ActivityCallback() {
        @Override
        public void onActivityResumed(Activity act) {
            super.onActivityResumed(act);
            // Matched by the activity's toString against the name AdCache reports.
            String name = act.toString();

            if (resumePending && name.equals(AdCache.getAdActivityName())) {
                AdLog.d("");
                // Unregisters here as well; adListener.onAdClosed then unregisters again, clears
                // the flag and reports the close.
                AdContextHolder.getApplication().unregisterActivityLifecycleCallbacks(activityCallback);
                adListener.onAdClosed();
            }
        }
    };
}
