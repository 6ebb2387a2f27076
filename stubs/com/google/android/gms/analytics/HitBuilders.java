// Stand-in for Google Analytics v4's HitBuilders (not served), under the shrunk member names
// AnalyticsHelper calls: each builder makes the hit's parameter map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put("&t", "event");
        }

        /** setCategory */
        public EventBuilder b(String category) {
            hit.put("&ec", category);
            return this;
        }

        /** setAction */
        public EventBuilder a(String action) {
            hit.put("&ea", action);
            return this;
        }

        /** setLabel */
        public EventBuilder c(String label) {
            hit.put("&el", label);
            return this;
        }

        /** setValue */
        public EventBuilder a(long value) {
            hit.put("&ev", Long.toString(value));
            return this;
        }

        /** build */
        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }

    public static class AppViewBuilder {
        /** build */
        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
