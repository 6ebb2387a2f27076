// Stand-in for RxJava 2 under its shrunk name in the FIAM build (not served under this name): a shrunk type, as the FIAM component o0.u3.a.b uses it.
package io.reactivex.x;

public class a<T> {
}
