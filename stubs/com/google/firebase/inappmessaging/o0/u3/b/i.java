// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served): a shrunk factory, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase.inappmessaging.o0.u3.b;

import javax.inject.Provider;

public final class i {
    /** Factory.create: a provider that makes a new k2 from its inputs on each get(). */
    public static Provider<com.google.firebase.inappmessaging.o0.k2> a(h module, Provider<com.google.firebase.inappmessaging.o0.v2> p1, Provider<android.app.Application> p2, Provider<com.google.firebase.inappmessaging.o0.g3> p3) {
        return () -> new com.google.firebase.inappmessaging.o0.k2(module, p1.get(), p2.get(), p3.get());
    }
}
