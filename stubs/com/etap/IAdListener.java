// Stand-in for Etap/Batmobi (ad SDK, not served here): display events of an ad, each a no-op until overridden.
package com.etap;

public interface IAdListener {
    default void onAdShowed() {
    }

    default void onAdClosed() {
    }
}
