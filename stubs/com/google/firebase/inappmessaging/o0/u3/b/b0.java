// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served): a shrunk factory, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase.inappmessaging.o0.u3.b;

import javax.inject.Provider;

public final class b0 {
    /** Factory.create: a provider that makes a new b from its inputs on each get(). */
    public static Provider<com.google.internal.firebase.inappmessaging.v1.g.l.b> a(z module, Provider<io.grpc.e_2> p1, Provider<io.grpc.i0> p2) {
        return () -> new com.google.internal.firebase.inappmessaging.v1.g.l.b(module, p1.get(), p2.get());
    }
}
