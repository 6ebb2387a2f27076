// Stand-in for Google Analytics v4's Tracker (not served), under the shrunk member names AnalyticsHelper
// calls: each sent hit is kept in sentHits and logged; no server.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker {
    /** The hits sent, in order, each with the tracker's fields (&tid, &cd) added. */
    public final List<Map<String, String>> sentHits = new CopyOnWriteArrayList<>();
    private final Map<String, String> fields = new HashMap<>();
    boolean autoActivityTracking;

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    /** enableExceptionReporting: this stand-in sends no crash hits. */
    public void a(boolean enabled) {
    }

    /** enableAutoActivityTracking (screen views come from GoogleAnalytics' auto activity reports) */
    public void b(boolean enabled) {
        autoActivityTracking = enabled;
    }

    /** setScreenName */
    public synchronized void f(String screenName) {
        fields.put("&cd", screenName);
    }

    /** send */
    public synchronized void a(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(fields);
        sent.putAll(hit);
        sentHits.add(sent);
        Log.d("GAv4", "Hit: " + sent);
    }

    void sendScreenView(String screenName) {
        Map<String, String> hit = new HitBuilders.AppViewBuilder().a();
        hit.put("&cd", screenName);
        a(hit);
    }
}
