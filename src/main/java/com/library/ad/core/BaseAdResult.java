package com.library.ad.core;

import android.view.ViewGroup;

import com.library.ad.adcolony.AdColonyBannerAdapter;
import com.library.ad.adcolony.AdColonyInterstitialAdapter;
import com.library.ad.admob.AdMobAppOpenAdapter;
import com.library.ad.admob.AdMobBannerAdapter;
import com.library.ad.admob.AdMobInterstitialAdapter;
import com.library.ad.admob.AdMobRewardedAdapter;
import com.library.ad.applovin.AppLovinBannerAdapter;
import com.library.ad.applovin.AppLovinInterstitialAdapter;
import com.library.ad.applovin.AppLovinRewardedAdapter;
import com.library.ad.dispatch.AdRegistry;
import com.library.ad.dispatch.adapter.BaseAdapter;
import com.library.ad.etap.EtapBannerAdapter;
import com.library.ad.etap.EtapInterstitialAdapter;
import com.library.ad.event.AdErrorCode;
import com.library.ad.prefs.AdLog;

import java.util.List;
import java.util.Map;

/**
 * Describes how a request's ads are shown: as views of viewClass (or of the view class registered
 * for the placement and source), else through the network adapter for the source and type.
 */
public class BaseAdResult<T> {
    private String source;
    private Class<? extends AdChain> viewClass;
    /**
     * The request this result belongs to; without one, adInfo describes it.
     */
    BaseAdRequest<?> request;
    private AdInfo adInfo;
    private AdEventListener eventListener;
    private ResultListener resultListener;

    public BaseAdResult(String source, Class<? extends AdChain> viewClass) {
        this.source = source;
        this.viewClass = viewClass;
    }

    /**
     * Hears what happens to a result when it is shown.
     */
    public interface ResultListener {
        /**
         * May reorder the ads before they are bound; true means the listener has shown them itself.
         */
        boolean onLoaded(AdInfo adInfo, List ads);

        void onFail(int code, AdInfo adInfo);

        void onBindFail(AdInfo adInfo, BindViewCode bindViewCode);
    }

    public enum BindViewCode {
        /** Neither a view class nor an adapter fits the source and type. */
        NO_VIEW,
        /** The view class could not be instantiated with a Context. */
        CREATE_VIEW_FAILED
    }

    public AdInfo getAdInfo() {
        return request != null ? request.getAdInfo() : adInfo;
    }

    public BaseAdResult<T> setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public int getAdType() {
        return getAdInfo().getAdType();
    }

    public String getPlaceId() {
        return getAdInfo().getPlaceId();
    }

    public String getUnitId() {
        return getAdInfo().getUnitId();
    }

    /**
     * Never null: falls back to the request's listener.
     */
    public AdEventListener getEventListener() {
        if (eventListener != null) {
            return eventListener;
        }
        return request != null ? request.getInnerAdEventListener() : new AdEventListener();
    }

    public BaseAdResult<T> setEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    public BaseAdResult<T> setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    /**
     * Shows adResult in container. A result that was loaded for another BaseAdResult (a cached one)
     * is shown as that one describes it, with this one's listeners where set. Counts the display.
     *
     * @return false when adResult is null or empty or nothing could show it
     */
    public boolean show(ViewGroup container, AdResult<?> adResult) {
        if (adResult == null || adResult.getAdList().isEmpty()) {
            if (resultListener != null) {
                resultListener.onFail(AdErrorCode.NO_FILL, getAdInfo());
            }
            return false;
        }
        BaseAdResult<?> owner = adResult.owner;
        if (owner != null && owner != this) {
            source = owner.source;
            viewClass = owner.viewClass;
            request = owner.request;
            if (eventListener == null) {
                eventListener = owner.eventListener;
            }
            if (resultListener == null) {
                resultListener = owner.resultListener;
            }
        }
        boolean shown = render(container, adResult.getAdList());
        if (shown && adResult instanceof ValidityAdList) {
            ((ValidityAdList<?>) adResult).recordDisplay();
        }
        return shown;
    }

    private boolean render(ViewGroup container, List<?> ads) {
        AdInfo info = getAdInfo();
        Class<? extends AdChain> cls = viewClass;
        if (cls == null) {
            Map<String, Class<? extends AdChain>> views = AdRegistry.getInstance().getStrategyClasses(info.getPlaceId());
            cls = views != null ? views.get(source) : null;
        }
        if (cls != null) {
            return showViews(container, ads, cls, info);
        }
        BaseAdapter adapter = createAdapter(info.getAdType());
        if (adapter == null) {
            AdLog.d("没有可用的展示方式", info);
            if (resultListener != null) {
                resultListener.onBindFail(info, BindViewCode.NO_VIEW);
            }
            return false;
        }
        return adapter.show(container, ads.get(0));
    }

    private boolean showViews(ViewGroup container, List<?> ads, Class<? extends AdChain> cls, AdInfo info) {
        if (resultListener != null && resultListener.onLoaded(info, ads)) {
            return true;
        }
        int count = Math.min(ads.size(), request != null ? request.count : 1);
        for (int i = 0; i < count; i++) {
            AdChain view;
            try {
                view = cls.getConstructor(android.content.Context.class).newInstance(container.getContext());
            } catch (ReflectiveOperationException e) {
                AdLog.d("创建广告视图失败", cls, e);
                if (resultListener != null) {
                    resultListener.onBindFail(info, BindViewCode.CREATE_VIEW_FAILED);
                }
                return i > 0;
            }
            AdInfo viewInfo = getAdInfo();
            viewInfo.layoutIndex = i;
            view.bind(viewInfo, getEventListener(), ads.get(i));
            container.addView(view);
        }
        return true;
    }

    private BaseAdapter createAdapter(int type) {
        switch (source) {
            case "AM":
                switch (type) {
                    case 1:
                        return null;
                    case 2:
                        return new AdMobBannerAdapter(this);
                    case 4:
                        return new AdMobRewardedAdapter(this);
                    case 6:
                        return new AdMobAppOpenAdapter(this);
                    default:
                        return new AdMobInterstitialAdapter(this);
                }
            case "ALV":
                // type 1 is an MREC view, shown like a banner
                if (type == 1 || type == 2) return new AppLovinBannerAdapter(this);
                if (type == 3) return new AppLovinInterstitialAdapter(this);
                if (type == 4) return new AppLovinRewardedAdapter(this);
                return null;
            case "ADC":
                if (type == 2) return new AdColonyBannerAdapter(this);
                if (type == 3) return new AdColonyInterstitialAdapter(this);
                return null;
            case "BM":
                if (type == 2) return new EtapBannerAdapter(this);
                if (type == 3) return new EtapInterstitialAdapter(this);
                return null;
            default:
                return null;
        }
    }
}
