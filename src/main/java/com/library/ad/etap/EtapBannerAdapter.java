/*
 * Centres an Etap banner's view in the container and reports its detach from the window as a close
 * on the adapter's callback. showInContainer gives the banner an empty listener, clears the
 * container, registers for attach changes and adds the view. Attaching reports nothing.
 */
package com.library.ad.etap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.etap.EtapBanner;
import com.etap.IAdListener;
import com.library.ad.core.BaseAdResult;
import com.library.ad.dispatch.adapter.BaseBannerAdapter;
import com.library.ad.prefs.AdLog;

public class EtapBannerAdapter extends BaseBannerAdapter<EtapBanner> implements
        View.OnAttachStateChangeListener {
    public EtapBannerAdapter(BaseAdResult adResult) {
        super(adResult);
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        AdLog.d("view :" + v);
        v.removeOnAttachStateChangeListener(this);
        // callback is used without a check, so it must be set before the view leaves the window.
        callback.onAdClosed(adInfo, 0);
    }

    @Override
    protected boolean showInContainer(ViewGroup adContainer, EtapBanner bean) {

        // An IAdListener with no overrides, so the banner's SDK events produce no adapter events.
        bean.setAdListener(new IAdListener() {});

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT takes effect only when adContainer is a RelativeLayout.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Gets container ready
        adContainer.removeAllViews();

        // Adds the banner to container
        bean.getView().addOnAttachStateChangeListener(this);
        adContainer.addView(bean.getView(), layoutParams);

        return true;
    }
}
