// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served): a shrunk factory, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase.inappmessaging.o0.u3.b;

import javax.inject.Provider;

public final class j {
    /** Factory.create: a provider that makes a new o2 from its inputs on each get(). */
    public static Provider<com.google.firebase.inappmessaging.o0.o2> a(h module, Provider<com.google.firebase.inappmessaging.o0.s3> p1, Provider<com.google.firebase.j.d_2> p2) {
        return () -> new com.google.firebase.inappmessaging.o0.o2(module, p1.get(), p2.get());
    }
}
