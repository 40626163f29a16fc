package tasks;

/**
 * Stand-in for Play Services Tasks' OnSuccessListener.
 */
public interface TokenCallback {
    void onTokenResult(Object result);
}
