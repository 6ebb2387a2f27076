package com.library.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds the Application and the last attached Activity for the requests and adapters.
 */
public class AdContextHolder {
    /**
     * The app id passed to AdCache.init (AdColony configure).
     */
    public static String appId;
    private static Application application;
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public static void attach(Activity act) {
        activity = new WeakReference<>(act);
        application = act.getApplication();
    }

    static void init(Application app) {
        application = app;
    }

    /**
     * The last attached Activity, or null.
     */
    public static Activity getActivity() {
        return activity.get();
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application.getApplicationContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context getSdkContext() {
        return getContext();
    }
}
