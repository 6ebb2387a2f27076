// Stand-in for Google Analytics v4 (com.google.android.gms.analytics, not served; the service is shut
// down), under the shrunk member names AnalyticsHelper calls. No server: trackers keep their hits.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    /** Every tracker made by b(String), in order. */
    public final List<Tracker> trackers = new CopyOnWriteArrayList<>();
    private boolean autoActivityReports;

    /** Under its real name: as a(Context), it would clash with a(Application) for an Application argument. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** newTracker */
    public Tracker b(String trackingId) {
        Tracker tracker = new Tracker(trackingId);
        trackers.add(tracker);
        return tracker;
    }

    /** enableAutoActivityReports: trackers with auto activity tracking send a screen view per started activity. */
    public synchronized void a(Application application) {
        if (autoActivityReports) return;
        autoActivityReports = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                for (Tracker tracker : trackers) {
                    if (tracker.autoActivityTracking) tracker.sendScreenView(activity.getClass().getCanonicalName());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
