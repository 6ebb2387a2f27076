// Stand-in for Etap/Batmobi (ad SDK, not served here): an ad's settings, holding the listener it reports to.
package com.etap;

public class EtapBuild {
    public IAdListener mAdListener;
}
