/*
 * Fills a subclass layout from an EtapNative result. bindAd inflates the layout and finds or
 * creates a main image view. It then copies the first Ad's 1200x627 creative, icon, name,
 * description and call-to-action into whichever views exist, and registers this view with the SDK.
 * Clicks that reach performClick are also reported as ad clicks.
 */
package com.library.ad.strategy.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.etap.Ad;
import com.etap.EtapNative;
import com.library.ad.core.AbstractAdView;
import com.library.ad.prefs.AdLog;

import java.util.List;

public abstract class BatmobiNativeBaseAdView extends AbstractAdView<EtapNative> {


    public BatmobiNativeBaseAdView(Context mContext) {
        super(mContext, "BM");

    }

    @Override
    public boolean performClick() {
        // Listeners are notified before the default click handling runs.
        notifyAdClicked();
        return super.performClick();
    }

    @Override
    protected void bindAd(@NonNull EtapNative nativeAd) {
        inflate(getContext(), getLayoutId(), this);
        ImageView imageView = (ImageView) findView(getMainImageId());
        // A missing main image view and a missing container leave imageView null for the image
        // load below.
        if (imageView == null) {
            // the layout has no main image view, so one is added to the container
            ViewGroup mainImageContainer = (ViewGroup) findView(getMainImageContainerId());
            if (mainImageContainer != null) {
                imageView = new ImageView(context);
                // full container width, height taken from content
                mainImageContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

        }

        // Only the first ad in the list is shown. A null or empty list skips all binding and
        // registration and only logs.
        if (nativeAd.getAds() != null && nativeAd.getAds().size() > 0) {
            Ad ad = nativeAd.getAds().get(0);

            List<String> bigCreatives = ad.getCreatives(Ad.AD_CREATIVE_SIZE_1200x627);
            // No main image is loaded when the ad has no creative of this size.
            if (bigCreatives != null && bigCreatives.size() > 0) {
                loadImage(imageView, bigCreatives.get(0));
            }
            loadIcon((ImageView) findView(getIconId()), ad.getIcon());
            TextView titleView = (TextView) findView(getTitleId());
            TextView descView = (TextView) findView(getDescriptionId());
            TextView actionView = (TextView) findView(getActionId());
            if (titleView != null) {
                titleView.setText(ad.getName());
            }
            if (descView != null) {
                descView.setText(ad.getDescription());
            }
            if (actionView != null) {
                String callToAction = ad.getAdCallToAction();
                // A non-clickable label does not consume touches, so taps on it fall through to
                // this view.
                actionView.setClickable(false);
                // TextUtils.isEmpty is true for both null and "", so either one falls back to
                // getActionText().
                if (!TextUtils.isEmpty(callToAction)) {
                    actionView.setText(callToAction);
                } else {
                    actionView.setText(getActionText());
                }
            }
            // Registration happens after all text and images are set, passing this whole view and
            // the ad that was displayed.
            nativeAd.registerView(this, ad);
        } else {
            AdLog.log("nativeAd is null");
        }
    }

    /**
     * Label used when the ad supplies no call-to-action.
     */
    protected abstract String getActionText();

}
