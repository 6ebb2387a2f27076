// Stand-in for Google datatransport (not served): a shrunk type, as the FIAM component o0.u3.a.b uses it.
package com.google.android.datatransport;

public class f_2 {
}
