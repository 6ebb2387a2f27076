/*
 * Builds a MoPub banner view on the current activity, sets its unit and listener, then loads it;
 * the listener reports the outcome through notifyLoadResult, the wrapped view on success or the
 * MoPubErrorCode on failure, and forwards clicks to the request's inner event listener.
 */
package com.library.ad.strategy.request.mopub;

import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Request for a MoPub banner.
 */
public class MoPubBannerBaseRequest extends BaseAdRequest<MoPubView> {

    public MoPubBannerBaseRequest(String unitId) {
        super("MP", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        // The banner view is made with the activity; without one nothing loads.
        if (AdContextHolder.getActivity() == null) {
            // false: no view was built and no load started, so no callback will follow.
            return false;
        }
        final MoPubView moPubView = new MoPubView(AdContextHolder.getActivity());
        moPubView.setAdUnitId(getUnitId());
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                // Wraps the captured moPubView, the same instance that loaded, rather than the
                // banner argument.
                notifyLoadResult("network_success", wrapAds(moPubView));
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                notifyLoadResult("network_failure", errorCode);
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                // Clicks are reported with index 0 through the request's inner listener.
                getInnerAdEventListener().onAdClicked(getAdInfo(), 0);
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
            }
        });
        // Called only after the unit and listener are set, so the load uses that unit and neither
        // outcome is missed.
        moPubView.loadAd();
        return true;
    }
}
