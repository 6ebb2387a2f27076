/*
 * Places an AdMob banner view in a container and wraps its listener, so opens and closes reach the
 * adapter's callback. Window attach and detach are reported as shown and closed events.
 */
package com.library.ad.admob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.library.ad.AdContextHolder;
import com.library.ad.core.AdEventListener;
import com.library.ad.core.BaseAdResult;
import com.library.ad.dispatch.adapter.BaseBannerAdapter;

public class AdMobBannerAdapter extends BaseBannerAdapter<AdView> implements View.OnAttachStateChangeListener {

    public AdMobBannerAdapter(BaseAdResult adResult) {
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
    protected boolean showInContainer(ViewGroup adContainer, AdView bean) {
        Activity activity = AdContextHolder.getActivity();
        if (activity == null) {
            // With no activity, the listener and the view are left untouched.
            return false;
        }

        // The new wrapper keeps the request's own listener as its delegate, so load events still
        // reach that listener. Repeated shows also do not nest wrappers inside each other.
        AdListener listener = bean.getAdListener();
        if (listener instanceof AdMobListenerWrapper) {
            // Shown before: wrap the request's listener, not the earlier show's wrapper
            listener = ((AdMobListenerWrapper) listener).delegate;
        }
        AdListener wrapper = new AdMobListenerWrapper(this, listener, adInfo, callback);
        bean.setAdListener(wrapper);

        // Gets container ready
        adContainer.removeView(bean);
        // The view may still sit in a container from an earlier show; Android throws if a view
        // that has a parent is added again, so it is detached first.
        if (bean.getParent() != null) {
            ((ViewGroup)bean.getParent()).removeView(bean);
        }

        // Adds the banner to container
        bean.addOnAttachStateChangeListener(this);
        // The attach listener is registered just before this, so the attach caused by this add is
        // seen.
        adContainer.addView(bean);
        bean.resume();

        onShown();
        return true;
    }
}
