/*
 * Builds the component from its builder with an app module, two other modules, a reflective
 * dependencies proxy and an f_2 instance. It checks that repeated calls to a() return the same
 * object and that the given app module is wired into it. It also checks that build() refuses when
 * the f_2 instance is left out.
 */
package com.google.firebase.inappmessaging.o0.u3.a;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.google.android.datatransport.f_2;
import com.google.firebase.inappmessaging.o0.i2;
import com.google.firebase.inappmessaging.o0.u3.b.h;
import com.google.firebase.inappmessaging.o0.u3.b.z;
import com.google.firebase.inappmessaging.o0.z2;
import com.google.firebase.inappmessaging.s;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/** The shrunk FIAM component b builds from its builder and hands out its graph. */
@RunWith(RobolectricTestRunner.class)
public class ComponentTest {

    @Test
    public void componentBuildsFromItsBuilderAndHandsOutWhatItProvides() {
        Application app = RuntimeEnvironment.getApplication();
        // the dependencies component: the Application, and a fresh value of each other type asked for
        d_2 dependencies = (d_2) Proxy.newProxyInstance(d_2.class.getClassLoader(), new Class<?>[]{d_2.class},
                (proxy, method, args) -> method.getReturnType() == Application.class
                        ? app : method.getReturnType().getConstructor().newInstance());
        i2 appModule = new i2();
        // Each builder call takes one module or dependency, and missing pieces are only detected
        // in build().
        a component = b.b().a(appModule).a(new h()).a(new z()).a(dependencies).a(new f_2()).build();

        s messaging = component.a();
        assertSame("one instance per component", messaging, component.a());
        // Reaches the module through the public inputs arrays, slot 0 and then slot 13, so this
        // path depends on the graph's input order.
        assertSame("the app module given to the builder", appModule, ((z2) messaging.inputs[0]).inputs[13]);
        assertThrows("no transport set", IllegalStateException.class,
                () -> b.b().a(appModule).a(new h()).a(new z()).a(dependencies).build());
    }
}
