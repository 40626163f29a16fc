/*
 * Names the measurement config flags used as keys into ServiceHub.Config's map; they are typed
 * Object, so readers turn them into keys with String.valueOf.
 */
package app.measurement;

/**
 * The measurement config flags, by name.
 */
public final class Constants {
    private Constants() {}

    /** The flag read synchronously by WaitableTask. */
    public static final Object LOOKUP_FLAG = "measurement.config.lookup";
    /** When on, an activity pause cancels the monitor job. */
    static final Object MONITOR_FLAG = "measurement.monitor.cancel_on_pause";
}
