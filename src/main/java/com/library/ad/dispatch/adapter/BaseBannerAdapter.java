/*
 * Banner adapters, and app-open adapters through BaseAppOpenAdapter, turn show into
 * showInContainer, which receives the container the ad's view is placed in.
 */
package com.library.ad.dispatch.adapter;

import android.view.ViewGroup;

import com.library.ad.core.BaseAdResult;

public abstract class BaseBannerAdapter<T> extends BaseAdapter<T> {

    public BaseBannerAdapter(BaseAdResult adResult) {
        super(adResult);
    }

    @Override
    public boolean show(ViewGroup container, T bean) {
        return showInContainer(container, bean);
    }

    protected abstract boolean showInContainer(ViewGroup adContainer, T bean);
}
