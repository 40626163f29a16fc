package metrics;

/**
 * Stand-in for datatransport's record of dropped log events (LogEventDropped).
 */
public final class DroppedEvent {
    private DroppedEvent() {}

    /** Why events were dropped. */
    public enum RetryOutcome {
        /**
         * The only reason in this stub; datatransport's LogEventDropped.Reason also has others,
         * such as CACHE_FULL.
         */
        MAX_RETRIES_REACHED
    }
}
