// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served): a shrunk factory, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase.inappmessaging.o0.u3.b;

import javax.inject.Provider;

public final class s0 {
    /** Factory.create: a provider that makes a new d3 from its inputs on each get(). */
    public static Provider<com.google.firebase.inappmessaging.o0.d3> a(Provider<com.google.firebase.g_2> p1, Provider<com.google.android.datatransport.f_2> p2, Provider<com.google.firebase.analytics.a.a> p3, Provider<com.google.firebase.installations.h> p4, Provider<com.google.firebase.inappmessaging.o0.v3.a> p5, Provider<com.google.firebase.inappmessaging.o0.p2> p6) {
        return () -> new com.google.firebase.inappmessaging.o0.d3(p1.get(), p2.get(), p3.get(), p4.get(), p5.get(), p6.get());
    }
}
