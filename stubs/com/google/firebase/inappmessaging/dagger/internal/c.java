// Stand-in for Dagger's InstanceFactory as repackaged in Firebase In-App Messaging (not served): a provider of one given instance.
package com.google.firebase.inappmessaging.dagger.internal;

import javax.inject.Provider;

public final class c<T> implements Provider<T> {
    private final T instance;

    private c(T instance) {
        this.instance = instance;
    }

    /** InstanceFactory.create */
    public static <T> Provider<T> a(T instance) {
        return new c<>(d_2.a(instance, "instance cannot be null"));
    }

    @Override
    public T get() {
        return instance;
    }
}
