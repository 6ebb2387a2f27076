package com.library.ad;

import android.view.ViewGroup;

import com.library.ad.core.AdCallbacks;
import com.library.ad.core.BaseAdRequest;

/**
 * AdCache under the names MoreActivity and the splash use, plus extra requests.
 */
public class AdLoader extends AdCache {

    public AdLoader(String placeId) {
        super(placeId);
    }

    public void setAdCallbacks(AdCallbacks callbacks) {
        setAdListener(callbacks);
    }

    /**
     * A request loaded beside the placement's own, shown in the same container.
     */
    public void addRequest(BaseAdRequest request) {
        extraRequests.add(request);
    }

    public void loadAndShow(ViewGroup container) {
        load(container);
    }
}
