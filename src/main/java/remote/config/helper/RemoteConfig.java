package remote.config.helper;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.k;

/**
 * Reads flags from Firebase Remote Config. A key with no value there keeps the caller's default.
 */
public class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean def) {
        k config = k.getInstance();
        if (TextUtils.isEmpty(config.getString(key))) {
            return def;
        }
        return config.getBoolean(key);
    }
}
