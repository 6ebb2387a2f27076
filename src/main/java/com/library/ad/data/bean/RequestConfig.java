package com.library.ad.data.bean;

/**
 * Settings of one request in a placement. Times are in ms; cacheTime and cacheShowTime not
 * positive mean no limit.
 */
public class RequestConfig implements Comparable<RequestConfig> {
    public String source;
    public String unitId;
    public int adType;
    /**
     * A lower value runs first.
     */
    public int priority;
    public long timeout;
    public long cacheTime;
    public int cacheShowTime;

    public int getAdType() {
        return adType;
    }

    @Override
    public int compareTo(RequestConfig other) {
        return Integer.compare(priority, other.priority);
    }

    @Override
    public String toString() {
        return source + "/" + adType + "/" + unitId + " p" + priority;
    }
}
