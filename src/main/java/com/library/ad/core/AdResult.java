package com.library.ad.core;

import java.util.List;

/**
 * Loaded ads of one request, as kept in the cache.
 */
public class AdResult<AdData> {
    private final List<AdData> adList;
    /**
     * The result description of the request that loaded these ads; it renders them.
     */
    BaseAdResult<?> owner;

    public AdResult(List<AdData> adList) {
        this.adList = adList;
    }

    public List<AdData> getAdList() {
        return adList;
    }

    boolean isValid() {
        return true;
    }

    /**
     * Lets the loading request release its SDK objects and drops the ads.
     */
    void destroy() {
        if (owner != null && owner.request != null) {
            owner.request.onDestroy();
        }
        adList.clear();
    }
}
