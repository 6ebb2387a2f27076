// Stand-in for IAS AVID's ad session registry (shrunk name; bundled in the InMobi SDK, not served): the live sessions.
package e.c.a.a.a.l;

import com.aldevio.avid.library.inmobi.session.internal.InternalAvidAdSession;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class a {
    private final Collection<InternalAvidAdSession> sessions = new CopyOnWriteArrayList<>();

    /** getInternalAvidAdSessions: the live collection, which a session registers in by adding itself. */
    public Collection<InternalAvidAdSession> a() {
        return sessions;
    }
}
