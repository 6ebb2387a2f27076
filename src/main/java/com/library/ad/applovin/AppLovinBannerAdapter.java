/*
 * Shows an AppLovin MAX banner view in a container and reports its window attach and detach to the
 * adapter's callback as shown and closed events. showInContainer needs an activity. It registers
 * the attach listener, moves the view from any earlier parent into an emptied container, then
 * calls onShown.
 */
package com.library.ad.applovin;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.library.ad.AdContextHolder;
import com.library.ad.core.AdEventListener;
import com.library.ad.core.BaseAdResult;
import com.library.ad.dispatch.adapter.BaseBannerAdapter;

public class AppLovinBannerAdapter extends BaseBannerAdapter<MaxAdView> implements View.OnAttachStateChangeListener {
    public AppLovinBannerAdapter(BaseAdResult adResult) {
        super(adResult);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        AdEventListener l = callback;
        if (l != null) {
            l.onAdShown(adInfo, 0);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        AdEventListener l = callback;
        if (l != null) {
            v.removeOnAttachStateChangeListener(this);
            l.onAdClosed(adInfo, 0);
        }
    }

    @Override
    protected boolean showInContainer(ViewGroup adContainer, MaxAdView bean) {
        if (AdContextHolder.getActivity() == null) {
            return false;
        }

        // Registered before addView, so the attach caused by adding is seen.
        bean.addOnAttachStateChangeListener(this);

        // Gets container ready
        ViewGroup parent = (ViewGroup) bean.getParent();
        // Detaching first avoids the exception Android raises when a view that still has a parent
        // is added.
        if (parent != null) {
            parent.removeView(bean);
        }
        // Clears whatever the container held, including a previous banner, so only this banner
        // remains.
        adContainer.removeAllViews();

        // Adds the banner to container
        adContainer.addView(bean);
        onShown();
        return true;
    }
}
