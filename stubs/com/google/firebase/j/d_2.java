// Stand-in for Firebase core (not served): a shrunk type, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase.j;

public class d_2 {
}
