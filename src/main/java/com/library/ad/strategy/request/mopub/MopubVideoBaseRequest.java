/*
 * Loads a MoPub rewarded ad for one unit id and turns the SDK's callbacks into load results for
 * this library. performLoad initializes the SDK, records the request in the static map under its
 * unit id, installs a rewarded-ad listener and then starts the load. The listener removes the
 * request for the reporting unit from the map. It sends success to onAdLoaded, and failure to
 * onAdFailedToLoad and then reportLoadFailure. A callback for a unit with no map entry is ignored.
 * onAdLoaded reports success only when the SDK also says a rewarded ad is ready for that unit.
 */
package com.library.ad.strategy.request.mopub;

import androidx.annotation.NonNull;

import com.library.ad.AdContextHolder;
import com.library.ad.core.BaseAdRequest;
import com.library.ad.event.AdErrorCode;
import com.library.ad.event.AdEvent;
import com.library.ad.event.AdEventDispatcher;
import com.library.ad.prefs.AdLog;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAds;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MopubVideoBaseRequest extends BaseAdRequest<String> {
    /** The loads under way by unit id: MoPub has one rewarded listener for all units. */
    private static Map<String, MopubVideoBaseRequest> loading = new HashMap<>();

    public MopubVideoBaseRequest(@NonNull String unitId) {
        super("MP", unitId);
    }

    // 将MoPub的错误码转换为库内错误码并上报
    protected void reportLoadFailure(int errorCode) {
        // When this is set, the method returns before mapping the code, so no failure event is
        // dispatched.
        if (skipFailureReport) return;
        Integer innerCode;
        // For example, MoPub code 1 maps to CODE_FOR_SDK_ERROR_ONE, while any code other than 1 or
        // 2, such as 5, maps to CODE_FOR_OTHER_SDK_ERROR.
        switch (errorCode) {
            case 1:
                innerCode = AdErrorCode.CODE_FOR_SDK_ERROR_ONE;
                break;
            case 2:
                innerCode = AdErrorCode.CODE_FOR_SDK_ERROR_TWO;
                break;
            default:
                innerCode = AdErrorCode.CODE_FOR_OTHER_SDK_ERROR;
                break;
        }
        AdEventDispatcher.dispatch(new AdEvent(getAdInfo(),
                203, innerCode.toString()));
    }

    public void onAdFailedToLoad(int errorCode) {
        AdLog.d("onAdFailedToLoad", errorCode);

        // The raw MoPub int code is the load result payload here, not the mapped library code.
        notifyLoadResult("network_failure", errorCode);

    }

    public void onAdLoaded() {
        // The success callback is confirmed by asking the SDK whether it holds a rewarded ad for
        // this unit; if not, the load is reported as a failure with a message.
        if (MoPubRewardedAds.hasRewardedAd(getUnitId())) {
            // The payload is a one-element array holding only the unit id, not an ad object.
            notifyLoadResult("network_success", wrapAdData(new String[]{getUnitId()}));
        } else {
            notifyLoadResult("network_failure", "加载的回调成功,但是没有广告数据");
        }

    }

    @Override
    protected boolean performLoad(int loadCount) {
        //设置MOPUB的回调监听
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(getUnitId()).build();
        // No initialization listener is passed, so the load below starts without waiting for
        // initialization to finish.
        MoPub.initializeSdk(AdContextHolder.getSdkContext(), sdkConfiguration, null);
        // The request is registered before the listener is set and the load begins, so a callback
        // for this unit finds it.
        loading.put(getUnitId(), this);
        // MoPub keeps a single rewarded listener, and setting it here replaces any earlier one;
        // the listener therefore looks requests up by unit id in the shared map instead of holding
        // this instance.
        MoPubRewardedAds.setRewardedAdListener(new MoPubRewardedAdListener() {
            @Override
            public void onRewardedAdLoadSuccess(String adUnitId) {
                // Removing the entry means each request gets at most one load callback, and later
                // callbacks for the same unit find nothing.
                MopubVideoBaseRequest request = loading.remove(adUnitId);
                if (request != null) {
                    request.onAdLoaded();
                }

            }

            @Override
            public void onRewardedAdLoadFailure(@NonNull String adUnitId,
                                                @NonNull MoPubErrorCode errorCode) {
                // The same int code goes first to the load result and then to the dispatched
                // failure event of the request for that unit.
                MopubVideoBaseRequest request = loading.remove(adUnitId);
                if (request != null) {
                    request.onAdFailedToLoad(errorCode.getIntCode());
                    request.reportLoadFailure(errorCode.getIntCode());
                }
            }

            // Start, show-error, click, close and completion events are ignored by this request.
            @Override
            public void onRewardedAdStarted(String adUnitId) {
            }

            @Override
            public void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode) {
            }

            @Override
            public void onRewardedAdClicked(String adUnitId) {
            }

            @Override
            public void onRewardedAdClosed(String adUnitId) {
            }

            @Override
            public void onRewardedAdCompleted(Set<String> adUnitIds, MoPubReward reward) {
            }
        });

        MoPubRewardedAds.loadRewardedAd(getUnitId());
        // Returns true as soon as the load is started; the result arrives later through the
        // listener.
        return true;
    }
}
