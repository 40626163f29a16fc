/*
 * Ties a SessionState to its owner; the state reference never changes after construction.
 */
package app.measurement;

/**
 * The component that owns the session state.
 */
public final class SessionOwner {
    public final SessionState state;

    public SessionOwner(SessionState state) {
        this.state = state;
    }
}
