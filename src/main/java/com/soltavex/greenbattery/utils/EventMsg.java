package com.soltavex.greenbattery.utils;

/**
 * Event identifiers only; no payload is attached to them.
 */
public enum EventMsg {
    TOP_LAYER_REMOVED,
    SHOW_MODE_ENTRANCE_ANIM,
    IGNORE_LIST_REFRESH, //忽略列表更新
    DEEP_SAVE_DATA_SET, //数据集更新
    CHECK_CHANGED, //选中的更改
    EXIT_INTERSTITIAL_AD_CLICKED, //退出插页广告被点击
    OPTIMIZE_INTERSTITIAL_AD_SHOWED, //优化后的插页广告显示
    EXIT_INTERSTITIAL_AD_SHOW, //退出插页广告显示
    LOCK_SCREEN_AD_CLICKED //点击锁屏广告
}
