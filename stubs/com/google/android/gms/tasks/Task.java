// Stand-in for Google Play services Tasks (com.google.android.gms.tasks, not served): completes once and
// tells its completion listeners on the main looper; nothing reads a result, so none is kept.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;

    public synchronized Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        if (complete) new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        else listeners.add(listener);
        return this;
    }

    /** isSuccessful: every task of this stand-in that completes, succeeds. */
    public synchronized boolean e() {
        return complete;
    }

    /** TaskCompletionSource.setResult: call on the main looper. */
    public void setResult(TResult result) {
        List<OnCompleteListener<TResult>> toCall;
        synchronized (this) {
            complete = true;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : toCall) listener.onComplete(this);
    }
}
