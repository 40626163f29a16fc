package tasks;

/**
 * Stand-in for Play Services Tasks' TaskCompletionSource: the side that finishes its task.
 */
public final class TaskCompletionSource<T> {
    public final Task<T> task = new Task<>();

    public void setResult(T result) {
        task.setResult(result);
    }
}
