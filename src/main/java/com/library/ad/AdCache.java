package com.library.ad;

import android.app.Activity;
import android.app.Application;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.ViewGroup;

import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdEventListener;
import com.library.ad.core.AdExecutor;
import com.library.ad.core.AdInfo;
import com.library.ad.core.AdScheduler;
import com.library.ad.core.BaseAdRequest;
import com.library.ad.core.BaseAdResult;
import com.library.ad.data.bean.PlaceConfig;
import com.library.ad.data.bean.RequestConfig;
import com.library.ad.dispatch.StrategyFactory;
import com.library.ad.prefs.AdLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An ad placement for callers: preload() fills the cache; show(container) shows a cached ad, or
 * loads one and shows it; load(container) loads and shows. Placement settings are read by init
 * from the xml defaults, one entry "ad_place_<placeId>" per placement.
 */
public class AdCache {
    private static final String KEY_PREFIX = "ad_place_";
    private static final Map<String, PlaceConfig> placeConfigs = new HashMap<>();

    private final String placeId;
    private AdEventListener eventListener;
    private AdCallbacks listener;
    private BaseAdRequest fallbackAd;
    private BaseAdResult.ResultListener orderer;
    /**
     * Requests loaded beside the placement's own, into the same cache and container.
     */
    final List<BaseAdRequest> extraRequests = new ArrayList<>(0);

    public AdCache(String placeId) {
        this.placeId = placeId;
    }

    /**
     * @param version  unused
     * @param appId    given to the SDKs that need one (AdContextHolder.appId)
     * @param xmlRes   remote-config style defaults holding the "ad_place_" entries
     * @param debug    unused
     * @param test     unused
     */
    public static void init(Application app, long version, String appId, int xmlRes, boolean debug, boolean test) {
        AdContextHolder.init(app);
        AdContextHolder.appId = appId;
        try (XmlResourceParser parser = app.getResources().getXml(xmlRes)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName())) {
                        if (key != null && key.startsWith(KEY_PREFIX) && value != null) {
                            String id = key.substring(KEY_PREFIX.length());
                            placeConfigs.put(id, parsePlaceConfig(id, value));
                        }
                        key = value = null;
                    }
                }
            }
        } catch (XmlPullParserException | IOException | JSONException e) {
            AdLog.d("广告位配置读取失败", e);
        }
    }

    /**
     * value: {"model":1,"adList":[{"source":"AM","unitId":"..","adType":1,"priority":1,
     * "timeout":8000,"cacheTime":3600000,"cacheShowTime":1}]}
     */
    private static PlaceConfig parsePlaceConfig(String placeId, String value) throws JSONException {
        JSONObject json = new JSONObject(value);
        PlaceConfig config = new PlaceConfig();
        config.placeId = placeId;
        config.model = json.optInt("model");
        config.adSyId = json.optString("adSyId", null);
        config.testType = json.optString("testType", null);
        config.adList = new ArrayList<>();
        JSONArray list = json.getJSONArray("adList");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            RequestConfig request = new RequestConfig();
            request.source = item.getString("source");
            request.unitId = item.getString("unitId");
            request.adType = item.getInt("adType");
            request.priority = item.optInt("priority");
            request.timeout = item.optLong("timeout");
            request.cacheTime = item.optLong("cacheTime");
            request.cacheShowTime = item.optInt("cacheShowTime");
            config.adList.add(request);
        }
        return config;
    }

    public static boolean hasCache(String placeId) {
        return AdScheduler.hasCache(placeId);
    }

    /**
     * The Activity ads are shown from, as its toString().
     */
    public static String getAdActivityName() {
        Activity activity = AdContextHolder.getActivity();
        return activity != null ? activity.toString() : null;
    }

    public void setEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setAdEventListener(AdEventListener eventListener) {
        setEventListener(eventListener);
    }

    public void setAdListener(AdCallbacks listener) {
        this.listener = listener;
    }

    public void setRequestListener(AdCallbacks listener) {
        setAdListener(listener);
    }

    /**
     * The fallback request, loaded when all of the placement's requests fail.
     */
    public void setAdRequest(BaseAdRequest request) {
        this.fallbackAd = request;
    }

    public void setAdOrderer(BaseAdResult.ResultListener orderer) {
        this.orderer = orderer;
    }

    public void preload() {
        load(null);
    }

    /**
     * Shows the placement's cached ad, or loads one; the extra requests are loaded either way.
     */
    public void show(ViewGroup container) {
        boolean cached = hasCache(placeId);
        if (cached) {
            present(container);
        }
        load(container, !cached);
    }

    public void load(ViewGroup container) {
        load(container, true);
    }

    /**
     * Loads the placement when asked (and the extra requests always); each ad that loads is cached,
     * and shown in container when one is given.
     */
    private void load(final ViewGroup container, boolean placement) {
        AdCallbacks callbacks = new AdCallbacks() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onSuccess(AdInfo info) {
                if (container != null) {
                    present(container);
                } else if (listener != null) {
                    listener.onSuccess(info);
                }
            }

            @Override
            public void onFailure(AdInfo info) {
                if (listener != null) {
                    listener.onFailure(info);
                }
            }
        };
        if (placement) {
            PlaceConfig config = placeConfigs.get(placeId);
            AdLog.d("加载广告位", placeId, config != null ? config.adList : null);
            if (fallbackAd != null) {
                // shown once, so that the next show tries the placement's networks (and a fresh fill) again
                fallbackAd.setPlaceId(placeId).setInnerAdEventListener(eventListener).cacheMaxShowTimes(1);
            }
            StrategyFactory.createStrategy(config)
                    .setFallbackAd(fallbackAd)
                    .setInnerListener(eventListener)
                    .setListener(callbacks)
                    .load();
        }
        for (BaseAdRequest request : extraRequests) {
            // shown once too, like the fallback: the next visit loads the placement again
            request.setPlaceId(placeId).setInnerAdEventListener(eventListener).cacheMaxShowTimes(1);
            AdExecutor executor = AdScheduler.createScheduler(request);
            executor.setListener(callbacks);
            executor.start();
        }
    }

    /**
     * Shows what the cache holds for the placement and reports it: onSuccess and onAdShown, or
     * onFailure when nothing could be shown.
     */
    private void present(ViewGroup container) {
        PlaceConfig config = placeConfigs.get(placeId);
        int adType = config != null && !config.adList.isEmpty() ? config.adList.get(0).adType : 0;
        BaseAdResult<?> result = new BaseAdResult<>(null, null)
                .setAdInfo(new AdInfo(null, null, placeId, adType))
                .setEventListener(eventListener)
                .setResultListener(orderer);
        boolean shown = AdScheduler.show(result, container);
        AdInfo info = result.getAdInfo();
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.onSuccess(info);
            listener.onAdShown(info);
        } else {
            listener.onFailure(info);
        }
    }

    /**
     * Activity lifecycle callbacks with empty bodies, for overriding only what is needed.
     */
    public static class ActivityCallback implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
