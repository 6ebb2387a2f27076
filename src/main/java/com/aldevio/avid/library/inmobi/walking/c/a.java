/*
 * Abstract base for walking tasks. Each one carries a session callback, a set of session ids, a
 * JSON payload and a double, all fixed at construction.
 */
package com.aldevio.avid.library.inmobi.walking.c;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class a extends b {

    protected final e.c.a.a.a.l.a c;
    protected final HashSet<String> d;
    protected final JSONObject e_4;
    protected final double f;

    public a(b.b_2 dataSource, e.c.a.a.a.l.a sessionCallback, HashSet<String> sessionIds, JSONObject json, double weight) {
        super(dataSource);
        this.c = sessionCallback;
        // Copies the ids, so later changes to the caller's set do not change which sessions this
        // task targets.
        this.d = new HashSet<>(sessionIds);
        this.e_4 = json;
        this.f = weight;
    }
}
