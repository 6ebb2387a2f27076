// Stand-in for MoPub (ad SDK, not served here): told when SDK initialisation has finished.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
