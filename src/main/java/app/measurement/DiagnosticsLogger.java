/*
 * Groups the measurement log's channels; each is a fixed EventLogger that pairs one tag with one
 * Android log priority, so error, for example, writes at Log.ERROR under FA.
 */
package app.measurement;

import android.util.Log;

/**
 * The measurement log's channels. Loggable channels are also meant for the service's monitor
 * (tag FA-SVC); non-fatal ones tag FA-NF; the rest tag FA.
 */
public final class DiagnosticsLogger {
    public final EventLogger verbose = new EventLogger("FA", Log.VERBOSE);
    public final EventLogger debug = new EventLogger("FA", Log.DEBUG);
    public final EventLogger info = new EventLogger("FA", Log.INFO);
    public final EventLogger warning = new EventLogger("FA", Log.WARN);
    /**
     * The Loggable and NonFatal variants differ from warning and error only in their tag.
     */
    public final EventLogger warningLoggable = new EventLogger("FA-SVC", Log.WARN);
    public final EventLogger warningNonFatal = new EventLogger("FA-NF", Log.WARN);
    public final EventLogger error = new EventLogger("FA", Log.ERROR);
    public final EventLogger errorLoggable = new EventLogger("FA-SVC", Log.ERROR);
    public final EventLogger errorNonFatal = new EventLogger("FA-NF", Log.ERROR);
}
