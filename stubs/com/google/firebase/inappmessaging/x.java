// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served): a shrunk factory, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase.inappmessaging;

import javax.inject.Provider;

public final class x {
    /** Factory.create: a provider that makes a new s from its inputs on each get(). */
    public static Provider<s> a(Provider<com.google.firebase.inappmessaging.o0.z2> p1, Provider<com.google.firebase.inappmessaging.o0.e3> p2, Provider<com.google.firebase.inappmessaging.o0.o2> p3, Provider<com.google.firebase.installations.h> p4, Provider<com.google.firebase.inappmessaging.o0.q2> p5, Provider<com.google.firebase.inappmessaging.o0.p2> p6) {
        return () -> new s(p1.get(), p2.get(), p3.get(), p4.get(), p5.get(), p6.get());
    }
}
