/*
 * A cached ad list whose validity is limited by an absolute expiry time and a display cap. A
 * non-positive value disables the matching limit.
 */
package com.library.ad.core;

import com.library.ad.prefs.AdLog;

import java.util.List;

/**
 * 时效性缓存广告列表
 *
 */
public class ValidityAdList<AdData> extends AdResult<AdData> {
    /**
     * 已显示次数
     */
    private int displayCount = 0;
    /**
     * 广告有效期
     */
    private final long expireTime;
    /**
     * 允许显示次数
     */
    private final int maxDisplayCount;

    ValidityAdList(List<AdData> list, long expireTime, int maxDisplayCount) {
        super(list);
        this.expireTime = expireTime;
        this.maxDisplayCount = maxDisplayCount;
    }

    @Override
    boolean isValid() {
        // Compared with System.currentTimeMillis, so expireTime is an epoch-millisecond deadline;
        // 0 means the list never expires.
        boolean timeValid = expireTime > System.currentTimeMillis() || expireTime <= 0;
        // With maxDisplayCount 3, the list is valid after 0 to 2 displays and invalid after the
        // third.
        boolean showValid = (displayCount < maxDisplayCount) || maxDisplayCount <= 0;
        AdLog.d("是否有效:", timeValid && showValid ? "是" : "否",
                " ( 时间有效：", timeValid ? "是" : "否", " 展示有效：", showValid ? "是" : "否", ")", this);
        return timeValid && showValid;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    /**
     * Synchronized so that concurrent display recordings don't lose increments.
     */
    public synchronized void recordDisplay() {
        displayCount++;
        AdLog.d("展示次数+1", displayCount, this);
    }
}
