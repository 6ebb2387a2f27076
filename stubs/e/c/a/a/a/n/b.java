// Stand-in for IAS AVID's JSON helper (shrunk name; bundled in the InMobi SDK, not served).
package e.c.a.a.a.n;

import org.json.JSONException;
import org.json.JSONObject;

public class b {
    /** The state payload: the view tree with the time it was taken. */
    public static JSONObject a(JSONObject state, double timestamp) {
        try {
            return new JSONObject().put("timestamp", timestamp).put("state", state);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Whether two view trees are the same (null only equals null). */
    public static boolean f(JSONObject first, JSONObject second) {
        return first == null ? second == null : second != null && first.toString().equals(second.toString());
    }
}
