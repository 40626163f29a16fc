package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for Play Services Tasks' Task: a result that arrives once, and the listeners told of it.
 */
public final class Task<T> implements CallbackResult {
    private final List<CallbackHolder> listeners = new ArrayList<>();
    private boolean complete;
    private T result;

    public Task<T> addOnCompleteListener(Executor executor, EventCallback callback) {
        CallbackHolder holder = new CallbackHolder(executor, callback);
        boolean done;
        synchronized (this) {
            done = complete;
            if (!done) {
                listeners.add(holder);
            }
        }
        if (done) {
            holder.deliver(this);
        }
        return this;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        return result;
    }

    void setResult(T value) {
        List<CallbackHolder> toTell;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            toTell = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CallbackHolder holder : toTell) {
            holder.deliver(this);
        }
    }
}
