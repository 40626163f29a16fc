package tasks;

import java.util.concurrent.Executor;

import app.measurement.WaitableTask;

/**
 * Stand-in for Play Services Tasks' completion listener entry: an OnCompleteListener and the
 * executor it runs on. The listener is read under lock when the task is delivered.
 */
public final class CallbackHolder {
    public final Object lock = new Object();
    public EventCallback callback;
    private final Executor executor;

    public CallbackHolder(Executor executor, EventCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    /** Delivers the finished task to the listener on its executor. */
    void deliver(Task<?> task) {
        executor.execute(new WaitableTask(this, 1, task));
    }
}
