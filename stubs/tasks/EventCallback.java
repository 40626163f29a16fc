package tasks;

/**
 * Stand-in for Play Services Tasks' OnCompleteListener.
 */
public interface EventCallback {
    void onComplete(CallbackResult result);
}
