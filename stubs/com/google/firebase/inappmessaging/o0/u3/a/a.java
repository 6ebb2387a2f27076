// Stand-in for Firebase In-App Messaging's AppComponent and its Builder (shrunk names; firebase-inappmessaging, not served), which component b implements.
package com.google.firebase.inappmessaging.o0.u3.a;

import com.google.android.datatransport.f_2;
import com.google.firebase.inappmessaging.o0.i2;
import com.google.firebase.inappmessaging.o0.u3.b.h;
import com.google.firebase.inappmessaging.o0.u3.b.z;
import com.google.firebase.inappmessaging.s;

public interface a {
    s a();

    interface a_2 {
        a_2 a(i2 appModule);

        a_2 a(h schedulerModule);

        a_2 a(z registryModule);

        a_2 a(f_2 transport);

        a_2 a(d_2 dependencies);

        a build();
    }
}
