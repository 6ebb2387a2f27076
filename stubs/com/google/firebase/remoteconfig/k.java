// Stand-in for Firebase Remote Config (FirebaseRemoteConfig, firebase-config, not served), under the
// shrunk name and members the app calls. There is no server: the values are the xml defaults, and
// fetch-and-activate succeeds with nothing new.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class k {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static k instance;
    private final Context context;
    private final Map<String, String> values = new ConcurrentHashMap<>();

    private k(Context context) {
        this.context = context;
    }

    public static synchronized k getInstance() {
        if (instance == null) instance = new k(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    /** setConfigSettingsAsync: nothing is fetched, so the settings change nothing. */
    public void b(FirebaseRemoteConfigSettings settings) {
    }

    /** setDefaultsAsync: reads {@code <defaultsMap><entry><key/><value/></entry>} from the xml resource. */
    public void a(int xmlRes) {
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            String key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) key = parser.nextText();
                else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) value = parser.nextText();
                else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName()) && key != null) {
                    values.put(key, value == null ? "" : value);
                    key = value = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read remote config defaults " + xmlRes, e);
        }
    }

    /** fetchAndActivate: no server, so nothing new is activated; the task succeeds on the main looper with false. */
    public Task<Boolean> c() {
        final Task<Boolean> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(() -> task.setResult(false));
        return task;
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
