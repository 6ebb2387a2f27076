// Stand-in for Firebase Analytics connector (not served): a shrunk type, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase.analytics.a;

public class a {
}
