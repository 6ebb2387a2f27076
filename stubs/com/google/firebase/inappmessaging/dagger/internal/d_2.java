// Stand-in for Dagger's Preconditions as repackaged in Firebase In-App Messaging (not served).
package com.google.firebase.inappmessaging.dagger.internal;

public final class d_2 {
    /** checkNotNull */
    public static <T> T a(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    /** checkNotNull with a message */
    public static <T> T a(T reference, String message) {
        if (reference == null) throw new NullPointerException(message);
        return reference;
    }

    /** checkBuilderRequirement */
    public static <T> void a(T requirement, Class<T> type) {
        if (requirement == null) throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
}
