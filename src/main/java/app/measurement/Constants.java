package app.measurement;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The measurement config flags, by name.
 */
public final class Constants {
    private Constants() {}

    /** The flag read synchronously by WaitableTask. */
    public static final Object LOOKUP_FLAG = "measurement.config.lookup";
    /** When on, an activity pause cancels the monitor job. */
    static final Object MONITOR_FLAG = "measurement.monitor.cancel_on_pause";

    public static final List<Object> ALL = Collections.unmodifiableList(Arrays.asList(LOOKUP_FLAG, MONITOR_FLAG));
}
