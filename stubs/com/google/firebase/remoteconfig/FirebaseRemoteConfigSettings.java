// Stand-in for Firebase Remote Config's settings (firebase-config, not served), with the builder
// member under the shrunk name RemoteConfigHelper calls. With no server nothing is fetched, so the
// fetch interval matters to nothing.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        /** setMinimumFetchIntervalInSeconds */
        public Builder a(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
