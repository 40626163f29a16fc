package tasks;

/**
 * Stand-in for Play Services Tasks' SuccessContinuation: turns a result into a further task.
 */
public interface TaskEnqueuer {
    CallbackResult enqueue(Object result);
}
