// Stand-in for Etap/Batmobi (ad SDK, not served here): one native ad. No request of the app loads Etap ads, so it
// only declares what BatmobiNativeBaseAdView reads.
package com.etap;

import java.util.List;

public abstract class Ad {
    public static final String AD_CREATIVE_SIZE_1200x627 = "1200x627";

    public abstract List<String> getCreatives(String size);

    public abstract String getIcon();

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getAdCallToAction();
}
