/*
 * Formats and writes one log line per call, at the priority and tag fixed when the channel was
 * made.
 */
package app.measurement;

import android.util.Log;

/**
 * One channel of the measurement log: writes a message, with its arguments after a colon, to the
 * Android log at the channel's priority and tag.
 */
public final class EventLogger {
    private final String tag;
    private final int priority;

    public EventLogger(String tag, int priority) {
        this.tag = tag;
        this.priority = priority;
    }

    public void log(String message) {
        write(message);
    }

    /**
     * The message comes last here but first in logWithThreeArgs; all of them reach write with the
     * message first.
     */
    public void logWithArg(Object arg, String message) {
        write(message, arg);
    }

    public void logWithTwoArgs(Object first, Object second, String message) {
        write(message, first, second);
    }

    public void logWithThreeArgs(String message, Object first, Object second, Object third) {
        write(message, first, second, third);
    }

    private void write(String message, Object... args) {
        StringBuilder text = new StringBuilder(message);
        for (int i = 0; i < args.length; i++) {
            // The first argument follows a colon and later ones a comma, so logWithTwoArgs(5, 7,
            // "time") writes "time: 5, 7"; with no arguments the message stands alone. A null
            // argument prints as null.
            text.append(i == 0 ? ": " : ", ").append(args[i]);
        }
        Log.println(priority, tag, text.toString());
    }
}
