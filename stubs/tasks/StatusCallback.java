package tasks;

/**
 * Stand-in for Play Services Tasks' Continuation: turns a finished task into a value.
 */
public interface StatusCallback {
    Object getStatusCode(CallbackResult result);
}
