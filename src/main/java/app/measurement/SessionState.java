/*
 * Holds the active session's key and event, plus the worker that checks which thread is calling.
 */
package app.measurement;

import android.os.Looper;

/**
 * The active session key and event, changed only on the worker thread.
 */
public final class SessionState {
    private final Worker worker;
    public String activeKey;
    public SessionEvent activeEvent;

    public SessionState(Looper workerLooper) {
        // The looper is fixed at construction, and verifyThread compares against it.
        this.worker = new Worker(workerLooper);
    }

    public Worker worker() {
        return worker;
    }

    /** The worker thread, by its looper. */
    public static final class Worker {
        private final Looper looper;

        Worker(Looper looper) {
            this.looper = looper;
        }

        public void verifyThread() {
            // Looper.myLooper() is null on a thread without a looper, so such a thread also fails.
            if (Looper.myLooper() != looper) {
                throw new IllegalStateException("Call expected from worker thread");
            }
        }
    }
}
