// Stand-in for MoPub (ad SDK, not served here): SDK initialisation; with no ad server there is nothing to set up,
// and the app passes no listener.
package com.mopub.common;

import android.content.Context;

public class MoPub {
    private MoPub() {
    }

    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration, SdkInitializationListener listener) {
    }
}
