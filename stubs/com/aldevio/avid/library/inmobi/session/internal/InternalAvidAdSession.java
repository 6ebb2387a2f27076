// Stand-in for IAS AVID's InternalAvidAdSession (bundled in the InMobi SDK, not served): a session id and the view states published to it.
package com.aldevio.avid.library.inmobi.session.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InternalAvidAdSession {
    private final String avidAdSessionId;
    /** The bridge commands published to this session, in order. */
    public final List<String> publishedStates = new CopyOnWriteArrayList<>();

    public InternalAvidAdSession(String avidAdSessionId) {
        this.avidAdSessionId = avidAdSessionId;
    }

    /** getAvidAdSessionId */
    public String c() {
        return avidAdSessionId;
    }

    /** Publishes the native view state. */
    public void a(String state, double timestamp) {
        publishedStates.add(state);
    }

    /** Publishes a changed native view state (same bridge path as a). */
    public void b(String state, double timestamp) {
        a(state, timestamp);
    }
}
