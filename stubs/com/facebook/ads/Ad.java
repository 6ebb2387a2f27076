// Stand-in for Facebook Audience Network (ad SDK, not served here): an ad, as the listeners get it.
package com.facebook.ads;

public interface Ad {
}
