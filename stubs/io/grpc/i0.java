// Stand-in for gRPC under its shrunk name in the FIAM build (not served under this name): a shrunk value type that keeps its inputs, as the FIAM component o0.u3.a.b uses it.
package io.grpc;

public class i0 {
    /** What its factory was given (modules and the values of its providers), in order. */
    public final Object[] inputs;

    public i0(Object... inputs) {
        this.inputs = inputs;
    }
}
