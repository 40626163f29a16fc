package tasks;

/**
 * Stand-in for Play Services Tasks: what a listener or continuation is handed, a finished Task.
 */
public interface CallbackResult {
}
