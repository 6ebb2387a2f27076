/*
 * Puts an AdColony banner view into a container and reports its window attach and detach to the
 * adapter's callback as shown and closed events. showInContainer registers the adapter as the
 * view's attach listener, adds the view and calls onShown.
 */
package com.library.ad.adcolony;

import android.view.View;
import android.view.ViewGroup;

import com.adcolony.sdk.AdColonyAdView;
import com.library.ad.core.AdEventListener;
import com.library.ad.core.BaseAdResult;
import com.library.ad.dispatch.adapter.BaseBannerAdapter;

public class AdColonyBannerAdapter extends BaseBannerAdapter<AdColonyAdView> implements View.OnAttachStateChangeListener {

    public AdColonyBannerAdapter(BaseAdResult adResult) {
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
            // The listener is removed only when a callback exists; with none, it stays on the
            // view.
            v.removeOnAttachStateChangeListener(this);
            l.onAdClosed(adInfo, 0);
        }
    }

    @Override
    protected boolean showInContainer(ViewGroup adContainer, AdColonyAdView bean) {
        // Registered before addView, so an attach caused by the add is seen.
        bean.addOnAttachStateChangeListener(this);
        adContainer.addView(bean);
        onShown();
        return true;
    }
}
