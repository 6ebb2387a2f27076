// Stand-in for Firebase core (not served): a shrunk value type that keeps its inputs, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase;

public class g_2 {
    /** What its factory was given (modules and the values of its providers), in order. */
    public final Object[] inputs;

    public g_2(Object... inputs) {
        this.inputs = inputs;
    }
}
