/*
 * Holds the origin, token and time of the event that set the active session; every field is final.
 */
package app.measurement;

/**
 * The event that set the active session: where it came from, its token and when.
 */
public final class SessionEvent {
    public final String origin;
    public final String token;
    public final long timestamp;

    public SessionEvent(String origin, String token, long timestamp) {
        this.origin = origin;
        this.token = token;
        this.timestamp = timestamp;
    }
}
