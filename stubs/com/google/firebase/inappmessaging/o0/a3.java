// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served): a shrunk factory, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase.inappmessaging.o0;

import javax.inject.Provider;

public final class a3 {
    /** Factory.create: a provider that makes a new z2 from its inputs on each get(). */
    public static Provider<z2> a(Provider<io.reactivex.x.a<String>> p1, Provider<io.reactivex.x.a<String>> p2, Provider<m2> p3, Provider<com.google.firebase.inappmessaging.o0.v3.a> p4, Provider<k2> p5, Provider<j2> p6, Provider<q3> p7, Provider<x2> p8, Provider<o3> p9, Provider<com.google.firebase.inappmessaging.model.m> p10, Provider<t3> p11, Provider<com.google.firebase.installations.h> p12, Provider<o2> p13, Provider<i2> p14) {
        return () -> new z2(p1.get(), p2.get(), p3.get(), p4.get(), p5.get(), p6.get(), p7.get(), p8.get(), p9.get(), p10.get(), p11.get(), p12.get(), p13.get(), p14.get());
    }
}
