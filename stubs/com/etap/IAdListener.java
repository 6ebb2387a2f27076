// Stand-in for Etap/Batmobi (ad SDK, not served here): the close event of an ad, a no-op until overridden.
package com.etap;

public interface IAdListener {
    default void onAdClosed() {
    }
}
