/*
 * Updates the owner's session state on the session worker thread. It either claims the session key
 * without an event or records a new session event for that key. The worker thread check must pass
 * before the state is touched.
 */
package app.measurement;

public final class SessionUpdateTask implements Runnable {
    public final SessionOwner owner;
    public final String token;
    public final String sessionKey;
    public final String origin;
    public final long timestamp;

    public SessionUpdateTask(SessionOwner sessionOwner, String token, String sessionKey, String origin, long timestamp) {
        this.owner = sessionOwner;
        this.token = token;
        this.sessionKey = sessionKey;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        SessionOwner sessionOwner = this.owner;
        // With no token, the key is claimed and the event cleared only when no key is active or
        // the same key is already active. For example, with active "a" and key "b", nothing
        // changes.
        if (token == null) {
            SessionState sessionState = sessionOwner.state;
            sessionState.worker().verifyThread();
            String current = sessionState.activeKey;
            if (current == null || current.equals(sessionKey)) {
                sessionState.activeKey = sessionKey;
                sessionState.activeEvent = null;
                return;
            }
            return;
        }
        // With a token, the active key and event are always replaced. For example, with active "a"
        // and key "b", the key becomes "b" and the new event is stored.
        SessionEvent sessionEvent = new SessionEvent(this.origin, token, this.timestamp);
        SessionState state = sessionOwner.state;
        state.worker().verifyThread();
        String previous = state.activeKey;
        if (previous != null) {
            // the comparison result is not used
            previous.equals(sessionKey);
        }
        state.activeKey = sessionKey;
        state.activeEvent = sessionEvent;
    }
}
