// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served): a shrunk factory, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase.inappmessaging.o0;

import javax.inject.Provider;

public final class r2 {
    /** Factory.create: a provider that makes a new q2 from its inputs on each get(). */
    public static Provider<q2> a(Provider<x2> p1, Provider<com.google.firebase.inappmessaging.o0.v3.a> p2, Provider<q3> p3, Provider<o3> p4, Provider<m2> p5, Provider<com.google.firebase.inappmessaging.model.m> p6, Provider<d3> p7, Provider<o2> p8) {
        return () -> new q2(p1.get(), p2.get(), p3.get(), p4.get(), p5.get(), p6.get(), p7.get(), p8.get());
    }
}
