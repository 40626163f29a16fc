/*
 * Runs when an activity pauses: it logs the pause time, arms a two-second idle timer through the
 * tracker's pause timer holder, and may cancel the monitor job. It first checks that it is on the
 * expected thread and that the tracker is active, so it must run on the tracker's own thread.
 */
package app.measurement;

public final class ActivityPausedTask implements Runnable {
    public final ActivityTracker owner;
    public final long timestamp;

    public ActivityPausedTask(ActivityTracker activityTracker, long timestamp) {
        this.owner = activityTracker;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        ActivityTracker activityTracker = this.owner;
        // The pause time is captured when the task is built, while the current time below is read
        // when it runs, so the idle task gets both values.
        long pausedAt = this.timestamp;
        activityTracker.checkThread();
        activityTracker.checkActive();
        ServiceHub hub = activityTracker.hub;
        DiagnosticsLogger logger = hub.logger;
        ServiceHub.ensureInitialized(logger);
        logger.verbose.logWithArg(Long.valueOf(pausedAt), "Activity paused, time");
        final TimerHolder timerHolder = activityTracker.pauseTimer;
        final ActivityTracker timerOwner = timerHolder.tracker;
        // fails early when the clock is missing
        timerOwner.hub.clock.getClass();
        final long currentTimeMillis = System.currentTimeMillis();
        // The new idle task replaces the holder's previous task reference before it is posted,
        // 2000 ms later, on the timer owner's handler.
        IdleTimerTask idleTask = timerHolder.task = new IdleTimerTask(timerHolder, currentTimeMillis, pausedAt);
        timerOwner.handler.postDelayed(idleTask, 2000L);
        // The monitor job is cancelled only when the configuration flag is enabled; otherwise it
        // keeps running through the pause.
        if (hub.config.flagEnabled()) {
            activityTracker.monitor.job.cancel();
        }
    }
}
