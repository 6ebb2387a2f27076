/*
 * Process-wide cache holding one AdResult per place id. Every read goes through checkCache, which
 * counts the ads in an entry and also destroys and removes entries that are invalid or empty, so
 * callers never receive a stale entry.
 */
package com.library.ad.core;

import com.library.ad.prefs.AdLog;

import java.util.HashMap;

class CacheManager {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CacheManager cacheManager;

    private CacheManager() {
    }

    static CacheManager getInstance() {
        if (cacheManager == null) {
            synchronized (CacheManager.class) {
                if (cacheManager == null) {
                    cacheManager = new CacheManager();
                }
            }
        }
        return cacheManager;
    }

    //广告缓存列表，key是识别码
    private final HashMap<String, AdResult<?>> cacheMap = new HashMap<>(10);


    AdResult<?> getAd(String placeId) {
        // The entry is returned only when checkCache counts at least one ad, and that call has
        // already evicted any expired or empty entry.
        if (checkCache(placeId) > 0) return cacheMap.get(placeId);
        else return null;
    }

    void removeCache(String placeId) {
        AdLog.d("移除缓存:" + placeId);
        cacheMap.remove(placeId);
    }

    /**
     * Replaces any previous entry for the id without calling destroy on it.
     */
    void putCache(String placeId, AdResult<?> ad) {
        cacheMap.put(placeId, ad);
    }

    /**
     * Returns the ad count, or 0 when the entry is missing, expired, or empty.
     */
    int checkCache(String id) {
        AdResult<?> ad = cacheMap.get(id);//检查缓存
        int cacheSize = 0;
        if (ad != null) {
            if (ad.isValid()) {//如果缓存未过期
                cacheSize = ad.getAdList().size();
                AdLog.d("缓存存在且未过期", id, cacheSize);
                // An entry that is still valid but holds zero ads is destroyed and removed, and 0
                // is returned.
                if (cacheSize == 0) {//如果缓存未过期，但内容不存在
                    AdLog.d("缓存存在且未过期，但内容不存在，直接删除", id);
                    ad.destroy();
                    cacheMap.remove(id);
                }
            } else {//缓存过期：直接清理
                AdLog.d("缓存存在但已失效，直接删除", id);
                ad.destroy();
                cacheMap.remove(id);
            }
        } else {
            AdLog.d("缓存不存在", id);
        }

        return cacheSize;
    }

}
