package com.library.ad.core;

import com.library.ad.AdCache;
import com.library.ad.data.bean.PlaceConfig;

import java.lang.reflect.Field;
import java.util.Map;

/** Test access to the ad library's static state, which lives on between tests in one JVM. */
public final class Ads {
    private Ads() {
    }

    /** Empties the cache of the app's placements "1".."8" and the tests' own "t". */
    public static void clearCache() {
        for (String id : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "t"}) {
            CacheManager.getInstance().removeCache(id);
        }
    }

    /** The first ad cached for a placement (an SDK object or a family Pair), or null. */
    public static Object cached(String placeId) {
        AdResult<?> result = CacheManager.getInstance().getAd(placeId);
        return result == null ? null : result.getAdList().get(0);
    }

    /** The placement's settings as AdCache.init read them from the xml defaults. */
    @SuppressWarnings("unchecked")
    public static PlaceConfig config(String placeId) throws ReflectiveOperationException {
        Field field = AdCache.class.getDeclaredField("placeConfigs");
        field.setAccessible(true);
        return ((Map<String, PlaceConfig>) field.get(null)).get(placeId);
    }
}
