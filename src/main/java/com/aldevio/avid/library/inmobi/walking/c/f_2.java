/*
 * Like e_2, but returns null without building anything when n.b.f returns true for this task's
 * JSON and the stored JSON. Otherwise it stores this JSON and hands the built string to the
 * matching sessions through b(...).
 */
package com.aldevio.avid.library.inmobi.walking.c;

import android.text.TextUtils;

import com.aldevio.avid.library.inmobi.session.internal.InternalAvidAdSession;

import java.util.HashSet;

import org.json.JSONObject;

public class f_2 extends com.aldevio.avid.library.inmobi.walking.c.a {

    public f_2(b.b_2 dataSource, e.c.a.a.a.l.a sessionCallback, HashSet<String> sessionIds, JSONObject json, double weight) {
        super(dataSource, sessionCallback, sessionIds, json, weight);
    }

    private void b(String data) {
        for (InternalAvidAdSession session : c.a()) {
            if (d.contains(session.c())) {
                session.b(data, f);
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Both a null from the skip path and an empty string deliver nothing to sessions; the
        // listener still runs.
        if (!TextUtils.isEmpty(result)) {
            b(result);
        }

        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(Object... params) {
        if (e.c.a.a.a.n.b.f(e_4, b_3.a())) {
            return null;
        }

        // The JSON is stored before the result is built, so the next task's check compares against
        // this one.
        b_3.a(e_4);
        return e.c.a.a.a.n.a.f(e.c.a.a.a.n.b.a(e_4, f).toString());
    }
}
