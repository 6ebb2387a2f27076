// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served): a shrunk factory, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase.inappmessaging.o0.u3.b;

import javax.inject.Provider;

public final class a0 {
    /** Factory.create: a provider that makes a new i0 from its inputs on each get(). */
    public static Provider<io.grpc.i0> a(z module) {
        return () -> new io.grpc.i0(module);
    }
}
