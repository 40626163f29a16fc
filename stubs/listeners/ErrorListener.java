package listeners;

/**
 * Stand-in for Play Services Tasks' failure listener (OnFailureListener).
 */
public interface ErrorListener {
    void onError(Exception e);
}
