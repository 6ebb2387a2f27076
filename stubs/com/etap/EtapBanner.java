// Stand-in for Etap/Batmobi (ad SDK, not served here): a banner. No request of the app loads Etap ads, so it only
// declares what EtapBannerAdapter calls.
package com.etap;

import android.view.View;

public abstract class EtapBanner {
    public abstract void setAdListener(IAdListener adListener);

    public abstract View getView();
}
