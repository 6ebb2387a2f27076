package com.library.ad.dispatch.adapter;

import android.view.ViewGroup;

import com.library.ad.core.BaseAdResult;

/**
 * Full-screen ads need no container.
 */
public abstract class BaseInterstitialAdapter<T> extends BaseAdapter<T> {

    public BaseInterstitialAdapter(BaseAdResult adResult) {
        super(adResult);
    }

    @Override
    public boolean show(ViewGroup container, T bean) {
        // The container is dropped here, so subclasses implement only the one-argument show.
        return show(bean);
    }

    protected abstract boolean show(T bean);
}
