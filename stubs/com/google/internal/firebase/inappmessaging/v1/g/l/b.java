// Stand-in for FIAM's gRPC service stub (not served): a shrunk value type that keeps its inputs, as the FIAM component o0.u3.a.b uses it.
package com.google.internal.firebase.inappmessaging.v1.g.l;

public class b {
    /** What its factory was given (modules and the values of its providers), in order. */
    public final Object[] inputs;

    public b(Object... inputs) {
        this.inputs = inputs;
    }
}
