// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served): a shrunk type, as the FIAM component o0.u3.a.b uses it.
package com.google.firebase.inappmessaging.o0;

public class o3 {
}
