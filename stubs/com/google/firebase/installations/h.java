// Stand-in for Firebase Installations (not served): a shrunk value type that keeps its inputs, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase.installations;

public class h {
    /** What its factory was given (modules and the values of its providers), in order. */
    public final Object[] inputs;

    public h(Object... inputs) {
        this.inputs = inputs;
    }
}
