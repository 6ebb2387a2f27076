// Stand-in for Firebase In-App Messaging's UniversalComponent (shrunk name; firebase-inappmessaging, not served): the dependencies component b reads.
package com.google.firebase.inappmessaging.o0.u3.a;

import android.app.Application;

import com.google.firebase.inappmessaging.o0.e3;
import com.google.firebase.inappmessaging.o0.g3;
import com.google.firebase.inappmessaging.o0.j2;
import com.google.firebase.inappmessaging.o0.m2;
import com.google.firebase.inappmessaging.o0.o3;
import com.google.firebase.inappmessaging.o0.p2;
import com.google.firebase.inappmessaging.o0.q3;
import com.google.firebase.inappmessaging.o0.x2;

public interface d_2 {
    Application a();

    e3 b();

    com.google.firebase.inappmessaging.model.m c();

    g3 d();

    j2 e();

    com.google.firebase.j.d_2 f();

    p2 g();

    x2 h();

    q3 i();

    m2 j();

    o3 k();

    io.reactivex.x.a<String> l();

    com.google.firebase.inappmessaging.o0.v3.a m();

    io.reactivex.x.a<String> n();

    io.grpc.e_2 o();

    com.google.firebase.analytics.a.a p();
}
