/*
 * Static entry point for ad scheduling: it wraps requests in an AdExecutor and shows ad results
 * against the shared CacheManager. Cache queries go through CacheManager.checkCache, so asking
 * about a cache can also evict stale entries.
 */
package com.library.ad.core;

import android.view.ViewGroup;

import com.library.ad.prefs.AdLog;

import java.util.List;

public class AdScheduler {
    /**
     * 创建调度任务
     */
    public static AdExecutor createScheduler(BaseAdRequest<?>... baseAdRequest) {
        return new AdExecutor(baseAdRequest);
    }

    /**
     * 判断是否有缓存
     */
    public static boolean hasCache(String placeId) {
        // Because getCacheSize goes through checkCache, this check may destroy and remove an
        // expired or empty entry as a side effect.
        return getCacheSize(placeId) > 0;
    }

    /**
     * 创建调度任务
     * @param baseAdRequest 请求任务
     * @return 调度任务
     */
    public static AdExecutor createScheduler(List<BaseAdRequest<?>> baseAdRequest) {
        return new AdExecutor(baseAdRequest);
    }

    /**
     * 展示广告
     */
    public static boolean show(BaseAdResult adResult, ViewGroup container) {
        // Returns false without touching the cache for a null result, or for ad types 1 and 2 when
        // no container is given.
        if (adResult == null) {
            AdLog.d("AdScheduler.show(): BaseAdResult is null!!");
        } else if ((adResult.getAdType() == 1 ||
                adResult.getAdType() == 2) && container == null) {
            AdLog.d("AdScheduler.show(): container is null!!");
        } else {
            AdResult<?> cached = CacheManager.getInstance().getAd(adResult.getPlaceId());
            boolean shown = adResult.show(container, cached);
            // A shown entry is dropped from the cache once isValid turns false; for a
            // ValidityAdList with a cap of 3, that happens after its third recorded display.
            if (shown && !cached.isValid()) {
                //删除缓存
                CacheManager.getInstance().removeCache(adResult.getPlaceId());
            }
            return shown;
        }
        return false;
    }

    /**
     * 获取缓存数量
     */
    public static int getCacheSize(String placeId) {
        return CacheManager.getInstance().checkCache(placeId);
    }
}
