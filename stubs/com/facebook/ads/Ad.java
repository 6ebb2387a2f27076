// Stand-in for Facebook Audience Network (ad SDK, not served here): an ad for one placement.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
