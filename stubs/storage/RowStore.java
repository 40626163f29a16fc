package storage;

import java.util.HashMap;
import java.util.Map;

import metrics.DroppedEvent;

/**
 * Stand-in for datatransport's SQLite event store: here only its count of dropped events, per
 * transport name and reason.
 */
public class RowStore {
    /** "reason/transport name" to the number of events dropped. */
    public final Map<String, Long> dropped = new HashMap<>();

    /**
     * Counts are kept in memory only, unlike datatransport's SQLite store, which adds them to a
     * database table.
     */
    public synchronized void recordDroppedEvent(int count, DroppedEvent.RetryOutcome outcome, String name) {
        dropped.merge(outcome + "/" + name, (long) count, Long::sum);
    }

    /** Maps a query's cursor to a result. */
    public interface CursorMapper {
        Object apply(Object cursor);
    }
}
