/*
 * Callback interface with a single method that receives a message string.
 */
package com.aldevio.avid.library.inmobi.session.internal.j;

public interface a {
    void a(String message);
}
