/*
 * Logs that the app went idle after a pause, then clears its holder's slot unless a newer task has
 * replaced it.
 */
package app.measurement;

/**
 * Runs once the app has stayed paused: logs the idle start and clears itself from its holder.
 */
public final class IdleTimerTask implements Runnable {
    private final TimerHolder holder;
    public final long wallClockMs;
    public final long pausedAt;

    public IdleTimerTask(TimerHolder holder, long wallClockMs, long pausedAt) {
        this.holder = holder;
        this.wallClockMs = wallClockMs;
        this.pausedAt = pausedAt;
    }

    @Override
    public void run() {
        holder.tracker.hub.logger.verbose.logWithTwoArgs(pausedAt, wallClockMs, "App idle after pause, time");
        // Compares by identity: if a later pause stored a new task, this older one leaves it in
        // place.
        if (holder.task == this) {
            holder.task = null;
        }
    }
}
