// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served): a shrunk factory, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase.inappmessaging.o0;

import javax.inject.Provider;

public final class w2 {
    /** Factory.create: a provider that makes a new v2 from its inputs on each get(). */
    public static Provider<v2> a(Provider<com.google.internal.firebase.inappmessaging.v1.g.l.b> p1) {
        return () -> new v2(p1.get());
    }
}
