/*
 * Renders a NativeAd from the com.mopub.nativeads library into this view. bindAd maps the
 * subclass's view ids into a ViewBinder, inflates the layout, prepares the ad for this view and
 * lets the static renderer fill it. This view then receives the ad's events, turning clicks into
 * ad-click notifications and ignoring impressions.
 */
package com.library.ad.strategy.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.library.ad.AdContextHolder;
import com.library.ad.core.AbstractAdView;
import com.library.ad.prefs.AdLog;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;

public abstract class MopubNativeBaseView extends AbstractAdView<NativeAd> implements NativeAd.MoPubNativeEventListener {


    public MopubNativeBaseView(Context mContext) {
        super(mContext, "MP");
    }

    @Override
    public void onClick(View v) {
        notifyAdClicked();
    }

    @Override
    protected void bindAd(@NonNull NativeAd ad) {
        // Each id comes from the AbstractAdView getters, so the binder and the inflated layout
        // must agree.
        final ViewBinder viewBinder = new ViewBinder.Builder(getLayoutId()).
                mainImageId(getMainImageId()).
                iconImageId(getIconId()).
                titleId(getTitleId()).
                textId(getDescriptionId()).
                privacyInformationIconImageId(getPrivacyIconId()).
                callToActionId(getActionId()).
                build();

        MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);

        // Inflates with the context from AdContextHolder rather than this view's own context.
        inflate(AdContextHolder.getContext(), getLayoutId(), this);
        TextView titleView = (TextView) findView(getTitleId());
        AdLog.d("titleView:" + titleView);

        // prepare comes before rendering, and the event listener is set last.
        ad.prepare(this);

        // The base ad must be a StaticNativeAd or the cast throws.
        renderer.renderAdView(this, (StaticNativeAd) ad.getBaseNativeAd());
        ad.setMoPubNativeEventListener(this);
    }

    @Override
    public void onImpression(View view) {

    }

}
