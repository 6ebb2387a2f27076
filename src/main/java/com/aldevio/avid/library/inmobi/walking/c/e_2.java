/*
 * Task that builds a string from the JSON and f off the UI thread. It then hands that string with
 * f to each session from the callback whose c() id is in the task's id set. Sessions outside the
 * set are skipped.
 */
package com.aldevio.avid.library.inmobi.walking.c;

import com.aldevio.avid.library.inmobi.session.internal.InternalAvidAdSession;

import java.util.HashSet;

import org.json.JSONObject;

public class e_2 extends com.aldevio.avid.library.inmobi.walking.c.a {

    public e_2(b.b_2 dataSource, e.c.a.a.a.l.a sessionCallback, HashSet<String> sessionIds, JSONObject json, double weight) {
        super(dataSource, sessionCallback, sessionIds, json, weight);
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread, so session updates happen there.
        for (InternalAvidAdSession session : c.a()) {
            if (d.contains(session.c())) {
                session.a(result, f);
            }
        }

        // Called last, so the listener is notified only after the sessions are updated.
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(Object... params) {
        return e.c.a.a.a.n.a.f(e.c.a.a.a.n.b.a(e_4, f).toString());
    }
}
