// Stand-in for Etap/Batmobi (ad SDK, not served here): one native ad's texts, icon and creatives by size, as it was made with.
package com.etap;

import java.util.List;
import java.util.Map;

public class Ad {
    public static final String AD_CREATIVE_SIZE_1200x627 = "1200x627";

    private final String name;
    private final String description;
    private final String icon;
    private final String adCallToAction;
    private final Map<String, List<String>> creatives;

    public Ad(String name, String description, String icon, String adCallToAction, Map<String, List<String>> creatives) {
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.adCallToAction = adCallToAction;
        this.creatives = creatives;
    }

    public List<String> getCreatives(String size) {
        return creatives.get(size);
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }
}
