/*
 * Links a tracker to its pending idle task; task is null when none is pending.
 */
package app.measurement;

/**
 * Holds the idle timer task last started for a tracker.
 */
public final class TimerHolder {
    public final ActivityTracker tracker;
    public IdleTimerTask task;

    public TimerHolder(ActivityTracker tracker) {
        this.tracker = tracker;
    }
}
