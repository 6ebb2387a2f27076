// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served): a shrunk value type that keeps its inputs, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase.inappmessaging.o0;

public class t3 {
    /** What its factory was given (modules and the values of its providers), in order. */
    public final Object[] inputs;

    public t3(Object... inputs) {
        this.inputs = inputs;
    }
}
