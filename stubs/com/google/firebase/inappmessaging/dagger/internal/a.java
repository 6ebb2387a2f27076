// Stand-in for Dagger's DoubleCheck as repackaged in Firebase In-App Messaging (not served): a provider that makes its value once.
package com.google.firebase.inappmessaging.dagger.internal;

import javax.inject.Provider;

public final class a<T> implements Provider<T> {
    private final Provider<T> provider;
    private boolean made;
    private T instance;

    private a(Provider<T> provider) {
        this.provider = provider;
    }

    /** DoubleCheck.provider */
    public static <T> Provider<T> b(Provider<T> provider) {
        return provider instanceof a ? provider : new a<>(provider);
    }

    @Override
    public synchronized T get() {
        if (!made) {
            instance = provider.get();
            made = true;
        }
        return instance;
    }
}
