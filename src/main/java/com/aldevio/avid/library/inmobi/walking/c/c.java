/*
 * Keeps a FIFO of tasks and starts the next one only when the running task's onPostExecute calls
 * back through a(b). Each task runs on the one-thread executor b.
 */
package com.aldevio.avid.library.inmobi.walking.c;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Runs the queued tasks one after another on a single thread
public class c implements b.a {

    private final ArrayDeque<b> c = new ArrayDeque<>();

    /**
     * Holds the running task; null means the queue is idle, and b(b) checks this to decide whether
     * to start right away.
     */
    private b d = null;

    private final BlockingQueue<Runnable> a = new LinkedBlockingQueue<>();
    private final ThreadPoolExecutor b =
            new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, a);

    /**
     * Takes the head of the queue; on an empty queue d becomes null, which marks the runner idle.
     */
    private void a() {
        d = c.poll();
        if (d != null) {
            d.a(b);
        }
    }

    public void b(b task) {
        // The listener is set before queuing, so every task's completion calls back into this
        // queue.
        task.a(this);
        c.add(task);

        if (d == null) {
            a();
        }
    }

    @Override
    public void a(b task) {
        // Clearing d first lets an empty queue leave the runner idle for the next b(b).
        d = null;

        a();
    }
}
