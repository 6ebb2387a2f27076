package com.library.ad.data.bean;

import java.util.List;

/**
 * Settings of one placement: its strategy model (see StrategyFactory) and its requests.
 */
public class PlaceConfig {
    public String placeId;
    public List<RequestConfig> adList;
    public int model;
    public String adSyId;
    public String testType;
}
