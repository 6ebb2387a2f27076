package com.library.ad.dispatch.adapter;

import android.view.ViewGroup;

import com.library.ad.core.AdEventListener;
import com.library.ad.core.AdInfo;
import com.library.ad.core.BaseAdResult;
import com.library.ad.prefs.AdLog;

/**
 * Shows one loaded SDK ad of a network and reports its display events to callback.
 */
public abstract class BaseAdapter<T> {
    protected AdInfo adInfo;
    protected AdEventListener callback;

    public BaseAdapter(BaseAdResult adResult) {
        adInfo = adResult.getAdInfo();
        callback = adResult.getEventListener();
    }

    /**
     * Shows bean, in container for the types that need one.
     */
    public abstract boolean show(ViewGroup container, T bean);

    /**
     * Called by the adapters once the network has the ad on screen.
     */
    public void onShown() {
        AdLog.d("广告已展示", adInfo);
    }
}
