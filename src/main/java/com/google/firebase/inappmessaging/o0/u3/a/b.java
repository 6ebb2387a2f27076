/*
 * Builds the in-app messaging object graph and hands out its top-level s instance. The nested
 * builder b_2 collects five inputs: an i2 app module, an h scheduler module, a z registry module,
 * the d_2 dependencies object and a datatransport f_2 transport. build() passes them to the
 * private constructor, whose a(...) assigns every Provider field in dependency order. It adapts
 * the d_2 accessors through small nested Provider classes and combines them through module
 * factories into g, h, k_2, w, C and D, all ending at E. Several providers, such as d, s, u and B,
 * go to more than one factory, so those consumers share one Provider object.
 */
package com.google.firebase.inappmessaging.o0.u3.a;

import android.app.Application;

import com.google.firebase.inappmessaging.o0.a3;
import com.google.firebase.inappmessaging.o0.d3;
import com.google.firebase.inappmessaging.o0.e3;
import com.google.firebase.inappmessaging.o0.g3;
import com.google.firebase.inappmessaging.o0.i2;
import com.google.firebase.inappmessaging.o0.j2;
import com.google.firebase.inappmessaging.o0.k2;
import com.google.firebase.inappmessaging.o0.m2;
import com.google.firebase.inappmessaging.o0.o2;
import com.google.firebase.inappmessaging.o0.o3;
import com.google.firebase.inappmessaging.o0.p2;
import com.google.firebase.inappmessaging.o0.q2;
import com.google.firebase.inappmessaging.o0.q3;
import com.google.firebase.inappmessaging.o0.r2;
import com.google.firebase.inappmessaging.o0.s3;
import com.google.firebase.inappmessaging.o0.t3;
import com.google.firebase.inappmessaging.o0.u3.b.a0;
import com.google.firebase.inappmessaging.o0.u3.b.b0;
import com.google.firebase.inappmessaging.o0.u3.b.s0;
import com.google.firebase.inappmessaging.o0.u3.b.z;
import com.google.firebase.inappmessaging.o0.v2;
import com.google.firebase.inappmessaging.o0.w2;
import com.google.firebase.inappmessaging.o0.x2;
import com.google.firebase.inappmessaging.o0.z2;
import com.google.firebase.inappmessaging.s;
import com.google.firebase.inappmessaging.x;

import io.grpc.i0;

import javax.inject.Provider;

/**
 * Generated component that wires the in-app messaging object graph from its modules and dependencies.
 */
public final class b implements a {

    /**
     * Every Provider field here is assigned exactly once, inside a(...) during construction, and
     * nothing in this class reassigns it later. B comes from the j adapter and reaches both C and
     * E.
     */
    private Provider<p2> B;
    /**
     * x_2 reaches only the final E factory, as its second argument.
     */
    private Provider<e3> x_2;

    private Provider<d3> C;

    private Provider<q2> D;

    private Provider<s> E;

    private Provider<com.google.firebase.analytics.a.a> A;

    /**
     * c_3 is passed to both the w and D factories, so those two consumers hold the same adapter.
     */
    private Provider<m2> c_3;

    private Provider<io.grpc.e_2> e;

    private Provider<i0> f;

    private Provider<com.google.internal.firebase.inappmessaging.v1.g.l.b> g;

    private Provider<v2> h;

    private Provider<Application> i_2;

    private Provider<g3> j_2;

    private Provider<k2> k_2;

    private Provider<j2> l_2;

    private Provider<q3> m_2;

    private Provider<x2> n_2;

    private Provider<o3> o;

    private Provider<com.google.firebase.inappmessaging.model.m> p;

    private Provider<s3> q;

    private Provider<t3> r;

    private Provider<com.google.firebase.installations.h> s;

    private Provider<com.google.firebase.j.d_2> t;

    private Provider<o2> u;

    private Provider<i2> v;

    private Provider<z2> w;

    /**
     * a_4 and b have the same type and are told apart only by their position in the a3.a call: a_4
     * is first (fed by e_2 through l()) and b is second (fed by o through n()). Swapping them
     * still compiles but mixes up the two streams.
     */
    private Provider<io.reactivex.x.a<String>> a_4;

    private Provider<io.reactivex.x.a<String>> b;

    /**
     * d is shared by three factories, w, C and D, so all three get values from the same m()
     * accessor.
     */
    private Provider<com.google.firebase.inappmessaging.o0.v3.a> d;

    private Provider<com.google.firebase.g_2> y;

    private Provider<com.google.android.datatransport.f_2> z;

    private static final class b_2 implements a.a_2 {
        /**
         * Each field holds the input set by its matching setter until build(); a field never set
         * is still null when build() runs.
         */
        private i2 a;
        private z c;
        private com.google.firebase.inappmessaging.o0.u3.a.d_2 d;
        private com.google.android.datatransport.f_2 e;
        private com.google.firebase.inappmessaging.o0.u3.b.h b;

        /**
         * Each interface overload delegates to the typed a_5…a_9 setter and returns this, so calls
         * can be chained in any order.
         */
        @Override
        public a.a_2 a(i2 appModule) {
            a_5(appModule);
            return this;
        }

        @Override
        public a build() {
            // build() passes each of the five fields with its class to the internal d_2.a before
            // constructing, so all five setters must have been called first.
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(this.a, i2.class);
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(this.b,
                    com.google.firebase.inappmessaging.o0.u3.b.h.class);
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(this.c, z.class);
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(this.d,
                    com.google.firebase.inappmessaging.o0.u3.a.d_2.class);
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(this.e,
                    com.google.android.datatransport.f_2.class);
            // The argument order (scheduler, registry, dependencies, app, transport) follows the
            // constructor's parameter list, not the order of the builder's fields.
            return new b(this.b, this.c, this.d, this.a, this.e);
        }

        @Override
        public a.a_2 a(com.google.firebase.inappmessaging.o0.u3.b.h schedulerModule) {
            a_6(schedulerModule);
            return this;
        }

        @Override
        public a.a_2 a(z registryModule) {
            a_7(registryModule);
            return this;
        }

        @Override
        public a.a_2 a(com.google.android.datatransport.f_2 transport) {
            a_9(transport);
            return this;
        }

        @Override
        public a.a_2 a(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependencies) {
            a_8(inAppMessagingDependencies);
            return this;
        }

        /**
         * Each setter passes its argument through d_2.a before storing it. Calling the same setter
         * again replaces the earlier value.
         */
        public b_2 a_5(i2 appModule) {
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(appModule);
            this.a = appModule;
            return this;
        }

        public b_2 a_6(com.google.firebase.inappmessaging.o0.u3.b.h schedulerModule) {
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(schedulerModule);
            this.b = schedulerModule;
            return this;
        }

        public b_2 a_7(z registryModule) {
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(registryModule);
            this.c = registryModule;
            return this;
        }

        public b_2 a_8(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependencies) {
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(inAppMessagingDependencies);
            this.d = inAppMessagingDependencies;
            return this;
        }

        public b_2 a_9(com.google.android.datatransport.f_2 transport) {
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(transport);
            this.e = transport;
            return this;
        }
    }

    /**
     * b() is the only way to get a builder from outside, because the constructor is private and
     * b_2 is a private nested class.
     */
    public static a.a_2 b() {
        return new b_2();
    }

    private b(com.google.firebase.inappmessaging.o0.u3.b.h schedulerModuleVar, z registryModuleVar,
            com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar, i2 appModule,
            com.google.android.datatransport.f_2 transport) {
        // The constructor does no work itself; all wiring happens in a(...), called once here.
        a(schedulerModuleVar, registryModuleVar, inAppMessagingDependenciesVar, appModule, transport);
    }

    /**
     * Order matters here: each factory call reads provider fields at the moment it runs. Moving a
     * line above the assignment of a field it uses would pass null into that factory.
     */
    private void a(com.google.firebase.inappmessaging.o0.u3.b.h schedulerModuleVar, z registryModuleVar,
            com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar, i2 appModule,
            com.google.android.datatransport.f_2 transport) {
        // These adapters wrap the dependencies object and call one of its accessors on each get();
        // no module is involved.
        this.a_4 = new e_2(inAppMessagingDependenciesVar);
        this.b = new o(inAppMessagingDependenciesVar);
        this.c_3 = new h(inAppMessagingDependenciesVar);
        this.d = new i(inAppMessagingDependenciesVar);
        this.e = new l(inAppMessagingDependenciesVar);
        // f comes from the registry module alone, and g combines that module with e (l adapter,
        // o() accessor) and f. So e and f must already be set at this point.
        this.f = a0.a(registryModuleVar);
        this.g = com.google.firebase.inappmessaging.dagger.internal.a.b(b0.a(registryModuleVar, this.e, this.f));
        // h depends only on g, so the chain runs from the registry module and o() to g, then h,
        // then k_2.
        this.h = com.google.firebase.inappmessaging.dagger.internal.a.b(w2.a(this.g));
        this.i_2 = new g_2(inAppMessagingDependenciesVar);
        this.j_2 = new n(inAppMessagingDependenciesVar);
        // k_2 joins the scheduler module with h and two adapters: i_2 (the Application from
        // accessor a()) and j_2 (accessor d()).
        this.k_2 = com.google.firebase.inappmessaging.dagger.internal.a.b(
                com.google.firebase.inappmessaging.o0.u3.b.i.a(schedulerModuleVar, this.h, this.i_2, this.j_2));
        this.l_2 = new d_2(inAppMessagingDependenciesVar);
        this.m_2 = new r(inAppMessagingDependenciesVar);
        this.n_2 = new m(inAppMessagingDependenciesVar);
        this.o = new q(inAppMessagingDependenciesVar);
        this.p = new f_2(inAppMessagingDependenciesVar);
        // q is built from the scheduler module alone and feeds two later providers, r just below
        // and u further down.
        this.q = com.google.firebase.inappmessaging.o0.u3.b.m.a(schedulerModuleVar);
        this.r = com.google.firebase.inappmessaging.o0.u3.b.n.a(schedulerModuleVar, this.q);
        this.s = com.google.firebase.inappmessaging.o0.u3.b.l.a(schedulerModuleVar);
        this.t = new k(inAppMessagingDependenciesVar);
        // u combines q with t (k adapter, f() accessor). It is reused by the w, D and E factories.
        this.u = com.google.firebase.inappmessaging.o0.u3.b.j.a(schedulerModuleVar, this.q, this.t);
        // v wraps the app module instance the builder received, so the w factory can take it as a
        // Provider.
        this.v = com.google.firebase.inappmessaging.dagger.internal.c.a(appModule);
        // w takes 14 providers purely by position, from a_4 through v. Adding or reordering an
        // argument must match a3.a's parameter order exactly, because several neighbouring
        // arguments share a type.
        this.w = com.google.firebase.inappmessaging.dagger.internal.a.b(a3.a(this.a_4, this.b, this.c_3, this.d,
                this.k_2, this.l_2, this.m_2, this.n_2, this.o, this.p, this.r, this.s, this.u, this.v));
        this.x_2 = new p(inAppMessagingDependenciesVar);
        this.y = com.google.firebase.inappmessaging.o0.u3.b.k.a(schedulerModuleVar);
        // z wraps the transport instance from the builder, and C is its only consumer.
        this.z = com.google.firebase.inappmessaging.dagger.internal.c.a(transport);
        this.A = new c(inAppMessagingDependenciesVar);
        this.B = new j(inAppMessagingDependenciesVar);
        // C takes y from the scheduler module, z, A (c adapter, p() accessor), s, d and B. It is
        // then passed into D, so it must be assigned before the next line.
        this.C = com.google.firebase.inappmessaging.dagger.internal.a.b(
                s0.a(this.y, this.z, this.A, this.s, this.d, this.B));
        // Unlike w, C and E, D is not wrapped by the internal a.b. It combines six adapters with C
        // and u, and its only consumer is E.
        this.D = r2.a(this.n_2, this.d, this.m_2, this.o, this.c_3, this.p, this.C, this.u);
        // E is the end of the chain. It takes w, x_2, u, s, D and B; u, s and B also reach it
        // indirectly through w, C or D.
        this.E = com.google.firebase.inappmessaging.dagger.internal.a.b(
                x.a(this.w, this.x_2, this.u, this.s, this.D, this.B));
    }

    @Override
    public s a() {
        // Each call goes through E, so whatever E does with repeated get() calls decides whether
        // callers receive the same s.
        return this.E.get();
    }

    // Each provider below hands out one instance taken from the component dependencies.
    private static class f_2 implements Provider<com.google.firebase.inappmessaging.model.m> {
        /**
         * The dependencies object this adapter reads on each get(); it is set once in the
         * constructor and never replaced.
         */
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        f_2(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public com.google.firebase.inappmessaging.model.m get() {
            // The c() accessor is called again on every get(), since this class keeps no copy of
            // the result. The value reaches the w and D factories through field p.
            com.google.firebase.inappmessaging.model.m instance = this.a.c();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(instance,
                    "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class d_2 implements Provider<j2> {
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        d_2(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public j2 get() {
            // The value from e() reaches only the w factory, through l_2.
            j2 instance = this.a.e();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(instance,
                    "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class q implements Provider<o3> {
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        q(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public o3 get() {
            // The value from k() reaches both w and D through field o.
            o3 instance = this.a.k();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(instance,
                    "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class r implements Provider<q3> {
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        r(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public q3 get() {
            // The value from i() is shared by w and D through m_2.
            q3 instance = this.a.i();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(instance,
                    "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class m implements Provider<x2> {
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        m(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public x2 get() {
            // The value from h() reaches w and D through n_2; in D's factory it is the first
            // argument.
            x2 instance = this.a.h();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(instance,
                    "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class j implements Provider<p2> {
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        j(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public p2 get() {
            // The value from g() reaches C and E through B, so both see the same accessor.
            p2 instance = this.a.g();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(instance,
                    "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class k implements Provider<com.google.firebase.j.d_2> {
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        k(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public com.google.firebase.j.d_2 get() {
            // The value from f() is not used directly by any top-level factory; it feeds u
            // together with q.
            com.google.firebase.j.d_2 instance = this.a.f();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(instance,
                    "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class n implements Provider<g3> {
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        n(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public g3 get() {
            // The value from d() reaches only k_2, through j_2.
            g3 instance = this.a.d();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(instance,
                    "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class g_2 implements Provider<Application> {
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        g_2(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public Application get() {
            // The Application from a() reaches only k_2, through i_2, alongside the scheduler
            // module and h.
            Application application = this.a.a();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(application,
                    "Cannot return null from a non-@Nullable component method");
            return application;
        }
    }

    private static class h implements Provider<m2> {
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        h(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public m2 get() {
            // The value from j() reaches w and D through c_3.
            m2 instance = this.a.j();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(instance,
                    "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class o implements Provider<io.reactivex.x.a<String>> {
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        o(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public io.reactivex.x.a<String> get() {
            // This adapter reads n() and backs field b. e_2 below has the same type but reads l(),
            // so the two must not be swapped.
            io.reactivex.x.a<String> instance = this.a.n();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(instance,
                    "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class e_2 implements Provider<io.reactivex.x.a<String>> {
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        e_2(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public io.reactivex.x.a<String> get() {
            // The value from l() backs a_4, which is the first argument of the w factory.
            io.reactivex.x.a<String> instance = this.a.l();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(instance,
                    "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class l implements Provider<io.grpc.e_2> {
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        l(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public io.grpc.e_2 get() {
            // The value from o() reaches the graph only through g, the registry-module provider
            // built from e and f.
            io.grpc.e_2 instance = this.a.o();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(instance,
                    "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class c implements Provider<com.google.firebase.analytics.a.a> {
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        c(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public com.google.firebase.analytics.a.a get() {
            // The value from p() backs A, which only C consumes.
            com.google.firebase.analytics.a.a instance = this.a.p();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(instance,
                    "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class p implements Provider<e3> {
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        p(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public e3 get() {
            // The value from b() backs x_2 and goes straight into the final E factory, without
            // passing through w, C or D.
            e3 instance = this.a.b();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(instance,
                    "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }

    private static class i implements Provider<com.google.firebase.inappmessaging.o0.v3.a> {
        private final com.google.firebase.inappmessaging.o0.u3.a.d_2 a;

        i(com.google.firebase.inappmessaging.o0.u3.a.d_2 inAppMessagingDependenciesVar) {
            this.a = inAppMessagingDependenciesVar;
        }

        @Override
        public com.google.firebase.inappmessaging.o0.v3.a get() {
            // The value from m() backs d, which is the most shared adapter, passed to w, C and D.
            com.google.firebase.inappmessaging.o0.v3.a instance = this.a.m();
            com.google.firebase.inappmessaging.dagger.internal.d_2.a(instance,
                    "Cannot return null from a non-@Nullable component method");
            return instance;
        }
    }
}
