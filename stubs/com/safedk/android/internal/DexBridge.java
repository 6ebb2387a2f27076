// Stand-in for SafeDK's DexBridge (SafeDK build-time instrumentation, not served): only logs the hook.
package com.safedk.android.internal;

import android.content.Context;

import com.safedk.android.utils.Logger;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
        Logger.d("SafeDK: appClassOnCreateBefore " + context.getPackageName());
    }
}
