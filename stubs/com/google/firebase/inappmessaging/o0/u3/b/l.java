// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served): a shrunk factory, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase.inappmessaging.o0.u3.b;

import javax.inject.Provider;

public final class l {
    /** Factory.create: a provider that makes a new h from its inputs on each get(). */
    public static Provider<com.google.firebase.installations.h> a(h module) {
        return () -> new com.google.firebase.installations.h(module);
    }
}
