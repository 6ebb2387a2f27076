package com.library.ad.dispatch.adapter;

import com.library.ad.core.BaseAdResult;

/**
 * App-open ads are handed the container like banners.
 */
public abstract class BaseAppOpenAdapter<T> extends BaseBannerAdapter<T> {

    public BaseAppOpenAdapter(BaseAdResult adResult) {
        super(adResult);
    }
}
