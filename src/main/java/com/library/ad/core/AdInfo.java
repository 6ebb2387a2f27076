package com.library.ad.core;

/**
 * Describes one ad: where it came from (source, unit), where it goes (placement, type) and, once
 * shown in a layout, its index there.
 */
public class AdInfo {
    private final String adSource;
    private final String unitId;
    private final String placeId;
    private final int adType;
    int layoutIndex;

    public AdInfo(String adSource, String unitId, String placeId, int adType) {
        this.adSource = adSource;
        this.unitId = unitId;
        this.placeId = placeId;
        this.adType = adType;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public int getAdType() {
        return adType;
    }

    public int getLayoutIndex() {
        return layoutIndex;
    }

    @Override
    public String toString() {
        return "AdInfo{" + adSource + ", " + unitId + ", place " + placeId + ", type " + adType + ", index " + layoutIndex + "}";
    }
}
